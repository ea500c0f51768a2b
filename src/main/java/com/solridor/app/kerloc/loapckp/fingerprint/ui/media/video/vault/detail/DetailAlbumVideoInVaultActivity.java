/*
 * Shows the videos of one vault album in a grid and switches between a viewing mode and an editing
 * mode, where checkboxes and a bottom bar with select-all, unlock and delete actions appear. The
 * activity is the view half of a presenter pair: onCreate wires the presenter and helper, builds
 * the views, then asks the presenter for the default screen and for the album named by the
 * launching Intent. User actions are handed to the presenter, which answers through the view
 * callbacks here, such as showing the list, switching modes or asking for confirmation. One dialog
 * field is shared by all confirmations, so at most one of them is on screen.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail;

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
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.model.DetailAlbumVideoInVaultHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.presenter.DetailAlbumVideoInVaultPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.view.DetailAlbumVideoInVaultMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.view.adapter.DetailVideoInVaultAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener, DetailAlbumVideoInVaultMvpView, DetailVideoInVaultAdapter.ItfDetailVideoInVaultListener {


    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.contaner_banner_ads)
    View contanerBannerAds;
    @BindView(R.id.bottom_tabs)
    View bottomTabs;

    /**
     * initViews hands this same list to the adapter, so displayVideoInAlbum clears and refills
     * this instance instead of assigning a new list.
     */
    ArrayList<MediaObj> mVideos;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    private ViewToolBar mToolbar;
    private DetailVideoInVaultAdapter mAdapter;
    private DetailAlbumVideoInVaultPresenter mDetailVaultPresenter;
    private DetailAlbumVideoInVaultHelper mDetailVaultHelper;
    /**
     * Reused by the unlock, delete and back confirmations: each one dismisses a dialog that is
     * still showing before building its own, and onDestroy dismisses whatever is left.
     */
    private android.support.v7.app.AlertDialog mConfirmActionDialog;
    /**
     * Matched in onActivityResult to recognise results coming back from DetailVideoActivity.
     */
    public final int REQUEST_CODE_VIDEO_DETAIL = 1234;

    /**
     * Select-all is handled by the adapter directly, while unlock and trash go to the presenter,
     * which checks the selection first and then calls either emptyVideoSelected or one of the
     * confirm methods.
     */
    @OnClick({R.id.img_trash, R.id.img_select_all, R.id.img_unlock})
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.img_select_all:
                mAdapter.updateAllVideoSelect();
                break;
            case R.id.img_unlock:
                mDetailVaultPresenter.validateForUnLockAllVideoSelected();
                break;
            case R.id.img_trash:
                mDetailVaultPresenter.validateForRemoveAllVideoSelected();
                break;
        }
    }

    /**
     * Must run after setContentView, because the bind step looks up views in the inflated layout;
     * the toolbar is built on viewRoot, so binding has to come first.
     */
    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setVisibilityImgRight(View.VISIBLE);
        mVideos = new ArrayList<>();
        mAdapter = new DetailVideoInVaultAdapter(this, mVideos);
        mAdapter.setItfDetailVideoInVaultListener(this);
        rvVideos.setAdapter(mAdapter);
    }

    @Override
    public void displayVideoInAlbum(ArrayList<MediaObj> videos) {
        mVideos.clear();
        mVideos.addAll(videos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Viewing mode: the right toolbar icon becomes edit, the banner is shown and the action bar
     * and checkboxes are hidden.
     */
    @Override
    public void loadScreenViewVideo() {
        mToolbar.setImageForImgRight(R.drawable.ic_edit_white_large);
        contanerBannerAds.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        mAdapter.hideCheckboxSelectVideo();
    }

    /**
     * Editing mode, the reverse of loadScreenViewVideo, with the bottom action bar animated in
     * from below.
     */
    @Override
    public void loadScreenEditVideos() {
        mToolbar.setImageForImgRight(R.drawable.ic_done_white);
        contanerBannerAds.setVisibility(View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);
        MyAnimationUtils.showToTop(this, bottomTabs);
        mAdapter.showCheckboxSelectVideos();
    }

    @Override
    public void showTitleToolbar(String albumName) {
        mToolbar.showTextTitle(albumName);
    }

    @Override
    public void onVideoSelectedAll(boolean selectAll, ArrayList<MediaObj> videos) {
        // The selection is kept by the presenter; the adapter's select-all flag is set through
        // justSelectedAllVideos and justUnSelectAllVideos.
        mDetailVaultPresenter.updateAllVideoSelected(videos);
    }

    @Override
    public void justSelectedAllVideos() {
        mAdapter.updateFlagSelectAllVideos(true);
    }

    @Override
    public void justUnSelectAllVideos() {
        mAdapter.updateFlagSelectAllVideos(false);
    }

    @Override
    public void emptyVideoSelected() {
        showToast(R.string.msg_please_choose_at_least_one);
    }

    @Override
    public void confirmUnlockVideoSeleted() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // The dialog is not cancelable, so a tap outside or the back key does not close it; only
        // yes, which runs the unlock, or no, which just closes it.
        mConfirmActionDialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.title_move_out)).setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mDetailVaultPresenter.unLockAllVideoSelected();

                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false).show();

    }

    @Override
    public void confirmRemoveVideoSelected() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Same pattern as the unlock confirmation, but confirming deletes the selected videos
        // through the presenter.
        mConfirmActionDialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.title_delete)).setMessage(getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mDetailVaultPresenter.deleteAllVideoSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false).show();

    }

    @Override
    public void onVideoClick(MediaObj video) {
        mDetailVaultPresenter.loadDetailVideo(video);
    }

    @Override
    public void onVideoSelect(MediaObj video) {
        mDetailVaultPresenter.updateListVideoSelect(video);
    }

    /**
     * The screen receives the whole album plus the index of the tapped video under the keys
     * "indexFocus" and "video_album", and its result comes back in onActivityResult.
     */
    @Override
    public void loadDetailVideo(int indexFocus, MediaAlbum videoAlbum) {
        Intent intent = new Intent(this, DetailVideoActivity.class);
        intent.putExtra("indexFocus", indexFocus);
        intent.putExtra("video_album", videoAlbum);
        startActivityForResult(intent, REQUEST_CODE_VIDEO_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VIDEO_DETAIL) {
            // RESULT_OK also closes this screen, while the removal code keeps it open and has the
            // presenter drop the removed URI and refresh the list; any other result code is
            // ignored.
            switch (resultCode) {
                case RESULT_OK:
                    finish();
                    break;
                // the detail screen removed a video from the vault
                case 2324:
                    String mediaRemoveUri = data.getStringExtra("REMOVE_MEDIA_URI");
                    mDetailVaultPresenter.removeVideoAndRefreshView(mediaRemoveUri);

                    break;
            }
        }
    }

    @Override
    public void loadBannderAds() {
        // A Handler created here uses the calling thread's looper, so the banner load runs after
        // the current message has finished rather than inside it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(viewBannerAds);
            }
        });
    }

    /**
     * super.onBackPressed is not called, so back does not close the screen on its own; the
     * activity finishes through onReturnVideoVault, for example after the discard confirmation.
     */
    @Override
    public void onBackPressed() {
        mDetailVaultPresenter.onBackPressed();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
        // The adapter's selection is cleared before the presenter switches mode, so checks from
        // one editing session do not carry over into the next.
        mAdapter.unSelectAllVideos();
        mDetailVaultPresenter.updateCurrScreen();
        
    }

    @Override
    public void onReturnVideoVault() {
        finish();
    }

    /**
     * Asks whether the current selection may be discarded; OK leaves the screen through
     * onReturnVideoVault and the other button keeps it open.
     */
    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onReturnVideoVault();

                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false).show();

    }

    /**
     * The presenter gets its view and helper before initViews, and loadDefaultScreen comes after
     * it, because the screen callbacks use the toolbar and adapter that initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_album_video_in_vault);

        mDetailVaultPresenter = new DetailAlbumVideoInVaultPresenter();
        mDetailVaultPresenter.attachView(this);
        mDetailVaultHelper = new DetailAlbumVideoInVaultHelper(this);
        mDetailVaultPresenter.setDetailAlbumVideoInVaultHelper(mDetailVaultHelper);

        initViews();
        mDetailVaultPresenter.loadDefaultScreen();

        mDetailVaultPresenter.getVideoAlbumInVault(getIntent());
    }

    /**
     * Listeners are cleared and presenter tasks cancelled before detaching, so late callbacks do
     * not reach a destroyed activity; the dialog is dismissed so its window does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.setItfDetailVideoInVaultListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mDetailVaultPresenter.cancelAllTaskExisted();
        mDetailVaultPresenter.detachView();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
        }
        mConfirmActionDialog = null;
    }

}
