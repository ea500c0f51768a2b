/*
 * Callbacks a view implements to show banner ads, display a list of video albums, or show an empty
 * gallery, on top of the base view contract.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface GalleryVideoMvpView extends BaseMvpView {
    void loadBannerAds();

    void loadGalleryAlbums(ArrayList<MediaAlbum> mPairAlbums);

    void emptyGallery();
}
