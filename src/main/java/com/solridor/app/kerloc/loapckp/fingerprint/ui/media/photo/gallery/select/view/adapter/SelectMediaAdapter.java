/*
 * Shows a grid of media items for selection, each row inflated from item_photo_select and filled
 * by its ViewHolder from the list passed to the constructor. A tap on a row flips the item's
 * selected flag, shows or hides the cover overlay and passes the item to the
 * ItfSelectPhotoListener, which is how the screen learns of selection changes. Files with zero
 * length are refused with a toast and left unchanged.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.select.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.utility.UtilsLib;

import java.io.File;
import java.util.ArrayList;

public class SelectMediaAdapter extends RecyclerView.Adapter<SelectMediaAdapter.ViewHolder> {

    private final static String TAG = "SelectMediaAdapter";

    /**
     * Held by reference, so changes the owner makes appear after a notify call; null counts as
     * empty.
     */
    private ArrayList<MediaObj> mPhotoList;
    private Context mContext;

    private ItfSelectPhotoListener mListener;

    public SelectMediaAdapter(Context context, ArrayList<MediaObj> list) {
        this.mContext = context;
        this.mPhotoList = list;
    }

    @Override
    public int getItemCount() {
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(mPhotoList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_photo_select, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public void setItfSelectPhotoListener(ItfSelectPhotoListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_photo)
        ImageView imgPhoto;
        @BindView(R.id.imv_cover)
        ImageView imgCover;
        @BindView(R.id.iv_is_video)
        ImageView ivVideo;
        @BindView(R.id.tv_name)
        TextView tvName;

        private MediaObj mCurrPhoto;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.cv_container})
        void onClick(View v) {
            if (v.getId() == R.id.cv_container) {

                File file = new File(mCurrPhoto.getUri());
                // File.length also returns 0 for a missing file, so both empty and absent files
                // stop here before the selection changes.
                if (file.length() == 0) {
                    UtilsLib.showToast(mContext, mContext.getString(R.string.msg_alert_select_bad_file));
                    return;
                }
                // The flag flips even without a listener, but the overlay is redrawn and the
                // change reported only when one is set; otherwise the cover catches up on the next
                // bind.
                mCurrPhoto.setSelected(!mCurrPhoto.isSelected());
                if (mListener != null) {
                    imgCover.setVisibility(mCurrPhoto.isSelected() ? View.VISIBLE : View.GONE);
                    mListener.onPhotoClick(mCurrPhoto);
                }
            }
        }

        private void binData(MediaObj photo) {
            // Kept so onClick acts on whichever item this recycled holder currently shows.
            mCurrPhoto = photo;
            MyViewUtils.loadPhoto(mContext, mCurrPhoto.getUri(), imgPhoto);
            tvName.setText(mCurrPhoto.getName());
            AppLogger.d("JDOE: " + mCurrPhoto.getName() + "|" + mCurrPhoto.isSelected());
            // Visibility is set both ways on every bind because a recycled holder keeps the
            // previous item's state.
            imgCover.setVisibility(mCurrPhoto.isSelected() ? View.VISIBLE : View.GONE);
            ivVideo.setVisibility(mCurrPhoto.isVideo() ? View.VISIBLE : View.GONE);
        }
    }

    public interface ItfSelectPhotoListener {
        void onPhotoClick(MediaObj item);
    }
}
