/*
 * Callbacks through which PhotoDetailHelper reports loaded album data and finished unlock, delete
 * and rotate work to its receiver.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.model;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

public interface PhotosDetailResult {
    void getPhotosComplete(MediaAlbum album, int idCurFocus);

    void unlockPhotoComplete(MediaObj obj);

    void removePhotoComplete(MediaObj obj);

    void reloadPhotos();

    void reloadPhoto(MediaObj obj);
}
