/*
 * Callbacks the helper uses to hand back the loaded album, its name, and the end of a delete or
 * unlock run.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.model;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetVideoAlbumInVaultResult {
    void onSuccess(MediaAlbum mVideoAlbum);

    void deleteVideoSelectedComplete();

    void unlockVideoSelectedComplete();

    void getAlbumNameComplete(String currentAlbumName);
}
