/*
 * Screen listing the user's private video albums. onCreate wires a presenter to a
 * PrivateVideoHelper and calls checkForLoadBannerAds before building the toolbar and list. Every
 * onResume asks for storage write permission and, once granted, calls getPrivateVideos. Results
 * arrive through the PrivateVideoMvpView methods, which refill or clear the shared album list.
 * Tapping an album opens its detail screen, and the add button goes through the presenter to the
 * gallery video picker. onDestroy clears listeners and detaches the presenter.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.GalleryVideoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.DetailAlbumVideoInVaultActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.model.PrivateVideoHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.presenter.PrivateVideoPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.view.PrivateVideoMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;

public class PrivateVideoActivity extends BaseMediaActivity implements ViewToolBar.ItfToolbarClickListener,
        GalleryVideoAdapter.ItfGalleryVideoListener, PrivateVideoMvpView {
    @BindView(R.id.activity_private_video)
    View viewRoot;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvPhotoVault;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private ArrayList<MediaAlbum> mPairAlbums;
    private GalleryVideoAdapter mAdapter;
    private ViewToolBar mToolbar;
    private PrivateVideoPresenter mVideoPresenter;
    private PrivateVideoHelper mVideoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because ButterKnife.bind looks up the views in the layout
        // inflated here.
        setContentView(R.layout.activity_private_video);
        mVideoPresenter = new PrivateVideoPresenter(this);
        mVideoPresenter.attachView(this);
        mVideoHelper = new PrivateVideoHelper(this);
        mVideoPresenter.setPrivateVideoHelper(mVideoHelper);
        mVideoPresenter.checkForLoadBannerAds();
        initViews();
    }


    private void initViews() {
        // Uses the activity's decor view as the lookup root, which is why setContentView has to
        // come first.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_private_video));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        // The adapter keeps this exact list instance. Later updates therefore mutate it in place
        // rather than replacing the field.
        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryVideoAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryVideoListener(this);
        rvPhotoVault.setAdapter(mAdapter);
        rvPhotoVault.setEmptyView(emptyView);
    }

    private void loadEmptyAd() {
        // The visibility check and ad load are posted to run after the current message. Skipping
        // when the center ad view is already visible avoids loading another banner each time the
        // list is emptied again.
        new Handler().post(() -> {
            if (emptyView.getViewCenterAd().getVisibility() == View.VISIBLE) {
                return;
            }
            MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up videos added in the gallery screen that
        // addNewPrivateVideos starts from here.
        loadPrivateVideos();

    }

    /**
     * The Disposable returned by subscribe is not kept, hence the suppressed warning.
     */
    @SuppressLint("CheckResult")
    private void loadPrivateVideos() {
        RxPermissions rxPermissions = new RxPermissions(PrivateVideoActivity.this);
        // The request emits true only when the permission is granted. A denial shows a toast and
        // closes the screen, so the list is never loaded without storage access.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        mVideoPresenter.getPrivateVideos();
                    } else {
                        UtilsLib.showToast(this, R.string.msg_alert_not_grant_storage_permissions);
                        finish();
                    }
                }, throwable -> {
                    // Errors are only logged, and the list keeps whatever it was showing before.
                    DebugLog.loge(throwable.getMessage());
                });
    }


    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * Left empty because initViews hides the right toolbar image.
     */
    @Override
    public void onClickImgRight() {

    }

    @OnClick(R.id.btn_add)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                mVideoPresenter.addNewPrivateVideoFromGallery();
                break;
        }
    }


    @Override
    public void onAlbumClick(MediaAlbum album) {
        Intent i = new Intent(PrivateVideoActivity.this, DetailAlbumVideoInVaultActivity.class);
        // putExtra with an object accepts it only because MediaAlbum is Parcelable or
        // Serializable; the album travels to the detail screen under this key.
        i.putExtra("video_album", album);
        startActivity(i);
    }

    @Override
    public void addNewPrivateVideos() {
        startActivityNow(GalleryVideoActivity.class);
    }

    @Override
    public void emptyPrivateVideo() {
        // Clearing the shared list and notifying lets the list fall back to emptyView instead of
        // showing stale albums.
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        loadEmptyAd();
        // The text reads as the first string, then the add symbol in quotes pointing the user to
        // the add button, then the second string.
        emptyView.setTextBottom(getString(R.string.title_no_video_yet_1) + " \"+\" "
                + getString(R.string.title_no_media_yet_2));
    }

    @Override
    public void loadBannerAdds() {
        // If this is called during onCreate, the presenter setup runs before initViews has bound
        // viewBannerAdsBottom. Posting delays reading the field until after onCreate returns, when
        // the field is bound.
        new Handler().post(() -> MyAdUtil.loadBannerTo(viewBannerAdsBottom));

    }

    @Override
    public void loadPrivateAlbumVideos(ArrayList<MediaAlbum> mPairAlbums) {
        // The list is copied into the adapter's shared instance rather than assigned, because the
        // adapter holds the original reference. The parameter shadows the field, which is why this
        // is used.
        this.mPairAlbums.clear();
        this.mPairAlbums.addAll(mPairAlbums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are cleared and onCancelTask is called before detachView, so late callbacks do
        // not reach a destroyed activity.
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mVideoPresenter.onCancelTask();
        mVideoPresenter.detachView();
    }
}
