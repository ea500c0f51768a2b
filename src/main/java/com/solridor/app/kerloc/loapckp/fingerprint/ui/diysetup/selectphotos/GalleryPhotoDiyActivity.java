/*
 * Gallery album screen for the custom-theme setup that gathers exactly 10 photos before moving on
 * to passcode confirmation. Tapping an album opens DiySelectPhotosActivity for result with the
 * current selection, the theme index and the optional secondary-password flag. When that screen
 * backs out it returns the updated list, which onActivityResult stores and onResume then shows in
 * the confirm button. The confirm button sends the same three values to
 * DiySetupConfirmPassActivity. The finish broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.CustomButton;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos.select.DiySelectPhotosActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;

import java.util.ArrayList;

public class GalleryPhotoDiyActivity extends GalleryMediaActivity {

    @BindView(R.id.btn_diy_confirm)
    CustomButton mBtnConfirm;

    /**
     * Theme index read from the launching intent (default 0) and passed unchanged to both screens
     * this one starts.
     */
    private int mDiyIndexTheme;

    /**
     * Photos chosen so far across all albums; the whole list is replaced by the one
     * DiySelectPhotosActivity returns.
     */
    ArrayList<MediaObj> mSelectedPhotos = new ArrayList<>();

    private void gotoPasswordConfirm() {
        Intent intent = new Intent(GalleryPhotoDiyActivity.this, DiySetupConfirmPassActivity.class);
        intent.putExtra("EXTRA_SELECTED_PHOTOS", mSelectedPhotos);
        intent.putExtra("INDEX_THEME", mDiyIndexTheme);
        // The secondary-password flag is forwarded only as a presence marker: if the extra exists
        // at all, true is sent, whatever its original value.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        startActivity(intent);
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
     * The label adds progress after the confirm_photos text, for example (7/10). The button is
     * enabled only at exactly 10, so with 7 it stays disabled.
     */
    private void updateConfirmButton() {
        StringBuilder btnConfirmTitle = new StringBuilder();
        btnConfirmTitle.append(getResources().getString(R.string.confirm_photos)).append(" (").append(mSelectedPhotos.size()).append("/").append(10).append(")");

        mBtnConfirm.setText(btnConfirmTitle.toString());
        mBtnConfirm.setEnabled(mSelectedPhotos.size() == 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, not the result code. A result with no data or no
        // extras leaves the current selection unchanged.
        if(requestCode == REQUEST_CODE_SELECT_PHOTOS) {
            if(data != null) {
                if(data.getExtras() != null) {
                    mSelectedPhotos = (ArrayList<MediaObj>) data.getExtras()
                            .getSerializable("EXTRA_SELECTED_PHOTOS");
                }
            }
        }
    }

    @Override
    public void onAlbumClick(MediaAlbum album) {
        Intent albumIntent = new Intent(GalleryPhotoDiyActivity.this, DiySelectPhotosActivity.class);
        albumIntent.putExtra("photo_album", album);
        albumIntent.putExtra("EXTRA_SELECTED_PHOTOS", mSelectedPhotos);
        albumIntent.putExtra("INDEX_THEME", mDiyIndexTheme);
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            albumIntent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }

        startActivityForResult(albumIntent, REQUEST_CODE_SELECT_PHOTOS);
    }

    @Override
    public void onBackPressed() {
        // With photos selected, leaving needs confirmation. The positive action calls the
        // superclass back handling directly, so it does not re-enter this override.
        if(!mSelectedPhotos.isEmpty()) {
            DialogUtils.showConfirmDialog(this, R.string.confirm_exit_setup_diy, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GalleryPhotoDiyActivity.super.onBackPressed();
                }
            }, null);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBtnConfirm must already be bound when super.onCreate returns; otherwise this line
        // throws.
        mBtnConfirm.setVisibility(View.VISIBLE);

        mDiyIndexTheme = getIntent().getIntExtra("INDEX_THEME", 0);

        initListener();
        overridePendingTransition(0, 0);
        registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onActivityResult when returning from album selection, so the label reflects
        // the returned list.
        updateConfirmButton();
    }
}
