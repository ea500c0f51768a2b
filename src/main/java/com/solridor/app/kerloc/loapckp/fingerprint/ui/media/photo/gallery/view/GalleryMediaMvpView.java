/*
 * Callbacks for the gallery screen: show the list of albums, load the banner ad, or show the empty
 * state.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface GalleryMediaMvpView extends BaseMvpView {
    void loadGalleryAlbums(ArrayList<MediaAlbum> list);

    void loadBannerAds();

    void emptyGallery();
}
