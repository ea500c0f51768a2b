/*
 * Callbacks that report the loaded album, its name, and the completion of deleting or unlocking
 * selected photos.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.model;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetPhotoAlbumInVaultResult {
    void onSuccess(MediaAlbum photoAlbum);

    void getAlbumNameComplete(String albumName);

    void deletePhotoSelectedComplete();

    void unlockPhotoSelectedComplete();
}
