/*
 * Lists media albums, binding each album's cover image and name into a row inflated from
 * item_gallery_photo and reporting taps through ItfGalleryPhotoListener. A refresh flag set by
 * setIsRefreshAllPhotos is passed to the image loader on every bind and switched off once the row
 * at the last index is bound, so rows bound up to that point load with it set.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.gallery.view.adapter;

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
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;

public class GalleryMediaAdapter extends RecyclerView.Adapter<GalleryMediaAdapter.ViewHolder> {
    private final static String TAG = "GalleryMediaAdapter";

    ArrayList<MediaAlbum> mAlbums;
    private Context mContext;
    /**
     * Stays true until the row at the last index is bound; every row bound before that gets the
     * refresh flag.
     */
    private boolean mIsRefreshAllPhotos;

    private ItfGalleryPhotoListener mListener;

    public GalleryMediaAdapter(Context context, ArrayList<MediaAlbum> albums) {
        this.mContext = context;
        this.mAlbums = albums;
    }

    @Override
    public int getItemCount() {
        return mAlbums != null ? mAlbums.size() : 0;
    }

    @Override
    public void onBindViewHolder(GalleryMediaAdapter.ViewHolder holder, int position) {
        holder.binData(mAlbums.get(position));
    }

    @Override
    public GalleryMediaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_gallery_photo, parent, false);
        GalleryMediaAdapter.ViewHolder vh = new GalleryMediaAdapter.ViewHolder(v);
        return vh;
    }

    public void setIsRefreshAllPhotos(boolean b) {
        this.mIsRefreshAllPhotos = b;
    }

    public void setItfGalleryPhotoListener(ItfGalleryPhotoListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_albums)
        TextView tvAlbum;
        @BindView(R.id.imv_gallery)
        ImageView img;

        private MediaAlbum mCurPairAlbums;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.cv_container})
        void onClick(View v) {
            if (v.getId() == R.id.cv_container) {
                // Taps are ignored when no listener has been set.
                if (mListener != null) {
                    mListener.onAlbumClick(mCurPairAlbums);
                }
            }
        }

        private void binData(MediaAlbum albums) {
            mCurPairAlbums = albums;
            MyViewUtils.loadPhotoWithRefreshFlag(mContext,
                    mCurPairAlbums.getCoverUri(), img, mIsRefreshAllPhotos);
            tvAlbum.setText(mCurPairAlbums.getName());
            // With five albums the flag turns off when the holder at position 4 binds; if that row
            // is never bound, the flag stays set.
            if (getAdapterPosition() == getItemCount() - 1) {
                mIsRefreshAllPhotos = false;
            }
        }
    }

    public interface ItfGalleryPhotoListener {
        void onAlbumClick(MediaAlbum item);
    }
}
