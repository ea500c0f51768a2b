/*
 * Shows the vault's private photo albums in a list with an empty-state view and banner ads, and
 * opens the gallery picker to add photos or an album's detail screen when an album is tapped.
 * onCreate wires a PrivatePhotoPresenter to this activity as its view and gives it a
 * PrivatePhotoHelper. The presenter then answers through the PrivatePhotoMvpView methods such as
 * loadPrivateAlbumPhotos, emptyPrivatePhotos and loadBannerAdds. Every onResume asks for storage
 * permission again, reloads the albums once it is granted, and then offers SD-card access.
 * mPairAlbums is shared with GalleryMediaAdapter, so it is only changed in place and followed by
 * notifyDataSetChanged.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyRecyclerView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.EmptyView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.model.PrivatePhotoHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.presenter.PrivatePhotoPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.view.PrivatePhotoMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;
import com.utility.files.FileUtils;

import java.util.ArrayList;

public class PrivatePhotoActivity extends BaseMediaActivity implements GalleryMediaAdapter.ItfGalleryPhotoListener, PrivatePhotoMvpView {

    @BindView(R.id.activity_private_photo)
    View viewRoot;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;

    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvPhotoVault;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    private GalleryMediaAdapter mAdapter;
    private PrivatePhotoPresenter mPhotoPresenter;
    private ArrayList<MediaAlbum> mPairAlbums;
    private PrivatePhotoHelper mPhotoHelper;

    /**
     * Every bound button plays the click animation first, but only btn_add has an action; any
     * other id falls through to the empty default.
     */
    @OnClick({R.id.btn_add})
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);

        switch (view.getId()) {

            case R.id.btn_add:
                addNewPrivatePhotos();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_photo);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        getSupportActionBar().setTitle(getString(R.string.title_private_photo));

        // The presenter gets this activity both as its constructor argument and as its attached
        // view, and it needs the helper before any load is requested.
        mPhotoPresenter = new PrivatePhotoPresenter(this);
        mPhotoPresenter.attachView(this);

        mPhotoHelper = new PrivatePhotoHelper(this);
        mPhotoPresenter.setPhotoHelper(mPhotoHelper);

        // initViews must run before the presenter can call loadPrivateAlbumPhotos or
        // emptyPrivatePhotos, because both dereference mPairAlbums and mAdapter.
        initViews();
        mPhotoPresenter.checkForLoadBannerAds();
    }

    /**
     * The adapter holds a reference to mPairAlbums, so later updates must mutate this same list
     * rather than assign a new one. setEmptyView lets the recycler show emptyView when there are
     * no albums.
     */
    private void initViews() {
        mPairAlbums = new ArrayList<>();

        mAdapter = new GalleryMediaAdapter(this, mPairAlbums);
        mAdapter.setItfGalleryPhotoListener(this);
        rvPhotoVault.setAdapter(mAdapter);
        rvPhotoVault.setEmptyView(emptyView);
    }

    /**
     * The listener is cleared and presenter work is cancelled before detaching, so no album click
     * or late result reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mAdapter.setItfGalleryPhotoListener(null);
        mPhotoPresenter.onCancelTask();
        mPhotoPresenter.detachView();
    }

    /**
     * Reloading on every resume picks up photos added in the gallery picker or changed in the
     * album detail screen when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPrivatePhotos();
    }

    @Override
    public void addNewPrivatePhotos() {
        Intent goSelectPhotosForVault = new Intent(this, GalleryMediaActivity.class);
        goSelectPhotosForVault.putExtra("TYPE", "GET_GALLERY_PHOTO");
        startActivity(goSelectPhotosForVault);
    }

    /**
     * The empty-state text is built from two strings around a quoted "+", which points the user to
     * the add button.
     */
    @Override
    public void emptyPrivatePhotos() {
        mPairAlbums.clear();
        mAdapter.notifyDataSetChanged();

        loadEmptyAd();

        emptyView.setTextBottom(getString(R.string.title_no_photo_yet_1) + " \"+\" "
            + getString(R.string.title_no_media_yet_2));
    }

    /**
     * Posting defers the visibility check until the current UI work has finished. The ad loads
     * only while the centre ad view is not yet visible, so repeated empty results do not reload
     * it.
     */
    private void loadEmptyAd() {
        //load empty ads
        new Handler().post(() -> {
            if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                MyAdUtil.loadBannerEmptyData(emptyView.getViewCenterAd());
            }
        });
    }

    /**
     * If permission is granted, the presenter loads the albums and then the SD-card prompt runs.
     * If it is denied, a toast is shown and the activity finishes. Errors from the permission
     * stream are only logged.
     */
    @SuppressLint("CheckResult")
    public void getPrivatePhotos() {
        new RxPermissions(this)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(granted -> {
                if (granted) {
                    mPhotoPresenter.getPrivatePhotos();

                    grantSdcardPermission();
                } else {
                    UtilsLib.showToast(this, R.string.msg_alert_not_grant_storage_permissions);
                    finish();
                }
            }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    @Override
    public void loadBannerAdds() {
        new Handler().post(() -> MyAdUtil.loadBannerTo(viewBannerAdsBottom));
    }

    /**
     * The list is replaced in place so the adapter, which shares it, sees the new albums after
     * notifyDataSetChanged.
     */
    @Override
    public void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> photoAlbums) {
        mPairAlbums.clear();
        mPairAlbums.addAll(photoAlbums);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog appears only on API levels above Lollipop, and only when an SD card exists and no
     * tree-URI permission is held yet. dismissAlertDialog runs first because onResume can reach
     * this repeatedly. "Yes" opens the system folder picker with request code 113, which
     * onActivityResult passes to FileUtils.
     */
    private void grantSdcardPermission() {
        //Above Lollipop: ask for access to the SD card
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (FileUtils.isExistSDCard(getContext()) && !FileUtils.isHavePermissionWithTreeUri(this)) {
                dismissAlertDialog();
                alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no_thank), (dialog, which) -> {
                        dialog.cancel();
                    })
                    .setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
                        dialog.cancel();
                        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 113);
                    })
                    .setCancelable(false)
                    .show();
            }
        }
    }

    /**
     * Request code for the album detail screen; onAlbumClick starts the screen with it and
     * onActivityResult matches it.
     */
    public final int REQUEST_CODE_ALBUM_PHOTOS = 3456;

    /**
     * For the album detail request, result 2322 or 2323 sets the adapter's refresh-all flag and
     * any other code is ignored. The onResume that follows then reloads the albums.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ALBUM_PHOTOS) {

            switch (resultCode) {
                case 2322:
                case 2323:
                    mAdapter.setIsRefreshAllPhotos(true);
                    break;
            }

        } else if (requestCode == 113) {
            FileUtils.precessRequestTreeUriPermissionResult(this, requestCode, resultCode, data);
        }
    }


    @Override
    public void onAlbumClick(MediaAlbum photoAlbum) {
        Intent goAlbumDetailPhotos = new Intent(this, DetailAlbumMediaInVaultActivity.class);
        goAlbumDetailPhotos.putExtra("photo_album", photoAlbum);
        startActivityForResult(goAlbumDetailPhotos, REQUEST_CODE_ALBUM_PHOTOS);
    }
}
