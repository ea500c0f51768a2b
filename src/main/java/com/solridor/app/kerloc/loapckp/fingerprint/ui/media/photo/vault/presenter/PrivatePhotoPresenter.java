/*
 * Presents the private photo vault: it registers itself as the result callback of a
 * PrivatePhotoHelper, asks that helper for photos and forwards each outcome to the attached
 * PrivatePhotoMvpView. setPhotoHelper must run before getPrivatePhotos, which calls the helper
 * directly. An error and an empty result both end in the same emptyPrivatePhotos call.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.model.PrivatePhotoHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.view.PrivatePhotoMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class PrivatePhotoPresenter extends BasePresenter<PrivatePhotoMvpView> implements GetAlbumMediaResults {
    private Context                  mContext;
    private PrivatePhotoHelper mPhotoHelper;

    public PrivatePhotoPresenter(Context context) {
        mContext = context;
    }

    /**
     * Banner ads are requested only when NetworkUtil reports a connection, checked with the view's
     * own context, so a view must be attached.
     */
    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAdds();
        }
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyPrivatePhotos();
    }

    @Override
    public void getAlbumMediaError() {
        getMvpView().emptyPrivatePhotos();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> listPair) {
        // Builds a new ArrayList holding the same album objects, because the view takes an
        // ArrayList rather than the helper's Vector.
        ArrayList<MediaAlbum> mPairAlbums = new ArrayList<>();
        mPairAlbums.addAll(listPair);
        getMvpView().loadPrivateAlbumPhotos(mPairAlbums);
    }

    @SuppressLint("CheckResult")
    public void getPrivatePhotos() {
        mPhotoHelper.getPrivatePhotos();
    }

    public void onCancelTask() {
        // The null check lets teardown call this even when no helper was ever set.
        if (mPhotoHelper != null) {
            mPhotoHelper.onCancelTask();
        }
    }

    public void setPhotoHelper(PrivatePhotoHelper photoHelper) {
        mPhotoHelper = photoHelper;
        // From here on the helper's results arrive in the three GetAlbumMediaResults methods
        // above.
        mPhotoHelper.setGetAlbumPhotoResults(this);
    }
}
