/*
 * Lets the user pick videos from an album and move them into the private vault. onCreate wires a
 * SelectVideosPresenter to this view and a SelectVideosHelper, builds the grid, then starts
 * loading from the launching intent; the presenter calls back into the SelectVideosMvpView methods
 * here to fill the grid, set the title, warn on an empty selection, confirm and report success.
 * Video taps, the OK button, the back key and the toolbar's left image are all forwarded to the
 * presenter.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.model.SelectVideosHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.presenter.SelectVideosPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.view.SelectVideosMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.view.adapter.SelectVideoAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.ArrayList;

public class SelectVideosActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener,
        SelectVideosMvpView, SelectVideoAdapter.ItfSelectVideoListener{

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.view_root)
    View viewRoot;

    protected SelectVideoAdapter mSelectVideoAdapter;
    /**
     * Shared with the adapter, which is built over this list in initViews.
     */
    private ArrayList<MediaObj> mPairVideos;
    /**
     * Holds whichever confirmation dialog is open, move or discard, so a new one can replace it
     * and onDestroy can dismiss it.
     */
    private AlertDialog mConfirmActionDialog;
    private ViewToolBar mToolbar;

    private SelectVideosPresenter mSelectVideoPresenter;
    private SelectVideosHelper mSelectVideosHelper;

    @Override
    public void displayVideosInAlbum(ArrayList<MediaObj> videoList) {
        // The list is cleared and refilled rather than reassigned, keeping the object the adapter
        // was given; notifyDataSetChanged then redraws the grid.
        mPairVideos.clear();
        mPairVideos.addAll(videoList);
        mSelectVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyVideoNeedPrivate() {
        Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void backToPrivateVideoVault() {
        ToastUtils.show(R.string.move_to_vault_successfully);
        // RESULT_OK tells the screen that started this one that the move finished.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void confirmMoveVideoToPrivateVault() {
        // Any dialog already on screen is dismissed first so only one confirmation is shown and
        // referenced at a time.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Not cancelable, so only Yes or No closes it, and only Yes starts the move.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.cancel();

                    mSelectVideoPresenter.moveVideosToVault();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setIcon(R.drawable.ic_lock)
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    dialog.cancel();
                    // Confirming discards the selection by finishing without setting a result.
                    onFinish();
                })
                .setNegativeButton(R.string.action_no, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    @Override
    public void onVideoClick(MediaObj videoObj) {
        mSelectVideoPresenter.updateListVideoNeedPrivate(videoObj);
    }

    @Override
    public void showTitleToolBar(String title) {
        mToolbar.showTextTitle(title);
    }

    @OnClick({R.id.btn_ok})
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.btn_ok:
                mSelectVideoPresenter.validateBeforeToPrivateVault();
                break;
        }
    }

    public void initViews() {
        // Binding must come first, because the toolbar and adapter below use viewRoot and rvVideos
        // injected here.
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);

        mPairVideos = new ArrayList<>();
        mSelectVideoAdapter = new SelectVideoAdapter(this, mPairVideos);
        mSelectVideoAdapter.setItfSelectVideoListener(this);
        // The column count comes from the span_count_gallery integer resource.
        mSelectVideoAdapter.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.span_count_gallery)));
        rvVideos.setAdapter(mSelectVideoAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_videos);

        mSelectVideoPresenter = new SelectVideosPresenter();
        mSelectVideoPresenter.attachView(this);

        mSelectVideosHelper = new SelectVideosHelper(this);

        mSelectVideoPresenter.setGetAlbumVideoAndMoveToVaultResult(mSelectVideosHelper);

        initViews();

        // Loading comes last because its results arrive through displayVideosInAlbum and
        // showTitleToolBar, which need the list, adapter and toolbar that initViews creates.
        mSelectVideoPresenter.getPhotoInAlbums(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the open dialog, drops the toolbar's and adapter's references to this
        // activity, and detaches it from the presenter.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mToolbar.setItfToolbarClickListener(null);
        mSelectVideoAdapter.setItfSelectVideoListener(null);
        mSelectVideoPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key alone does not close the screen; the
        // presenter decides what follows.
        mSelectVideoPresenter.onBackPressed();
    }

    @Override
    public void onClickImgLeft() {
        // The toolbar's left image behaves exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onFinish() {
        finish();
    }
}
