/*
 * Callbacks the video-selection helper uses to report the loaded album, its name, and whether
 * moving videos to the vault succeeded.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.model;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetAlbumVideoAndMoveToVaultResult {

    void onSuccess(MediaAlbum album);

    void moveAllVideoToVaultSuccess();

    void moveAllVideoToVaultFailed();

    void getAlbumNameComplete(String albumName);
}
