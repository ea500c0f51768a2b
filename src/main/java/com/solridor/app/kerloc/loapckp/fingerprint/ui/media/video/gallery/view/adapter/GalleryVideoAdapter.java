/*
 * Feeds a RecyclerView with one card per MediaAlbum. Each card shows the album name and a video
 * thumbnail loaded in the background, and tapping a card reports that album to the registered
 * listener. The list is stored by reference, not copied. The owner changes it in place and calls
 * notifyDataSetChanged to refresh the cards.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.gallery.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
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
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public class GalleryVideoAdapter extends RecyclerView.Adapter<GalleryVideoAdapter.ViewHolder> {
    private static final String TAG = "GalleryVideoAdapter";
    private Context mContext;
    private ItfGalleryVideoListener mListener;
    ArrayList<MediaAlbum> mAlbums;

    public GalleryVideoAdapter(Context context, ArrayList<MediaAlbum> pairAlbums) {
        this.mContext = context;
        this.mAlbums = pairAlbums;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any data exists.
        return mAlbums != null ? mAlbums.size() : 0;
    }

    @Override
    public void onBindViewHolder(final GalleryVideoAdapter.ViewHolder holder, final int position) {
        holder.binData(mAlbums.get(position));
    }


    @Override
    public GalleryVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.item_gallery_video, parent, false);
        GalleryVideoAdapter.ViewHolder viewHolder = new GalleryVideoAdapter.ViewHolder(view);
        return viewHolder;
    }

    public void setItfGalleryVideoListener(ItfGalleryVideoListener listener) {
        this.mListener = listener;
    }

    /**
     * Lets the host react to a tapped album without the adapter knowing what screen it lives in.
     */
    public interface ItfGalleryVideoListener {
        void onAlbumClick(MediaAlbum album);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery_left)
        ImageView imgThumb;
        @BindView(R.id.tv_albums_left)
        TextView tvAlbums;
        /**
         * The album most recently bound to this holder. It changes as the holder is recycled, and
         * onClick reports whatever album it holds at tap time.
         */
        private MediaAlbum mCurrVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void binData(MediaAlbum currVideo) {
            this.mCurrVideo = currVideo;
            // Runs on THREAD_POOL_EXECUTOR rather than AsyncTask's default serial executor, so
            // thumbnails for several visible cards can load in parallel.
            new LoadThumbnailVideoTask(imgThumb).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrVideo.getCoverUri());
            tvAlbums.setText(mCurrVideo.getName());

        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // The listener is optional and the host clears it on teardown, so a tap with
                    // no listener set is ignored.
                    if (mListener != null) {
                        mListener.onAlbumClick(mCurrVideo);
                    }
                    break;
            }
        }
    }

}
