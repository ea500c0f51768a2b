/*
 * Sits between the video gallery view and GalleryVideoHelper: view requests go down to the helper,
 * and its results come back through the GetAlbumMediaResults methods here, which update the
 * attached view. setGalleryVideoHelper must run before getGalleryAlbums or onCancelTask, since
 * both use the helper it stores, and it also registers this presenter as the helper's result
 * receiver.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.presenter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.model.GalleryVideoHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.view.GalleryVideoMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryVideoPresenter extends BasePresenter<GalleryVideoMvpView> implements GetAlbumMediaResults {

    private GalleryVideoHelper mGalleryVideoHelper;

    /**
     * Banner ads are requested only while an internet connection is reported; otherwise nothing is
     * loaded.
     */
    public void checkForLoadBannerAds(){
        if (NetworkUtil.isConnectInternet(getMvpView().getContext()))
            getMvpView().loadBannerAds();
    }

    public void getGalleryAlbums() {
        mGalleryVideoHelper.getGalleryAlbums();
    }

    public void onCancelTask() {
        mGalleryVideoHelper.onCancelTask();
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyGallery();
    }

    /**
     * An error is shown to the user the same way as an empty gallery.
     */
    @Override
    public void getAlbumMediaError() {
        getMvpView().emptyGallery();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> videoList) {
        // Copies the wildcard-typed Vector into an ArrayList of MediaAlbum before handing it to
        // the view.
        ArrayList<MediaAlbum> listVideo = new ArrayList<>();
        listVideo.addAll(videoList);
        getMvpView().loadGalleryAlbums(listVideo);
    }

    public void setGalleryVideoHelper(GalleryVideoHelper galleryVideoHelper) {
        this.mGalleryVideoHelper = galleryVideoHelper;
        this.mGalleryVideoHelper.setGetAlbumMediaResults(this);
    }
}
