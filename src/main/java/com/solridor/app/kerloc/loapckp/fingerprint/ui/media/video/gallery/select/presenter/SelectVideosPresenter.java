/*
 * Tracks which videos of an album are chosen for the vault and drives the view. The album arrives
 * from SelectVideosHelper through the getAlbumNameComplete and onSuccess callbacks, and selections
 * are added or removed as the user toggles them. The toolbar title shows the album name plus the
 * chosen count. setGetAlbumVideoAndMoveToVaultResult must run first, since it supplies the helper
 * that getPhotoInAlbums and moveVideosToVault call and registers this presenter as that helper's
 * listener. mListNeedPrivate is the shared selection state read by the title, the validation, the
 * back handler and the move.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.presenter;

import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.model.GetAlbumVideoAndMoveToVaultResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.model.SelectVideosHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.view.SelectVideosMvpView;

import java.util.ArrayList;

public class SelectVideosPresenter extends BasePresenter<SelectVideosMvpView>
        implements GetAlbumVideoAndMoveToVaultResult {
    private SelectVideosHelper mSelectVideosHelper;
    private String mAlbumName;
    /**
     * Videos currently chosen for the vault; this same list object is handed to the helper when
     * moving.
     */
    private ArrayList<MediaObj> mListNeedPrivate = new ArrayList<>();

    @Override
    public void moveAllVideoToVaultFailed() {

    }

    @Override
    public void moveAllVideoToVaultSuccess() {
        getMvpView().backToPrivateVideoVault();
    }

    @Override
    public void getAlbumNameComplete(String albumName) {
        this.mAlbumName = albumName;

        getMvpView().showTitleToolBar(albumName);
    }

    /**
     * Relies on the caller having already flipped the selection flag: a selected video is
     * appended, and a deselected one is removed by equals.
     */
    public void updateListVideoNeedPrivate(MediaObj media) {
        if (media.isSelected()) {
            mListNeedPrivate.add(media);
        } else {
            mListNeedPrivate.remove(media);
        }

        updateTitleToolbar();
    }

    private void updateTitleToolbar() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().showTitleToolBar(mAlbumName);
        } else {
            // For example, album Camera with two chosen videos shows Camera (2); with none, it
            // shows only the name.
            getMvpView().showTitleToolBar(mAlbumName + " (" + mListNeedPrivate.size() + ")");
        }
    }

    public void validateBeforeToPrivateVault() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().emptyVideoNeedPrivate();
        } else {
            getMvpView().confirmMoveVideoToPrivateVault();
        }
    }

    public void setGetAlbumVideoAndMoveToVaultResult(SelectVideosHelper mSelectVideosHelper) {
        this.mSelectVideosHelper = mSelectVideosHelper;
        this.mSelectVideosHelper.setGetAlbumVideoAndMoveToVaultResult(this);
    }

    public void getPhotoInAlbums(Intent intent) {
        mSelectVideosHelper.getAlbumFromIntent(intent);
    }

    public void moveVideosToVault() {
        mSelectVideosHelper.moveVideosToPrivateVault(mListNeedPrivate);
    }

    @Override
    public void onSuccess(MediaAlbum album) {
        ArrayList<MediaObj> list = new ArrayList<>();
        // Videos already flagged as selected in the album are pre-added, with contains guarding
        // against adding one twice.
        list.addAll(album.getMediaList());

        for (MediaObj video : list) {
            if (video.isSelected()) {
                if (!mListNeedPrivate.contains(video)) {
                    mListNeedPrivate.add(video);
                }
            }
        }

        updateTitleToolbar();

        getMvpView().displayVideosInAlbum(list);
    }

    public void onBackPressed() {
        if (!mListNeedPrivate.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onFinish();
        }
    }
}
