/*
 * Lists video albums from the device gallery and opens a selection screen for the tapped album.
 * Each onResume asks for storage write permission through RxPermissions; once it is granted, the
 * presenter loads albums through GalleryVideoHelper, and the results return through
 * loadGalleryAlbums or emptyGallery, which refresh the one list shared with the adapter. The
 * activity finishes when permission is refused or when the selection screen returns RESULT_OK.
 * onCreate attaches the presenter and sets its helper before any loading, and onDestroy unsets
 * listeners and cancels the presenter's task before detaching.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.model.GalleryVideoHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.presenter.GalleryVideoPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.SelectVideosActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.view.GalleryVideoMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;
import com.utility.files.FileUtils;

import java.util.ArrayList;

public class GalleryVideoActivity extends BaseActivity
        implements ViewToolBar.ItfToolbarClickListener, GalleryVideoMvpView, GalleryVideoAdapter.ItfGalleryVideoListener {

    /**
     * Request code for SelectVideosActivity; an OK result under this code closes the gallery as
     * well.
     */
    public static final int              REQUEST_CODE_SELECT_VIDEOS = 9876;
    private             AlertDialog      mAlertDialog;
    private             GalleryVideoAdapter mAdapter;
    private             GalleryVideoHelper  mGalleryHelper;
    private             GalleryVideoPresenter mGalleryPresenter;
    /**
     * This same instance is given to the adapter in initViews, so it is only cleared and refilled,
     * never reassigned, or the adapter would keep the old list.
     */
    private             ArrayList<MediaAlbum>    mPairAlbums;
    private             ViewToolBar           mToolbar;
    @BindView(R.id.empty_view)
    EmptyView             emptyView;
    @BindView(R.id.rv_gallery)
    EmptyRecyclerView     rvGallery;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout           viewBannerAdsBottom;
    @BindView(R.id.view_root)
    View                  viewRoot;

    @SuppressLint("CheckResult")
    private void getGalleryAlbums() {
        // This runs on every onResume, so the permission request and album reload repeat whenever
        // the screen returns to the foreground, for example after the selection screen closes
        // without RESULT_OK. Errors from the permission stream are only logged.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
            if (granted) {
                mGalleryPresenter.getGalleryAlbums();
                // The SD card prompt is considered only after permission is granted and loading
                // has started.
                grantSdcardPermission();
            } else {
                UtilsLib.showToast(GalleryVideoActivity.this, R.string.msg_alert_not_grant_storage_permissions);
                finish();
            }
        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    private void grantSdcardPermission() {
        // The prompt appears only on API levels above 21, when an SD card exists and FileUtils
        // reports no tree-URI permission yet. Any earlier dialog is dismissed first so two never
        // stack.
        if (Build.VERSION.SDK_INT > 21) {
            if (FileUtils.isExistSDCard(getContext())) {
                if (!FileUtils.isHavePermissionWithTreeUri(this)) {
                    dismissAlertDialog();
                    alertDialog = new AlertDialog.Builder(this).setTitle(R.string.title_notice)
                            .setMessage(R.string.grant_access_sdcard_permission)
                            .setNegativeButton(getString(R.string.action_no_thank),
                                    (dialog, which) -> dialog.cancel()).setPositiveButton(getString(R.string.action_yes),
                                    (dialog, which) -> {
                                        dialog.cancel();
                                        // The system folder picker starts with request code 113,
                                        // and onActivityResult hands that code to FileUtils to
                                        // process the chosen tree.
                                        startActivityForResult(
                                                new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 113);
                                    }).setCancelable(false).show();
                }
            }
        }
    }

    private void initViews() {
        // Binding must come first, because the toolbar and the adapter setup below use the bound
        // viewRoot, rvGallery and emptyView.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));
        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryVideoAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryVideoListener(this);
        rvGallery.setAdapter(mAdapter);
        rvGallery.setEmptyView(emptyView);
    }

    private void loadEmptyAd() {
        // Posting runs the ad load on a later pass of the handler's queue. The visibility check
        // skips loading when the centre ad view is already shown.
        new Handler().post(() -> {
            if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
            }
        });
    }

    @Override
    public void emptyGallery() {
        // Clearing the shared list and notifying makes the adapter drop albums left from an
        // earlier load before the empty-state ad is loaded.
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        loadEmptyAd();
    }

    @Override
    public void loadBannerAds() {
        new Handler().post(() -> MyAdUtil.loadBannerTo(viewBannerAdsBottom));
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> mPairAlbums) {
        // The parameter shadows the field; its contents are copied into the adapter-backed field
        // instead of replacing it.
        this.mPairAlbums.clear();
        this.mPairAlbums.addAll(mPairAlbums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful selection closes this screen too; code 113 is passed on to FileUtils
        // whatever its resultCode.
        if (requestCode == REQUEST_CODE_SELECT_VIDEOS && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 113) {
            FileUtils.precessRequestTreeUriPermissionResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onAlbumClick(MediaAlbum imgAlbum) {
        Intent intent = new Intent(this, SelectVideosActivity.class);
        intent.putExtra("video_album", imgAlbum);
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEOS);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_video);
        // Only the presenter and its helper are set up here; album loading waits for onResume and
        // the permission result.
        mGalleryPresenter = new GalleryVideoPresenter();
        mGalleryPresenter.attachView(this);
        mGalleryHelper = new GalleryVideoHelper(this);
        mGalleryPresenter.setGalleryVideoHelper(mGalleryHelper);
        initViews();
        mGalleryPresenter.checkForLoadBannerAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are unset and the presenter's task cancelled before the view is detached from
        // the presenter.
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mGalleryPresenter.onCancelTask();
        mGalleryPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGalleryAlbums();
    }
}
