/*
 * Lists device albums of a requested type and opens a chosen album in SelectMediaActivity, then
 * finishes once that screen returns RESULT_OK. onCreate attaches a GalleryMediaPresenter that
 * holds a GalleryMediaHelper and reads the "TYPE" extra. On every onResume the screen requests
 * storage permission again. Only when that is granted does it ask the presenter for albums and
 * then offer SD card access. The view methods loadGalleryAlbums and emptyGallery refill the one
 * list the adapter holds, and onDestroy removes the listener links.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.presenter.GalleryMediaPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.SelectMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.view.GalleryMediaMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;
import com.utility.files.FileUtils;

import java.util.ArrayList;

public class GalleryMediaActivity extends BaseMediaActivity implements ViewToolBar.ItfToolbarClickListener, GalleryMediaMvpView, GalleryMediaAdapter.ItfGalleryPhotoListener {
    /**
     * Album type taken from the launching intent's "TYPE" extra and passed unchanged to the
     * presenter; it is null when the extra is absent.
     */
    String type;
    /**
     * Request code used for SelectMediaActivity; onActivityResult finishes this screen when that
     * request comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_SELECT_PHOTOS = 9999;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.rv_gallery)
    EmptyRecyclerView rvGallery;
    private ViewToolBar mToolbar;

    /**
     * This is the same list instance the adapter was built with, so it is only cleared and
     * refilled in place, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<MediaAlbum> mPairAlbums;
    private GalleryMediaAdapter mAdapter;

    private GalleryMediaPresenter mGalleryPresenter;
    private GalleryMediaHelper mGalleryHelper;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void grantSdcardPermission() {
        // Prompts only on API 21 or later, when an SD card is present and no tree-URI permission
        // is held yet, so the prompt stops appearing once access has been granted.
        if (Build.VERSION.SDK_INT >= 21 && FileUtils.isExistSDCard(this) && !FileUtils.isHavePermissionWithTreeUri(this)) {
            // Closes any dialog still showing before alertDialog is replaced, so repeated resumes
            // do not stack prompts. The new dialog cannot be dismissed by back or an outside
            // touch, only by its two buttons.
            dismissAlertDialog();
            GalleryMediaActivity activity = this;
            // Ask the user to pick the SD card tree so the app gets write access to it
            alertDialog = new AlertDialog.Builder(this).setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no_thank), (dialog, which) -> dialog.cancel())
                    .setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
                        dialog.cancel();
                        // Request code 113 is matched in onActivityResult, which passes the picked
                        // tree on to FileUtils.
                        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 113);
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private void initViews() {
        // Views are bound first because the toolbar and recycler setup below use viewRoot,
        // rvGallery and emptyView.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));

        mPairAlbums = new ArrayList<>();
        mAdapter = new GalleryMediaAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryPhotoListener(this);
        rvGallery.setAdapter(mAdapter);
        rvGallery.setEmptyView(emptyView);
    }

    private void loadEmptyAd() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Skips the request when the centre ad view is already visible, so emptying the
                // gallery again does not load a second empty-state banner.
                if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                    MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
                }
            }
        });
    }

    @Override
    public void emptyGallery() {
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();
        loadEmptyAd();
    }

    @SuppressLint("CheckResult")
    public void getGalleryAlbums() {
        GalleryMediaActivity activity = this;
        RxPermissions rxPermissions = new RxPermissions(this);
        // Because this runs on every onResume, a permission revoked while the app was in the
        // background is detected when the user returns.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mGalleryPresenter.getGalleryAlbums(type);
                        activity.grantSdcardPermission();
                    } else {
                        // On denial the activity finishes, so the gallery is never shown without
                        // storage permission.
                        UtilsLib.showToast(activity, R.string.msg_alert_not_grant_storage_permissions);
                        activity.finish();
                    }
                }, throwable -> {
                    // Errors from the permission request are only logged, and the activity stays
                    // open with whatever list it already has.
                    DebugLog.loge(throwable.getMessage());
                });
    }

    @Override
    public void loadBannerAds() {
        GalleryMediaActivity activity = this;
        // Posting defers the banner load until the current message has finished, and it fills the
        // viewBannerAdsBottom bound in initViews.
        new Handler().post(() -> MyAdUtil.loadBannerTo(activity.viewBannerAdsBottom));
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> albums) {
        mPairAlbums.clear();
        mPairAlbums.addAll(albums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the select screen falls into the else branch and is ignored, since
        // its code is not 113.
        if (requestCode == REQUEST_CODE_SELECT_PHOTOS && resultCode == RESULT_OK) {
            finish();
        }else {
            if (requestCode == 113) {
                FileUtils.precessRequestTreeUriPermissionResult(this, requestCode, resultCode, data);
                return;
            }
        }
    }


    @Override
    public void onAlbumClick(MediaAlbum album) {
        Intent intent = new Intent(this, SelectMediaActivity.class);
        // The album travels as the "photo_album" extra, which requires MediaAlbum to be
        // Serializable or Parcelable.
        intent.putExtra("photo_album", album);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTOS);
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
        setContentView(R.layout.activity_gallery_photo);
        // The presenter gets its view and helper before initViews and checkForLoadBannerAds run,
        // so both are set whenever it is first called.
        mGalleryPresenter = new GalleryMediaPresenter();
        mGalleryPresenter.attachView(this);

        mGalleryHelper = new GalleryMediaHelper(this);
        mGalleryPresenter.setGalleryHelper(mGalleryHelper);
        type=getIntent().getStringExtra("TYPE");
        initViews();
        mGalleryPresenter.checkForLoadBannerAds();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listeners and detaching the presenter removes their references to this
        // destroyed activity.
        mAdapter.setItfGalleryPhotoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mGalleryPresenter.detachView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the albums each time the screen returns, for example after
        // SelectMediaActivity closes without RESULT_OK.
        getGalleryAlbums();
    }
}
