/*
 * Shows a single intruder photo in DetailPhotoActivity's viewer and adds a save-to-gallery button
 * and a banner ad. initViews runs the parent setup first, then restyles the toolbar, wires the
 * button and queues the ad load. Saving asks for confirmation, then copies the photo currently
 * shown through IntruderMvpModel.copyPhotosToGallery.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder.detail;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder.IntruderMvpModel;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAdUtil;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Vector;

public class ViewIntruderImageActivity extends DetailPhotoActivity {

    @BindView(R.id.tv_save_to_gallery)
    TextView tvSaveToGallery;
    @BindView(R.id.view_ad)
    FrameLayout viewAd;

    private void onClickSaveToGallery() {
        DialogUtils.showConfirmDialog(this, R.string.confirm_save_intruder_image_to_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Wraps the current photo in a one-element Vector because the model copies a
                // batch. The success toast is shown whatever boolean the copy returns.
                IntruderMvpModel.copyPhotosToGallery(new Vector<>(Collections.singletonList(currPhoto)), new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ToastUtils.show(R.string.msg_success);
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        viewToolBar.setBackGround(R.drawable.nav_bg);
        tvSaveToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSaveToGallery();
            }
        });
        loadBannerAds();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_intruder_image;
    }

    public void loadBannerAds() {
        // A Handler created on this thread defers the ad load until initViews has returned and the
        // current message has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MyAdUtil.loadBannerTo(viewAd);
            }
        });
    }
}
