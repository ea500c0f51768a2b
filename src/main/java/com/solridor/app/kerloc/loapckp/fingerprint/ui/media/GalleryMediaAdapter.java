/*
 * Shows one row per media album in a RecyclerView. Each row displays the album cover, its name,
 * how many items it holds and a badge when it contains video, and tapping a row hands that album
 * to the registered listener. The album list comes from the constructor and is read on every bind.
 * A refresh flag set through setIsRefreshAllPhotos is shared by all rows and forces cover reloads
 * until the last row has been bound.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media;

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
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaAlbum;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryMediaAdapter extends RecyclerView.Adapter<GalleryMediaAdapter.ViewHolder> {
    private static final String TAG = "GalleryMediaAdapter";
    private Context mContext;
    ArrayList<MediaAlbum> mAlbums;
    private boolean mIsRefreshAllPhotos;
    private ItfGalleryMediaListener mListener;

    public GalleryMediaAdapter(Context mContext, ArrayList<MediaAlbum> mAlbums) {
        this.mContext = mContext;
        this.mAlbums = mAlbums;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked for a position in it.
        return mAlbums != null ? mAlbums.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(mAlbums.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_media,
                parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery)
        ImageView img;
        @BindView(R.id.iv_has_video)
        ImageView ivHasVideo;
        @BindView(R.id.tv_albums)
        TextView tvAlbum;
        @BindView(R.id.tv_count)
        TextView tvCount;

        /**
         * Album currently shown by this row, kept so that a click reports the album bound now
         * rather than one from an earlier position.
         */
        private MediaAlbum mCurPairAlbums;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void binData(MediaAlbum pairItem) {
            mCurPairAlbums = pairItem;
            MyViewUtils.loadPhotoWithRefreshFlag(mContext, mCurPairAlbums.getCoverUri(), img,
                    mIsRefreshAllPhotos);
            tvAlbum.setText(mCurPairAlbums.getName());
            // The flag is read for the cover load above before it is cleared here, so the last row
            // still reloads. With five albums and the flag on, rows 0 to 4 all reload their
            // covers, and binding row 4 turns the flag off for later scrolling.
            if (getAdapterPosition() == getItemCount() - 1) {
                mIsRefreshAllPhotos = false;
            }
            ivHasVideo.setVisibility(isHasAtLeastOneVideoFile(mCurPairAlbums.getMediaList()) ?
                    View.VISIBLE : View.GONE);
            // The count is the size of the whole media list, photos and videos together.
            tvCount.setText(mCurPairAlbums.getMediaList().size() + "");
        }

        private boolean isHasAtLeastOneVideoFile(Vector<MediaObj> mediaList) {
            for (MediaObj obj : mediaList) {
                // Only the exact file type ".video" counts, and the loop stops at the first match.
                if (".video".equals(obj.getFileType())) {
                    return true;
                }
            }
            return false;
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // Clicks made while no listener is registered are ignored.
                    if (mListener != null) {
                        mListener.onAlbumClick(mCurPairAlbums);
                    }
                    break;
            }
        }
    }

    public void setIsRefreshAllPhotos(boolean mIsRefreshAllPhotos) {
        this.mIsRefreshAllPhotos = mIsRefreshAllPhotos;
    }

    public void setItfGalleryMediaListener(ItfGalleryMediaListener listener) {
        this.mListener = listener;
    }

    public interface ItfGalleryMediaListener {
        void onAlbumClick(MediaAlbum album);
    }
}
