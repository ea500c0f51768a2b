/*
 * Lists the media items of one vault album and opens a photo or video viewer for the tapped item.
 * It also switches to an edit mode where items can be selected, then unlocked or deleted after a
 * confirmation dialog. The activity is a thin view for DetailAlbumPhotoInVaultPresenter: clicks
 * and adapter callbacks are forwarded to it, and it answers through the
 * DetailAlbumMediaInVaultMvpView methods to switch screens, show items, ask for confirmation or
 * report an empty selection. Non-cancel results from the viewers are kept in
 * mReturnActivityOnResult and handed back to the caller by onReturnPhotoVault.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.presenter.DetailAlbumPhotoInVaultPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.view.DetailAlbumMediaInVaultMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.view.adapter.DetailMediaInVaultAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;

import java.util.ArrayList;
import java.util.Vector;

public class DetailAlbumMediaInVaultActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener,
    DetailAlbumMediaInVaultMvpView, DetailMediaInVaultAdapter.ItfDetailPhotoInVaultListener {

    @BindView(R.id.view_root)
    View viewRoot;

    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;

    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    @BindView(R.id.contaner_banner_ads)
    View contanerBannerAds;

    @BindView(R.id.bottom_tabs)
    View bottomTabs;
    private ViewToolBar mToolbar;

    private DetailMediaInVaultAdapter mAdapter;
    /**
     * Shared with mAdapter, so it is only cleared and refilled in place.
     */
    ArrayList<MediaObj> mListMedia;
    private DetailAlbumPhotoInVaultPresenter mDetailVaultPresenter;
    private DetailAlbumPhotoInVaultHelper mDetailVaultHelper;
    /**
     * The single slot for whichever confirmation dialog is open. Each confirm method dismisses the
     * previous one before building a new one, and onDestroy dismisses it so no dialog outlives the
     * activity.
     */
    private AlertDialog mConfirmActionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_photo_in_vault);

        mDetailVaultPresenter = new DetailAlbumPhotoInVaultPresenter();
        mDetailVaultPresenter.attachView(this);

        mDetailVaultHelper = new DetailAlbumPhotoInVaultHelper(this);
        mDetailVaultPresenter.setDetailAlbumInVaultHelper(mDetailVaultHelper);



        // initViews must come before loadDefaultScreen, whose view callbacks use mToolbar and
        // mAdapter. The helper is set before the album is read from the launching intent.
        initViews();

        //default load screen view photo
        mDetailVaultPresenter.loadDefaultScreen();

        //get list photo of album
        mDetailVaultPresenter.getPhotoAlbumInVault(getIntent());
    }

    /**
     * ButterKnife.bind runs here, so the bound fields are usable only after initViews. The custom
     * toolbar is built from viewRoot.
     */
    private void initViews() {
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setVisibilityImgRight(View.VISIBLE);

        mListMedia = new ArrayList<>();
        mAdapter = new DetailMediaInVaultAdapter(this, mListMedia);
        mAdapter.setItfDetailPhotoInVaultListener(this);
        rvPhotos.setAdapter(mAdapter);
    }

    /**
     * The toolbar listener is cleared and presenter tasks are cancelled before detaching, so no
     * callback reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.setItfToolbarClickListener(null);
        mDetailVaultPresenter.cancelAllTaskExisted();
        mDetailVaultPresenter.detachView();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mConfirmActionDialog = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * mReturnActivityOnResult stays 0 (RESULT_CANCELED) until a viewer returns another code. For
     * example, if the photo viewer returned 2322, that code is passed back, and
     * PrivatePhotoActivity responds by setting its refresh-all flag.
     */
    @Override
    public void onReturnPhotoVault() {
        setResult(mReturnActivityOnResult);
        finish();
    }

    /**
     * Select-all is handled by the adapter. Unlock and trash go through presenter validation
     * first, which answers with emptyPhotoSelected or a confirmation dialog.
     */
    @OnClick({R.id.img_select_all, R.id.img_unlock, R.id.img_trash})
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);

        switch (view.getId()) {

            case R.id.img_select_all:
                mAdapter.updateAllPhotoSelect();
                break;

            case R.id.img_unlock:
                mDetailVaultPresenter.validateForUnLockAllPhotoSelected();
                break;

            case R.id.img_trash:
                mDetailVaultPresenter.validateForRemoveAllPhotoSelected();
                break;

            default:
                break;
        }
    }

    /**
     * super.onBackPressed is not called, so the presenter decides what back does. In this class
     * the activity closes only through onReturnPhotoVault or a RESULT_OK from a viewer.
     */
    @Override
    public void onBackPressed() {
        mDetailVaultPresenter.onBackPressed();
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. OK discards the selection and leaves
     * through onReturnPhotoVault, while No keeps the user on the screen.
     */
    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this)
            .setMessage(getString(R.string.msg_discard_selected))
            .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    onReturnPhotoVault();
                }
            })
            .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            })
            .setCancelable(false)
            .show();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    /**
     * The right toolbar image toggles between view and edit mode. Cached loading is turned back on
     * and the selection is cleared, then the presenter's updateCurrScreen picks
     * loadScreenEditPhotos or loadScreenViewPhotos.
     */
    @Override
    public void onClickImgRight() {
        mAdapter.setLoadImageWithCache(true);
        mAdapter.unSelectAllPhotos();
        mDetailVaultPresenter.updateCurrScreen();
    }

    @Override
    public void confirmUnlockPhotoSeleted() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Confirming hands the actual unlock of the selected items to the presenter.
        mConfirmActionDialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.title_move_out))
            .setMessage(getString(R.string.msg_confirm_move_out))
            .setPositiveButton(R.string.yes, (dialog, which) -> {
                dialog.cancel();
                mDetailVaultPresenter.unLockAllPhotoSelected();
            })
            .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
            .setCancelable(false)
            .show();
    }

    @Override
    public void confirmRemovePhotoSelected() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Deletion runs only after the Delete button, through the presenter.
        mConfirmActionDialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.title_delete))
            .setMessage(getString(R.string.msg_confirm_delete_photo_action))
            .setPositiveButton(getString(R.string.action_delete), (dialog, which) -> {
                dialog.cancel();
                mDetailVaultPresenter.deleteAllPhotoSelected();
            })
            .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> dialog.cancel())
            .setCancelable(false)
            .show();
    }

    /**
     * The presenter's Vector is copied into the shared list.
     */
    @Override
    public void displayPhotosInAlbum(Vector<MediaObj> mediaObjs) {
        mListMedia.clear();
        mListMedia.addAll(mediaObjs);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void loadBannderAds() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(viewBannerAds);
            }
        });
    }

    /**
     * idx indexes detailMedia.getMediaList(), and the item's type picks the viewer. Photos open
     * with the "photo_album" extra and request 1234, and videos with "video_album" and request
     * 1235. Items that are neither photo nor video are ignored.
     */
    @Override
    public void loadDetailMedia(int idx, MediaAlbum detailMedia) {

        //load detail photo
        Intent goDetails;
        int requestCodeDetail = -1;
        MediaObj photoObj = detailMedia.getMediaList().get(idx);

        if (photoObj.isPhoto()) {
            goDetails = new Intent(this, DetailPhotoActivity.class);
            goDetails.putExtra("indexFocus", idx);
            goDetails.putExtra("photo_album", detailMedia);
            requestCodeDetail = REQUEST_CODE_PHOTO_DETAIL;

        } else if (photoObj.isVideo()) {
            goDetails = new Intent(this, DetailVideoActivity.class);
            goDetails.putExtra("indexFocus", idx);
            goDetails.putExtra("video_album", detailMedia);
            requestCodeDetail = REQUEST_CODE_VIDEO_DETAIL;

        } else {
            return;
        }
        startActivityForResult(goDetails, requestCodeDetail);
    }

    @Override
    public void emptyPhotoSelected() {
        showToast(R.string.msg_please_choose_at_least_one);
    }

    /**
     * These only update the adapter's select-all flag, which is how the presenter reports whether
     * every item is now selected.
     */
    @Override
    public void justSelectedAllPhotos() {
        mAdapter.updateFlagSelectAllPhotos(true);
    }

    @Override
    public void justUnSelectAllPhotos() {
        mAdapter.updateFlagSelectAllPhotos(false);
    }

    /**
     * Edit mode hides the ad container, slides the bottom action tabs in and shows a checkbox on
     * each item.
     */
    @Override
    public void loadScreenEditPhotos() {
        mToolbar.setImageForImgRight(R.drawable.ic_done_white);
        contanerBannerAds.setVisibility(View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);

        MyAnimationUtils.showToTop(this, bottomTabs);

        //show check box of photos
        mAdapter.showCheckboxSelectPhotos();
    }

    /**
     * View mode reverses the edit-mode changes without an animation.
     */
    @Override
    public void loadScreenViewPhotos() {
        mToolbar.setImageForImgRight(R.drawable.ic_edit_white_large);
        contanerBannerAds.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        mAdapter.hideCheckboxSelectPhotos();
    }

    public final int REQUEST_CODE_VIDEO_DETAIL = 1235;
    public final int REQUEST_CODE_PHOTO_DETAIL = 1234;
    /**
     * The last result from a viewer that was not RESULT_CANCELED.
     */
    public int mReturnActivityOnResult;

    /**
     * The result code is recorded before routing, unless it is RESULT_CANCELED. From the photo
     * viewer, 2322 refreshes every item without the image cache, and 2323 removes the item whose
     * URI is in "REMOVE_MEDIA_URI". From the video viewer, 2324 removes an item the same way but
     * leaves the cache setting alone. RESULT_OK from either viewer finishes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            mReturnActivityOnResult = resultCode;
        }
        String uri;

        if (requestCode == REQUEST_CODE_PHOTO_DETAIL) {

            switch (resultCode) {
                case 2322:
                    mAdapter.setLoadImageWithCache(false);
                    mAdapter.refreshAllPhotos();
                    break;

                case 2323:
                    mAdapter.setLoadImageWithCache(false);
                    uri = data.getStringExtra("REMOVE_MEDIA_URI");
                    mDetailVaultPresenter.removeMediaAndRefreshView(uri);
                    break;

                case Activity.RESULT_OK:

                    finish();
                    break;
            }


        } else if (requestCode == REQUEST_CODE_VIDEO_DETAIL) {
            switch (resultCode) {

                case 2324:
                    uri = data.getStringExtra("REMOVE_MEDIA_URI");
                    mDetailVaultPresenter.removeMediaAndRefreshView(uri);
                    break;

                case Activity.RESULT_OK:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onMediaClick(MediaObj photoObj) {
        mDetailVaultPresenter.loadDetail(photoObj);
    }

    @Override
    public void showTitleToolbar(String title) {
        mToolbar.showTextTitle(title);
    }

    /**
     * Single-item selection changes go to the presenter, which keeps the selected list used by
     * unlock and delete.
     */
    @Override
    public void onMediaSelect(MediaObj photo) {
        mDetailVaultPresenter.updateListPhotoSelect(photo);
    }

    /**
     * Only the list reaches the presenter; the isAllSelected flag is not passed on.
     */
    @Override
    public void onMediaSelectedAll(boolean isAllSelected, ArrayList<MediaObj> mPhotos) {
        mDetailVaultPresenter.updateAllPhotoSelected(mPhotos);
    }

}
