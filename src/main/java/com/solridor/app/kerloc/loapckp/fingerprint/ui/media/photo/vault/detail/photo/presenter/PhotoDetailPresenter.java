/*
 * Connects the photo detail view to PhotoDetailHelper. Some user actions go straight back to the
 * view (share, confirmations, info, more actions), while others start helper work whose results
 * return through the PhotosDetailResult methods. The presenter keeps a photos-only list and a
 * focused index, which it hands to the view on every display, refresh and reload.
 * setPhotoDetailHelper must run before any helper-backed action. getAlbumAndPhotoFocus must
 * complete before unlock or remove results arrive, since those edit mPhotos.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.presenter;

import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.model.PhotoDetailHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.model.PhotosDetailResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.view.PhotoDetailMvpView;

import java.util.Vector;

public class PhotoDetailPresenter extends BasePresenter<PhotoDetailMvpView> implements PhotosDetailResult {
    private PhotoDetailHelper mPhotoDetailHelper;

    /**
     * Starts false; each showPhotoFullScreen call flips it.
     */
    private boolean mIsShowPhotoFullScreen;
    /**
     * Holds only the album's photo entries, in album order; it is created on first load and
     * refilled on each later load.
     */
    private Vector<MediaObj> mPhotos;
    /**
     * Index into mPhotos, not into the album list; the view keeps it current through
     * updateCurIdFocus.
     */
    private int mIdCurFocus;

    public void showPhotoFullScreen() {
        // change state after click
        mIsShowPhotoFullScreen = !mIsShowPhotoFullScreen;

        getMvpView().showPhotoFullScreen(mIsShowPhotoFullScreen);
    }

    public void rotateLeft(MediaObj mediaObj) {
        mPhotoDetailHelper.rotateLeftPhoto(mediaObj);
    }

    public void rotateRight(MediaObj mediaObj) {
        mPhotoDetailHelper.rotateRightPhoto(mediaObj);
    }

    public void removePhoto(MediaObj mediaObj) {
        mPhotoDetailHelper.removePhoto(mediaObj);
    }

    public void shareImageViaSocialApps() {

        getMvpView().shareCurrPhotoViaOtherApps();
    }

    public void unlockPhoto(MediaObj mediaObj) {
        mPhotoDetailHelper.unlockPhotoFromVault(mediaObj);
    }

    public void loadMorActionWithThisPhoto() {

        getMvpView().loadMoreActions();
    }

    public void confirmUnlockCurrPhoto() {
        getMvpView().confirmUnlockCurrPhoto();
    }

    public void confirmForRemoveCurrPhoto() {
        getMvpView().confirmRemoveCurrPhoto();
    }

    public void loadDetailPhotoInfo(MediaObj mediaObj) {
        getMvpView().loadDetailInfoPhoto(mediaObj);
    }

    public void getAlbumAndPhotoFocus(Intent intent) {
        mPhotoDetailHelper.getAlbumAndPhotoFocusFromIntent(intent);
    }

    @Override
    public void getPhotosComplete(MediaAlbum album, int idCurFocus) {
        // get name photo focus
        String mediaName = album.getMediaList().get(idCurFocus).getName();
        if(mPhotos==null){
            mPhotos = new Vector<>();
        }
        // Clearing first keeps a repeated load from duplicating entries.
        mPhotos.clear();
        for (MediaObj mediaObj : album.getMediaList()) {
            if(mediaObj.isPhoto()){
                mPhotos.add(mediaObj);
            }
        }

        // find the focused photo's index among the photos only
        for (MediaObj mediaObj : mPhotos) {
            if(mediaObj.getName().equals(mediaName)){
                // If no name matches, the album index passes through unchanged; with duplicate
                // names, the first match wins.
                idCurFocus=mPhotos.indexOf(mediaObj);
                break;
            }
        }
        mIdCurFocus=idCurFocus;
        getMvpView().displayPhotos(mPhotos, idCurFocus);
    }

    @Override
    public void unlockPhotoComplete(MediaObj obj) {
        getMvpView().unlockPhotoSuccess(obj);
        removePhotoInAlbumAndRefreshView(obj);
    }

    /**
     * An empty list shows the empty state; otherwise focus steps back one unless already 0.
     * Removing c from [a, b, c] at focus 2 leaves [a, b] at focus 1, and removing a at focus 0
     * keeps focus 0 on b.
     */
    private void removePhotoInAlbumAndRefreshView(MediaObj obj) {
        mPhotos.remove(obj);
        if(mPhotos.isEmpty()){
            getMvpView().emptyPhoto();
        }else {
            // update index focus
            if(mIdCurFocus>0){
                mIdCurFocus--;
            }
            getMvpView().displayPhotos(mPhotos, mIdCurFocus);
        }
    }

    @Override
    public void removePhotoComplete(MediaObj obj) {
        getMvpView().removePhotoSuccess(obj);
        removePhotoInAlbumAndRefreshView(obj);
    }

    @Override
    public void reloadPhotos() {
        getMvpView().refreshPhotos(mPhotos, mIdCurFocus);
    }

    @Override
    public void reloadPhoto(MediaObj obj) {
        getMvpView().reloadPhoto(obj, mIdCurFocus);
    }

    /**
     * Called with the view's current position so later refreshes keep the same photo in focus.
     */
    public void updateCurIdFocus(int curPosFocus) {
        mIdCurFocus = curPosFocus;
    }

    public void onCancelTask() {
        mPhotoDetailHelper.cancelTask();
    }

    /**
     * Also registers this presenter as the helper's result receiver, which every helper callback
     * needs.
     */
    public void setPhotoDetailHelper(PhotoDetailHelper photoDetailHelper) {
        this.mPhotoDetailHelper=photoDetailHelper;
        this.mPhotoDetailHelper.setGetPhotosDetailResult(this);
    }
}
