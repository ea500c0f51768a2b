/*
 * Callbacks from SelectPhotosHelper: the album name and album read from an intent, then the
 * outcome of moving items to the vault.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.model;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetAlbumAndMoveToVaultResult {

    void getAlbumNameComplete(String albumName);

    void onSuccess(MediaAlbum album);

    void moveAllPhotoToVaultSuccess();

    void moveAllPhotoToVaultFailed();
}
