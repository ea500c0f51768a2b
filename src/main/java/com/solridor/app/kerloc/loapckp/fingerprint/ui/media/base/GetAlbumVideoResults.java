/*
 * Callback contract for a video album lookup that reports albums, an error, or that no videos were
 * found.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public interface GetAlbumVideoResults {

    void getAlbumVideoSuccess(Vector<MediaAlbum> albums);

    void getPhotosError();

    void emptyVideo();


}
