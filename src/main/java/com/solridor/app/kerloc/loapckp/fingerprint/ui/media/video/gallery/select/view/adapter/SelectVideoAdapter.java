/*
 * Shows an album's videos as a grid of selectable items, each with a thumbnail, a name and a cover
 * overlay marking selection. Binding resets the thumbnail and loads it in the background. Tapping
 * an item flips that video's selected flag, updates the overlay and notifies the registered
 * ItfSelectVideoListener. The adapter holds the caller's list and changes the selection flags of
 * its MediaObj items directly.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.select.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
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
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.LoadThumbnailVideoTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.utility.UtilsLib;

import java.io.File;
import java.util.ArrayList;

public class SelectVideoAdapter extends RecyclerView.Adapter<SelectVideoAdapter.ViewHolder> {
    private static final String TAG = SelectVideoAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<MediaObj> mVideoList;
    private GridLayoutManager layoutManager;
    private ItfSelectVideoListener mListener;

    public SelectVideoAdapter(Context mContext, ArrayList<MediaObj> mVideoList) {
        this.mContext = mContext;
        this.mVideoList = mVideoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_select, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(mVideoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is only reached for positions below this
        // count.
        return mVideoList != null ? mVideoList.size() : 0;
    }

    public void setItfSelectVideoListener(ItfSelectVideoListener listener) {
        mListener = listener;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_video_left)
        ImageView imgVideoLeft;
        @BindView(R.id.imv_cover_left)
        ImageView imgCoverLeft;
        @BindView(R.id.tv_name_video_left)
        TextView tvNameVideoLeft;
        private MediaObj mCurVideo;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Any exception while binding is printed and swallowed, leaving the row partly filled
         * rather than crashing the list.
         */
        private void binData(MediaObj video, int pos) {
            try {
                this.mCurVideo = video;

                // The placeholder is set first so a recycled row does not keep the previous
                // video's thumbnail while the new one loads.
                imgVideoLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_image));

                imgVideoLeft.setTag(pos);

                loadThumbnailVideo(imgVideoLeft, mCurVideo, pos);

                tvNameVideoLeft.setText(this.mCurVideo.getName());

                if (mCurVideo.isSelected()) {
                    imgCoverLeft.setVisibility(View.VISIBLE);
                } else {
                    imgCoverLeft.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void loadThumbnailVideo(ImageView imageView, MediaObj mediaObj, int position) {
            // Thumbnails load on the shared thread pool, so several run in parallel instead of
            // queuing on AsyncTask's serial default executor.
            new LoadThumbnailVideoTask(imageView)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mediaObj.getUri());
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            if (view.getId() == R.id.cv_container) {
                // File.length also returns 0 for a missing file, so missing and empty files both
                // lead to the toast below.
                File file = new File(mCurVideo.getUri());
                // Empty files cannot be selected
                if (file.length() == 0) {
                    UtilsLib.showToast(mContext, mContext.getString(R.string.msg_alert_select_bad_file));
                    return;
                }

                // The flag is toggled even without a listener, but the overlay is refreshed only
                // when one is set; otherwise it changes on the next bind.
                mCurVideo.setSelected(!mCurVideo.isSelected());

                if (mListener != null) {
                    imgCoverLeft.setVisibility(mCurVideo.isSelected() ? View.VISIBLE : View.GONE);

                    mListener.onVideoClick(mCurVideo);
                }
            }
        }
    }

    /**
     * Receives a video after its selected flag has been flipped, so isSelected gives the new
     * state.
     */
    public interface ItfSelectVideoListener {
        void onVideoClick(MediaObj video);
    }
}
