/*
 * Callback contract for an album lookup that reports albums, an error, or that no albums were
 * found.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public interface GetAlbumMediaResults {

    void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums);

    void getAlbumMediaError();

    void emptyAlbumMedia();

}
