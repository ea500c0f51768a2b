/*
 * Screen that lists the media of one album and lets the user pick items to move into the private
 * vault. The activity is the view for SelectPhotosPresenter: item taps, the OK button and back are
 * all forwarded to the presenter, which calls back to fill the list, set the title, show
 * confirmation dialogs or finish. One mConfirmActionDialog field holds whichever confirmation is
 * open, and each new dialog dismisses the previous one first.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.presenter.SelectPhotosPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.view.adapter.SelectMediaAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class SelectMediaActivity extends BaseMediaActivity implements ViewToolBar.ItfToolbarClickListener,
        SelectPhotosMvpView, SelectMediaAdapter.ItfSelectPhotoListener {

    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    /**
     * The adapter is built over mPhotoList, so that list is refilled in place rather than
     * replaced.
     */
    protected SelectMediaAdapter mAdapter;
    private ArrayList<MediaObj> mPhotoList;
    /**
     * Holds at most one open confirmation, either discard-on-back or move-to-vault; onDestroy
     * dismisses it.
     */
    private AlertDialog mConfirmActionDialog;
    protected SelectPhotosPresenter mPresenter;
    private ViewToolBar mToolbar;
    private SelectPhotosHelper mSelectPhotosHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        // The view is attached and the helper set before loading, and initViews runs before
        // getPhotoInAlbums so mToolbar, mPhotoList and mAdapter exist if the presenter calls back
        // into the view.
        mPresenter = new SelectPhotosPresenter();
        mPresenter.attachView(this);

        mSelectPhotosHelper = new SelectPhotosHelper(this);
        mPresenter.setSelectPhotoHelper(mSelectPhotosHelper);
        initViews();

        mPresenter.getPhotoInAlbums(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog here keeps its window from outliving the activity.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Clearing these listeners leaves the toolbar and adapter with no reference back to this
        // finished activity.
        mToolbar.setItfToolbarClickListener(null);
        mAdapter.setItfSelectPhotoListener(null);

        mPresenter.detachView();
    }

    @OnClick({R.id.btn_ok})
    void onClick(View v) {
        // Only btn_ok is bound to this handler; what follows the click is decided by the
        // presenter.
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (v.getId()) {
            case R.id.btn_ok:
                mPresenter.validateBeforeToPrivateVault();
                break;
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    public void showTitleToolbar(String title) {
        mToolbar.showTextTitle(title);
    }

    @Override
    public void displayPhotosInAlbum(Vector<MediaObj> listPhotos) {
        // Clear then addAll keeps the same list object the adapter was given, so
        // notifyDataSetChanged shows the new album contents.
        mPhotoList.clear();
        mPhotoList.addAll(listPhotos);
        mAdapter.notifyDataSetChanged();
    }

    public void initViews() {
        // Binding must come first, because viewRoot and rvPhotos stay null until ButterKnife fills
        // them.
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);

        mPhotoList = new ArrayList<>();
        mAdapter = new SelectMediaAdapter(this, mPhotoList);
        mAdapter.setItfSelectPhotoListener(this);
        rvPhotos.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back is handed to the presenter and does not close
        // the screen by itself.
        mPresenter.onBackPressed();
    }

    @Override
    public void emptyPhotoNeedPrivate() {
        Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    @Override
    public void confirmOnBackPressed() {
        // Any dialog still showing is dismissed before the new one takes over the field.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Non-cancelable, so the user must pick OK, which finishes through onFinish, or No, which
        // only closes the dialog.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onFinish();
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
    public void confirmMovePhotosToPrivateVault() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Yes starts the move in the presenter and No only closes the dialog; back and outside
        // taps cannot dismiss it.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mPresenter.movePhotosToVault();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(R.drawable.ic_lock)
                .setCancelable(false)
                .show();
    }

    @Override
    public void backToPrivatePhotoVault() {
        showToast(R.string.move_to_vault_successfully);
        // RESULT_OK is set before finish so the calling screen learns the move succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onPhotoClick(MediaObj photos) {
        // Each item tap goes to the presenter's updateListPhotoNeedPrivate; this activity keeps no
        // selection state of its own.
        mPresenter.updateListPhotoNeedPrivate(photos);
    }

}
