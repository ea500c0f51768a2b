/*
 * Declares the calls DetailAlbumPhotoInVaultPresenter makes on the vault album screen. They show
 * photos and a title with a selection count, report select-all or unselect-all, prompt to confirm
 * unlocking, removing or leaving with a selection, switch between view and edit screens, and
 * return to the vault.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface DetailAlbumMediaInVaultMvpView extends BaseMvpView {
    void displayPhotosInAlbum(Vector<MediaObj> mPhotos);

    void showTitleToolbar(String title);

    void justUnSelectAllPhotos();

    void justSelectedAllPhotos();

    /**
     * The position indexes into the album's media list, as found by URI in the presenter.
     */
    void loadDetailMedia(int position, MediaAlbum photosInAlbum);

    void emptyPhotoSelected();

    void loadScreenViewPhotos();

    void loadScreenEditPhotos();

    void confirmUnlockPhotoSeleted();

    void confirmRemovePhotoSelected();

    void onReturnPhotoVault();

    void confirmOnBackPressed();

    void loadBannderAds();
}
