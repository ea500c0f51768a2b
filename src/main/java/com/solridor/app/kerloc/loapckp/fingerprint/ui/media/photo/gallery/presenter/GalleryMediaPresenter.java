/*
 * Presenter for the album gallery: it forwards album requests to a GalleryMediaHelper and, as that
 * helper's GetAlbumMediaResults listener, turns the results into calls on the view.
 * setGalleryHelper must be called before getGalleryAlbums, since it both supplies the helper and
 * registers this presenter on it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.presenter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.view.GalleryMediaMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryMediaPresenter extends BasePresenter<GalleryMediaMvpView>
        implements GetAlbumMediaResults {

    private GalleryMediaHelper mGalleryHelper;

    /**
     * Banner ads are requested only when NetworkUtil reports a connection; otherwise nothing
     * happens.
     */
    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAds();
        }
    }

    public void getGalleryAlbums(String projectionType) {
        mGalleryHelper.getGalleryAlbums(projectionType);
    }

    /**
     * Registering this presenter as the helper's listener is what routes album results back into
     * getAlbumMediaSuccess and emptyAlbumMedia.
     */
    public void setGalleryHelper(GalleryMediaHelper galleryHelper) {
        mGalleryHelper = galleryHelper;
        mGalleryHelper.setGetAlbumPhotoResult(this);
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> listAlbums) {
        // Copies the Vector of some MediaAlbum subtype into an ArrayList<MediaAlbum>, the type the
        // view accepts.
        ArrayList<MediaAlbum> listToDisplay = new ArrayList<>();
        listToDisplay.addAll(listAlbums);

        getMvpView().loadGalleryAlbums(listToDisplay);
    }

    @Override
    public void getAlbumMediaError() {
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyGallery();
    }
}
