/*
 * Keeps the list of photos picked from one album for moving into the private vault, and turns view
 * events and helper callbacks into calls on SelectPhotosMvpView. setSelectPhotoHelper must run
 * first: it stores the helper and registers this presenter as the helper's result listener, and
 * getPhotoInAlbums and movePhotosToVault both call through that helper. The helper reports back
 * through getAlbumNameComplete, onSuccess and the two move-result callbacks. onSuccess and
 * updateListPhotoNeedPrivate change the selected list, and each then refreshes the toolbar title
 * with the selection count.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.presenter;

import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.model.GetAlbumAndMoveToVaultResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;

import java.util.ArrayList;

public class SelectPhotosPresenter extends BasePresenter<SelectPhotosMvpView> implements GetAlbumAndMoveToVaultResult {

    /**
     * Live selection returned as-is by getListSelectedPhotos, not copied; whether it is empty
     * decides the back-press and move-to-vault branches.
     */
    private ArrayList<MediaObj> mListPhotoNeedPrivate = new ArrayList<>();
    private SelectPhotosHelper mHelper;
    private String mAlbumName;

    public SelectPhotosPresenter() {

    }


    @Override
    public void getAlbumNameComplete(String albumName) {
        // Stored so later title refreshes can append the selection count to it.
        this.mAlbumName = albumName;
        getMvpView().showTitleToolbar(albumName);
    }

    public ArrayList<MediaObj> getListSelectedPhotos() {
        return mListPhotoNeedPrivate;
    }

    public void getPhotoInAlbums(Intent resonceIntent) {
        mHelper.getAlbumFromIntent(resonceIntent);
    }


    @Override
    public void moveAllPhotoToVaultFailed() {
        ToastUtils.show(R.string.msg_move_file_to_vault_failed);
    }

    @Override
    public void moveAllPhotoToVaultSuccess() {
        // back to PrivatePhotoVault
        getMvpView().backToPrivatePhotoVault();
    }

    public void movePhotosToVault() {
        mHelper.movePhotosToPrivateVault(mListPhotoNeedPrivate);
    }

    public void onBackPressed() {
        // A non-empty selection needs confirmation before leaving; with nothing selected the
        // screen simply finishes.
        if (!mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onFinish();
        }
    }

    @Override
    public void onSuccess(MediaAlbum photoList) {
        for (MediaObj photo : photoList.getMediaList()) {
            if (photo.isSelected()) {
                // Skips photos already held, using the list's equals-based contains, so loading
                // the same album again does not count them twice.
                if (!mListPhotoNeedPrivate.contains(photo)) {
                    mListPhotoNeedPrivate.add(photo);
                }
            }
        }
        updateTitleToolbar();
        getMvpView().displayPhotosInAlbum(photoList.getMediaList());
    }

    public void setSelectPhotoHelper(SelectPhotosHelper helper) {
        this.mHelper = helper;
        mHelper.setGetAlbumFromIntentResult(this);
    }

    public void updateListPhotoNeedPrivate(MediaObj item) {
        if (item.isSelected()) {
            mListPhotoNeedPrivate.add(item);
        } else {
            mListPhotoNeedPrivate.remove(item);
        }
        updateTitleToolbar();
    }

    public void validateBeforeToPrivateVault() {
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().emptyPhotoNeedPrivate();
        } else {
            getMvpView().confirmMovePhotosToPrivateVault();
        }
    }

    private void updateTitleToolbar() {
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            // With album "Camera" and three photos selected, the title reads "Camera (3)".
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListPhotoNeedPrivate.size() + ")");
        }
    }
}
