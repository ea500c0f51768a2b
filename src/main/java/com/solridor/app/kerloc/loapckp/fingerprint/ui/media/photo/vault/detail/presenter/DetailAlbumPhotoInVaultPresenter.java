/*
 * Drives the vault album screen. A helper loads the album from the launching Intent and reports
 * back through GetPhotoAlbumInVaultResult. The presenter keeps the album, its name, a list of
 * selected photos and a view/edit screen flag. Selection changes update the toolbar title and the
 * select-all state. Unlock and delete are handed to the helper, and on completion the selected
 * photos are dropped from the album. After any change in content the album is redisplayed, or the
 * view returns to the vault once it is empty.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.presenter;

import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.model.GetPhotoAlbumInVaultResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.view.DetailAlbumMediaInVaultMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetailAlbumPhotoInVaultPresenter extends BasePresenter<DetailAlbumMediaInVaultMvpView> implements GetPhotoAlbumInVaultResult {
    private DetailAlbumPhotoInVaultHelper mAlbumInVaultHelper;
    /**
     * Photos currently checked in edit mode. The title count and the checks for empty selection
     * read this list.
     */
    private ArrayList<MediaObj> mListPhotoSelected = new ArrayList<MediaObj>();
    private MediaAlbum mMediaAlbum;
    private String mAlbumName;
    private boolean mScreenViewPhotosIsShowing;

    public DetailAlbumPhotoInVaultPresenter() {
    }

    /**
     * Must be called before getPhotoAlbumInVault, since it registers this presenter as the
     * receiver of the helper's results.
     */
    public void setDetailAlbumInVaultHelper(DetailAlbumPhotoInVaultHelper helper) {
        mAlbumInVaultHelper = helper;
        mAlbumInVaultHelper.setGetPhotoAlbumInVaultResult(this);
    }

    public void getPhotoAlbumInVault(Intent actv) {
        mAlbumInVaultHelper.getAlbumFromIntent(actv);
    }

    @Override
    public void onSuccess(MediaAlbum mediaAlbum) {
        mMediaAlbum = mediaAlbum;
        refreshAndDisplayPhotos();
    }

    @Override
    public void getAlbumNameComplete(String albumName) {
        mAlbumName = albumName;
        getMvpView().showTitleToolbar(albumName);
    }

    public void loadDefaultScreen() {
        getMvpView().loadBannderAds();
        // Starts on the view screen, so the first updateCurrScreen call switches to the edit
        // screen.
        mScreenViewPhotosIsShowing = true;
        getMvpView().loadScreenViewPhotos();
    }

    public void updateCurrScreen() {
        mScreenViewPhotosIsShowing = !mScreenViewPhotosIsShowing;
        if (mScreenViewPhotosIsShowing) {
            getMvpView().loadScreenViewPhotos();
        } else {
            getMvpView().loadScreenEditPhotos();
        }
    }

    public void loadDetail(MediaObj photo) {
        if (photo == null) return;

        // Finds the photo's position by comparing URIs and opens detail at the first match. If no
        // URI matches, nothing happens.
        for (int i = 0; i < mMediaAlbum.getMediaList().size(); i++) {
            if (photo.getUri().equals(mMediaAlbum.getMediaList().get(i).getUri())) {
                getMvpView().loadDetailMedia(i, mMediaAlbum);
                break;
            }
        }
    }

    public void updateListPhotoSelect(MediaObj selectedPhoto) {
        if (selectedPhoto == null) return;
        // The photo's own selected flag decides whether to add it or remove it.
        if (selectedPhoto.isSelected()) {
            mListPhotoSelected.add(selectedPhoto);
        } else {
            mListPhotoSelected.remove(selectedPhoto);
        }

        if (mListPhotoSelected.isEmpty()) {
            getMvpView().justUnSelectAllPhotos();
        } else if (mListPhotoSelected.size() == mMediaAlbum.getMediaList().size()) {
            getMvpView().justSelectedAllPhotos();
        }
        updateTitleBar();
    }

    public void validateForRemoveAllPhotoSelected() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
        } else {
            getMvpView().confirmRemovePhotoSelected();
        }
    }

    public void validateForUnLockAllPhotoSelected() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
        } else {
            getMvpView().confirmUnlockPhotoSeleted();
        }
    }

    public void updateAllPhotoSelected(ArrayList<MediaObj> listPhotoSelected) {
        // Rebuilds the selection by feeding each photo through updateListPhotoSelect, so only
        // photos whose flag is set are kept. With an empty argument, the list is just cleared and
        // no view callback runs.
        mListPhotoSelected.clear();
        for (MediaObj photo : listPhotoSelected) {
            updateListPhotoSelect(photo);
        }
    }

    public void unLockAllPhotoSelected() {
        mAlbumInVaultHelper.unLockPhotos(mListPhotoSelected);
    }

    public void cancelAllTaskExisted() {
        mAlbumInVaultHelper.cancelAllTasks();
    }

    @Override
    public void unlockPhotoSelectedComplete() {
        removePhotoSelectedGetOutAlbumAndUpdateView();
    }

    public void deleteAllPhotoSelected() {
        mAlbumInVaultHelper.deletePhotos(mListPhotoSelected);
    }

    @Override
    public void deletePhotoSelectedComplete() {
        removePhotoSelectedGetOutAlbumAndUpdateView();
    }

    public void onBackPressed() {
        // With a pending selection the view is asked to confirm before leaving.
        if (!mListPhotoSelected.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onReturnPhotoVault();
        }
    }

    public void removeMediaAndRefreshView(String uriCanRemove) {
        AppLogger.d("removeMediaAndRefreshView: " + uriCanRemove);
        int where = -1;
        // Removes only the first entry whose URI equals the given one.
        for (int i = 0; i < mMediaAlbum.getMediaList().size(); i++) {
            if (mMediaAlbum.getMediaList().get(i).getUri().equals(uriCanRemove)) {
                where = i;
                break;
            }
        }
        if (where >= 0) {
            mMediaAlbum.getMediaList().remove(where);
        }

        // keep only the media whose files still exist
        List<MediaObj> list = new ArrayList<MediaObj>();
        // Each URI is treated as a file path. Entries whose file is gone are also dropped, so the
        // album matches what is still on disk.
        for (MediaObj obj : mMediaAlbum.getMediaList()) {
            File file = new File(obj.getUri());
            if (file.exists()) {
                list.add(obj);
            }
        }
        mMediaAlbum.getMediaList().clear();
        mMediaAlbum.getMediaList().addAll(list);

        refreshAndDisplayPhotos();
    }

    private void removePhotoSelectedGetOutAlbumAndUpdateView() {
        for (MediaObj photo : mListPhotoSelected) {
            mMediaAlbum.getMediaList().remove(photo);
        }
        // Clearing before updateTitleBar makes the title fall back to the bare album name.
        mListPhotoSelected.clear();
        updateTitleBar();
        refreshAndDisplayPhotos();
    }

    private void refreshAndDisplayPhotos() {
        // An album left empty by removal, unlock or delete sends the view back to the vault
        // instead of showing an empty grid.
        if (!mMediaAlbum.getMediaList().isEmpty()) {
            getMvpView().displayPhotosInAlbum(mMediaAlbum.getMediaList());
        } else {
            getMvpView().onReturnPhotoVault();
        }
    }

    private void updateTitleBar() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            // For example, album "Trips" with 2 selected shows "Trips (2)".
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListPhotoSelected.size() + ")");
        }
    }
}
