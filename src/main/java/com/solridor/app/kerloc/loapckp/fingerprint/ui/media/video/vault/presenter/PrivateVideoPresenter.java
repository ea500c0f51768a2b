/*
 * Connects a PrivateVideoHelper, which loads private video albums, to a PrivateVideoMvpView.
 * Requests go from the view through this presenter to the helper. The helper reports back through
 * the GetAlbumMediaResults callbacks, which pass either the loaded albums or the empty state on to
 * the view.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.model.PrivateVideoHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.view.PrivateVideoMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateVideoPresenter extends BasePresenter<PrivateVideoMvpView> implements GetAlbumMediaResults {

    private PrivateVideoHelper mPrivateVideoHelper;

    private Context mContext;

    public PrivateVideoPresenter(Context context) {
        mContext = context;
    }

    /**
     * Must be called before getPrivateVideos or onCancelTask, because those use the helper without
     * a null check. It also registers this presenter as the receiver of the helper's results.
     */
    public void setPrivateVideoHelper(PrivateVideoHelper privateVideoHelper) {
        mPrivateVideoHelper = privateVideoHelper;
        mPrivateVideoHelper.setGetAlbumMediaResults(this);
    }

    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAdds();
        }
    }

    public void addNewPrivateVideoFromGallery() {
        getMvpView().addNewPrivateVideos();
    }

    @SuppressLint("CheckResult")
    public void getPrivateVideos() {
        mPrivateVideoHelper.getPrivateVideos();
    }

    public void onCancelTask() {
        mPrivateVideoHelper.onCancelTask();
    }


    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> privateVideos) {
        // The Vector is copied into a new ArrayList because the view expects an ArrayList of the
        // base MediaAlbum type, and a wildcard Vector cannot be passed in its place.
        ArrayList<MediaAlbum> mediaAlbums = new ArrayList<>();
        mediaAlbums.addAll(privateVideos);
        getMvpView().loadPrivateAlbumVideos(mediaAlbums);
    }

    @Override
    public void getAlbumMediaError() {

    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyPrivateVideo();
    }
}
