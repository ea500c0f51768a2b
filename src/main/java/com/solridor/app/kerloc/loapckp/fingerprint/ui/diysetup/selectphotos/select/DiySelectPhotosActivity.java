/*
 * Album photo picker for the custom-theme setup that lets the user build a selection of at most 10
 * photos, carried across albums. onCreate attaches a SelectPhotosPresenter, builds the views and
 * asks the presenter to load the album named in the intent. displayPhotosInAlbum then takes the
 * incoming selection from the intent, marks the matching photos and refills the list the adapter
 * shows. Adapter taps add or remove photos, and each one is followed by a refresh and a
 * confirm-button update that enables the button only at exactly 10. Back returns the selection to
 * the caller as a result, while confirm moves on to DiySetupConfirmPassActivity.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos.select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.CustomButton;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.ViewToolBar;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos.select.view.DiySelectPhotosAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.presenter.SelectPhotosPresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class DiySelectPhotosActivity extends BaseMediaActivity implements ViewToolBar.ItfToolbarClickListener,
        DiySelectPhotosAdapter.ItfSelectPhotoListener, SelectPhotosMvpView {

    @BindView(R.id.view_root)
    public View viewRoot;

    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    CustomButton mBtnConfirm;

    protected DiySelectPhotosAdapter mAdapter;

    /**
     * Selection carried between albums. It starts empty, is replaced by the list from the intent
     * in displayPhotosInAlbum, and is then edited by photo clicks and deletes.
     */
    private ArrayList<MediaObj> mListGallerySelectedPhotos = new ArrayList<>();

    @BindView(R.id.btn_ok)
    ImageView mImgSelectPhoto;
    private ViewToolBar mToolbar;
    /**
     * List object handed to the adapter. It is cleared and refilled in place, so the adapter keeps
     * the same instance.
     */
    private ArrayList<MediaObj> mPairPhotos;
    /**
     * Shared by both confirmation dialogs. Each new dialog dismisses the one still showing first,
     * so at most one is tracked, and onDestroy dismisses it.
     */
    private AlertDialog mConfirmActionDialog;

    protected SelectPhotosPresenter mPresenter;

    private SelectPhotosHelper mSelectPhotosHelper;

    /**
     * Marks each loaded photo whose id is in the current selection, so photos picked earlier,
     * including in another album, show as selected.
     */
    private void checkSelectedPhoto(Vector<MediaObj> photos) {
        for (MediaObj photo : photos) {
            if(isSelectedPhoto(photo, mListGallerySelectedPhotos)) {
                photo.setSelected(true);
            }
        }
    }


    private void gotoPasswordConfirm() {
        Intent intent = new Intent(DiySelectPhotosActivity.this, DiySetupConfirmPassActivity.class);
        intent.putExtra("EXTRA_SELECTED_PHOTOS", mListGallerySelectedPhotos);
        // The theme index is relayed straight from this screen's intent, defaulting to 0, and the
        // screen is started for result with request code 101.
        intent.putExtra("INDEX_THEME", getIntent().getIntExtra("INDEX_THEME", 0));

        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        AppLogger.d("INDEX_THEME: " + getIntent().getIntExtra("INDEX_THEME", 0));
        startActivityForResult(intent, 101);
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPasswordConfirm();
            }
        });
    }

    /**
     * Linear scan comparing getId() values with ==. A null photo never matches, and an empty list
     * returns false.
     */
    private boolean isSelectedPhoto(MediaObj photo, ArrayList<MediaObj> listSelected) {

        for (MediaObj selectPhoto : listSelected) {
            if (photo != null) {
                if (photo.getId() == selectPhoto.getId()) {
                    return true;
                }
            }
        }

        return false;
    }

    private void removePhotoFromSelectedList(MediaObj photo) {

        // Walks backwards so that removing index i leaves the unvisited lower indices unchanged.
        // Every entry with the same id is removed, not only the first.
        for (int i = mListGallerySelectedPhotos.size() - 1; i >= 0; i--) {
            if(mListGallerySelectedPhotos.get(i).getId() == photo.getId()) {
                mListGallerySelectedPhotos.remove(i);
            }
        }
    }

    /**
     * The label appends a count such as (9/10). With 9 the button stays disabled; with 10 it is
     * enabled.
     */
    private void updateConfirmButton() {
        StringBuilder btnConfirmTitle = new StringBuilder();
        btnConfirmTitle.append(getResources().getString(R.string.confirm_photos)).append(" (").append(mListGallerySelectedPhotos.size()).append("/").append(10).append(")");

        mBtnConfirm.setText(btnConfirmTitle.toString());
        mBtnConfirm.setEnabled(mListGallerySelectedPhotos.size() == 10);
    }

    @Override
    public void backToPrivatePhotoVault() {
        new AlertDialog.Builder(this).
                setTitle(getString(R.string.title_operation_success_full)).setMessage(getString(R.string.msg_done_let_go_to_the_photo_vault)).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }

        }).setCancelable(false).show();
    }

    @Override
    public void confirmMovePhotosToPrivateVault() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        mConfirmActionDialog = new AlertDialog.Builder(this).
                setTitle(getString(R.string.title_move_in_media)).setMessage(getString(R.string.msg_confirm_to_move_into_private_vault)).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                mPresenter.movePhotosToVault();
            }

        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setIcon(R.drawable.ic_lock).setCancelable(false).show();
    }

    @Override
    public void confirmOnBackPressed() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Discard confirmation. OK finishes through onFinish without setting a result, unlike
        // onBackPressed.
        mConfirmActionDialog = new AlertDialog.Builder(this).
                setMessage(getString(R.string.msg_discard_selected)).setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                onFinish();
            }

        }).setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setCancelable(false).show();
    }

    @Override
    public void displayPhotosInAlbum(Vector<MediaObj> listPhotos) {
        // The selection is reset from the intent extra each time photos are displayed, so choices
        // made here before a reload are replaced. getExtras() must be non-null here.
        mListGallerySelectedPhotos = (ArrayList<MediaObj>) getIntent().getExtras().getSerializable("EXTRA_SELECTED_PHOTOS");

        checkSelectedPhoto(listPhotos);

        mPairPhotos.clear();
        mPairPhotos.addAll(listPhotos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyPhotoNeedPrivate() {
        Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
    }

    public void initViews() {
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);

        mPairPhotos = new ArrayList<>();
        mAdapter = new DiySelectPhotosAdapter(this, mPairPhotos);

        mAdapter.setItfSelectPhotoListener(this);
        rvPhotos.setAdapter(mAdapter);

        mBtnConfirm = findViewById(R.id.btn_diy_confirm);
        mBtnConfirm.setVisibility(View.VISIBLE);
        // The btn_ok image is hidden, which leaves the confirm button as the visible way forward.
        mImgSelectPhoto.setVisibility(View.GONE);

        // mListGallerySelectedPhotos is still the empty initial list here, so the button starts
        // disabled; onResume recomputes its state.
        if(mListGallerySelectedPhotos.size() != 10) {
            mBtnConfirm.setEnabled(false);
        }

        viewRoot.setBackgroundResource(R.drawable.gradient_pink_selector);

        initListener();
        // Registered here and unregistered in onDestroy, so the two calls must stay balanced.
        registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));

        overridePendingTransition(0, 0);

    }

    /**
     * Does not call super. The selection is always sent back as RESULT_OK data, which
     * GalleryPhotoDiyActivity reads in onActivityResult; the toolbar's left button also lands
     * here.
     */
    @Override
    public void onBackPressed() {
        Intent resultData = new Intent();
        resultData.putExtra("EXTRA_SELECTED_PHOTOS", mListGallerySelectedPhotos);
        setResult(RESULT_OK, resultData);

        finish();
    }

    @OnClick(R.id.btn_ok)
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);

        switch (view.getId()) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        // The view is attached and the helper set before the album load. initViews also runs
        // first, so mPairPhotos and mAdapter exist if displayPhotosInAlbum is called.
        mPresenter = new SelectPhotosPresenter();
        mPresenter.attachView(this);
        mSelectPhotosHelper = new SelectPhotosHelper(this);
        mPresenter.setSelectPhotoHelper(mSelectPhotosHelper);

        initViews();

        mPresenter.getPhotoInAlbums(getIntent());

    }

    @Override
    public void onDeleteClick(MediaObj mediaObj) {
        removePhotoFromSelectedList(mediaObj);

        mediaObj.setSelected(false);

        mAdapter.notifyDataSetChanged();

        updateConfirmButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }

        // Listeners are cleared and the presenter detached, so late callbacks do not reach the
        // destroyed activity.
        mToolbar.setItfToolbarClickListener(null);
        mAdapter.setItfSelectPhotoListener(null);

        mPresenter.detachView();

        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onPhotoClick(MediaObj mediaObj) {

        // The selection is capped at 10. With 9 selected, a tap adds the photo and the count
        // reaches 10, which enables confirm; at 10, a toast is shown and the selection does not
        // change.
        if (mListGallerySelectedPhotos.size() < 10) {
            mListGallerySelectedPhotos.add(mediaObj);

            // save photo selected status
            mediaObj.setSelected(true);
        } else {
            showToast(R.string.select_at_most_10_photos);
        }

        mAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateConfirmButton();
    }

    @Override
    public void showTitleToolbar(String caption) {
        mToolbar.showTextTitle(caption);
    }
}
