/*
 * Callbacks from DetailVideoHelper to the presenter: album loaded, and one video unlocked or
 * removed, each carrying the affected data.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.model;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;

public interface VideoDetailResult {
    void getVideoComplete(MediaAlbum va, int idF);

    void unlockVideoComplete(MediaObj video);

    void removeVideoComplete(MediaObj photo);
}
