/*
 * Lists intruder photos, loaded through IntruderMvpModel once storage permission is granted, in an
 * IntruderAdapter; the loaded data is kept in mListPhotos and mAlbum. The activity is the
 * adapter's listener, so selection changes show or hide the bottom bar. The bar's save, delete and
 * cancel buttons act on the selected positions mapped back to photos. Save and delete ask for
 * confirmation first, and delete then reloads the album, which clears the selection. Tapping a
 * photo outside select mode opens ViewIntruderImageActivity with the whole album, and any activity
 * result triggers a reload.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder.detail.ViewIntruderImageActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import io.reactivex.functions.Consumer;

import java.util.Vector;

public class IntruderManagerActivity extends BaseActivity implements IntruderAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.ll_bottom_nav_container)
    LinearLayout llBottomNavContainer;
    @BindView(R.id.rl_view_root)
    RelativeLayout rlViewRoot;
    @BindView(R.id.view_ad)
    FrameLayout viewAd;

    /**
     * This must be the same vector the adapter shows, because selected and tapped positions are
     * looked up in it.
     */
    private Vector<MediaObj> mListPhotos = new Vector<>();
    private IntruderAdapter mAdapter;
    /**
     * Replaced on every load and handed whole to the viewer, so its media list order has to match
     * the adapter's positions.
     */
    private MediaAlbum mAlbum = new MediaAlbum();

    private void deletePhotos() {
        // The callback's Boolean is ignored: the album reloads either way, and the reload clears
        // the selection.
        IntruderMvpModel.deleteMediaFiles(this, getSelectedPhotos(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isIntruder) {
                updateData();
            }
        });
    }

    private Vector<MediaObj> getSelectedPhotos() {
        return IntruderMvpModel.selectMediaByIndexes(mListPhotos, mAdapter.getSelectedPos());
    }

    @SuppressLint("CheckResult")
    private void initData() {
        IntruderManagerActivity activity = this;
        // Only a grant loads data. A denial shows a toast and closes the screen, and a stream
        // error is only logged.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(isGranted -> {
            if (isGranted) {
                activity.updateData();
            }
            else {
                UtilsLib.showToast(activity, R.string.msg_alert_not_grant_storage_permissions);
                activity.finish();
            }
        }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    private void initListener() {
        mAdapter.setListener(this);
    }

    private void initView() {
        mAdapter = new IntruderAdapter();
        recyclerView.setAdapter(mAdapter);
        toolBar.setTitle(R.string.intruder_manager);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void onClickCancel() {
        // The adapter's clear notifies this activity through onSelectedChanged, which hides the
        // bottom bar.
        mAdapter.clearSelectedPos();
    }

    private void onClickDeleteImages() {
        DialogUtils.showConfirmDialog(this, R.string.confirm_delete_intruder_image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePhotos();
            }
        });
    }

    private void onClickSaveImagesToGallery() {
        DialogUtils.showConfirmDialog(
                this, R.string.confirm_save_intruder_images_to_gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        savePhotosToGallery();
                    }
                });
    }

    private void savePhotosToGallery() {
        // The progress indicator is dismissed in the callback whatever the outcome; on failure the
        // selection is left as it was.
        Utils.showProgress(this, R.string.saving);
        IntruderMvpModel.copyPhotosToGallery(getSelectedPhotos(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) {
                Utils.dismissProgress();
                // A null result counts as a failure.
                if (!Boolean.TRUE.equals(success)) {
                    return;
                }
                mAdapter.clearSelectedPos();
                ToastUtils.show(R.string.msg_success);
            }
        });
    }

    private void updateData() {
        IntruderManagerActivity activity = this;
        IntruderMvpModel.getIntruderPhotos(new Consumer<com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum>() {
            @Override
            public void accept(com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum album) {
                // The album, mListPhotos and the adapter's list end up as the same vector, which
                // getMediaList has already sorted newest first.
                activity.mAlbum = album;
                activity.mListPhotos = album.getMediaList();
                activity.mAdapter.updateData(activity.mListPhotos);
            }
        });
    }

    public void loadBannerAds() {
        IntruderManagerActivity activity = this;
        // A no-argument Handler posts to the current thread's looper, so the banner load runs
        // after onCreate has returned rather than inside it.
        new Handler().post(() -> {
            MyAdUtil.loadBannerTo(activity.viewAd);
        });
    }

    /**
     * Opens DetailPhotoActivity with the same extra keys as onClickViewImage, but not for a
     * result, so no reload follows.
     */
    public void loadDetailPhotos(int position, com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum data) {
        Intent intent = new Intent(this, DetailPhotoActivity.class);
        intent.putExtra("indexFocus", position);
        intent.putExtra("photo_album", data);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returned activity, whatever the requestCode and resultCode; the reload
        // also clears the selection.
        updateData();
    }

    @Override
    public void onBackPressed() {
        // With photos selected, back asks before leaving. Any alertDialog already showing is
        // dismissed first so only one is open. OK finishes without clearing the selection, No only
        // closes the dialog, and setCancelable(false) blocks dismissal by back or outside taps.
        Vector<MediaObj> selectedItems = getSelectedPhotos();
        if (!selectedItems.isEmpty()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            alertDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.msg_discard_selected))
                    .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    }).setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setCancelable(false).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClickViewImage(int position) {
        MediaObj photo = mListPhotos.get(position);
        Intent intent = new Intent(this, ViewIntruderImageActivity.class);
        // The position indexes the album's media list, which matches the adapter because both are
        // the same sorted vector.
        intent.putExtra("indexFocus", position);
        intent.putExtra("photo_album", mAlbum);
        // Request code 0 is not checked on return; onActivityResult reloads for any result.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_manager);
        ButterKnife.bind(this);
        // initView must run first because it creates mAdapter, which the load in initData and the
        // listener setup in initListener both use.
        initView();
        initData();
        initListener();
        loadBannerAds();
    }

    @Override
    public void onSelectedChanged() {
        // The bar is visible exactly while at least one position is selected.
        llBottomNavContainer.setVisibility(mAdapter.isSelectMode() ? View.VISIBLE : View.GONE);
    }

    @OnClick({ R.id.tv_save_to_gallery, R.id.tv_delete, R.id.tv_cancel })
    public void onViewClicked(View view) {
        // Only the three ids wired in the view binding reach here; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_save_to_gallery:
                onClickSaveImagesToGallery();
                break;
            case R.id.tv_delete:
                onClickDeleteImages();
                break;
            case R.id.tv_cancel:
                onClickCancel();
                break;
        }
    }
}
