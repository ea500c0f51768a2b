/*
 * Declares the calls a presenter makes on the single-photo detail screen. They cover showing or
 * refreshing a Vector of photos at a current index, confirming and reporting unlock or removal of
 * the current photo, sharing it, toggling full screen, and handling an empty album.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface PhotoDetailMvpView extends BaseMvpView {
    public void displayPhotos(Vector<MediaObj> photosInAlbum, int indexCurrPhoto);

    public void unlockPhotoSuccess(MediaObj photo);
    void confirmUnlockCurrPhoto();
    void confirmRemoveCurrPhoto();

    void removePhotoSuccess(MediaObj photo);

    public void loadDetailInfoPhoto(MediaObj photo);

    public void loadMoreActions();

    public void reloadPhoto(MediaObj photo, int indexUpdateStartInTheVector);

    void shareCurrPhotoViaOtherApps();

    void showPhotoFullScreen(boolean doMaximize);

    void emptyPhoto();

    void refreshPhotos(Vector<MediaObj> photosInAlbumTmp, int indexCurrPhoto);
}
