/*
 * Shows a list of MediaObj items in a RecyclerView. Each row shows a thumbnail, a name and a video
 * marker, plus either a selection checkbox or an overflow button depending on select mode. Photos
 * are loaded directly, while video thumbnails come from a background task. The adapter holds
 * shared state: the media list, whether select mode is on and whether all items are selected.
 * ViewHolder reads this state at bind and click time and forwards taps and menu actions to
 * ItfDetailPhotoInVaultListener.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.LoadThumbnailVideoTask;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;

public class DetailMediaInVaultAdapter extends RecyclerView.Adapter<DetailMediaInVaultAdapter.ViewHolder> {

    /**
     * Callbacks to the host: a tap outside select mode, a checkbox toggle in select mode, and a
     * select-all or clear-all that passes the whole list.
     */
    public interface ItfDetailPhotoInVaultListener {
        void onMediaClick(MediaObj photo);

        void onMediaSelect(MediaObj photo);

        void onMediaSelectedAll(boolean isAllSelect, ArrayList<MediaObj> albumObjs);
    }

    private static final String TAG = DetailMediaInVaultAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Stored as the caller's own list with no copy, so changes made elsewhere show after the next
     * notify call. A null list is reported as zero items.
     */
    ArrayList<MediaObj> mMediaList;
    /**
     * refreshAllPhotoSelectStatus copies this flag onto every item, while
     * updateFlagSelectAllPhotos changes it without touching the items.
     */
    private boolean mIsAllSelectPhotos;

    /**
     * When true, rows show the checkbox and hide the overflow button, and a tap toggles selection
     * instead of opening the item.
     */
    private boolean mIsEnableSelectPhotos;

    private ItfDetailPhotoInVaultListener mListener;

    private boolean mIsLoadImageWithCache;

    public DetailMediaInVaultAdapter(Context context, ArrayList<MediaObj> mediaObjs) {
        mContext = context;
        mMediaList = mediaObjs;
        mIsEnableSelectPhotos = false;
        mIsAllSelectPhotos = false;
        mIsLoadImageWithCache = false;
    }

    /**
     * Copies the select-all flag onto every item, redraws all rows and reports the full list. The
     * listener is called without a null check, so it must be set first.
     */
    private void refreshAllPhotoSelectStatus() {
        for (MediaObj photo : mMediaList) {
            photo.setSelected(mIsAllSelectPhotos);
        }
        notifyDataSetChanged();
        mListener.onMediaSelectedAll(mIsAllSelectPhotos, mMediaList);
    }

    public void setLoadImageWithCache(boolean isLoadWithCache) {
        this.mIsLoadImageWithCache = isLoadWithCache;
    }

    @Override
    public int getItemCount() {
        return mMediaList != null ? mMediaList.size() : 0;
    }

    public void hideCheckboxSelectPhotos() {
        mIsEnableSelectPhotos = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Only one row layout exists, so every view type falls to the default case.
        View view;
        switch (type) {
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_in_private_vault_2,
                        parent, false);
                return new ViewHolder(view);
        }
    }

    public void refreshAllPhotos() {
        notifyDataSetChanged();
    }

    public void setItfDetailPhotoInVaultListener(ItfDetailPhotoInVaultListener listener) {
        this.mListener = listener;
    }

    public void showCheckboxSelectPhotos() {
        mIsEnableSelectPhotos = true;
        notifyDataSetChanged();
    }

    /**
     * Forces the flag to false, so every item ends unselected whatever its previous state.
     */
    public void unSelectAllPhotos() {
        mIsAllSelectPhotos = false;
        refreshAllPhotoSelectStatus();
    }

    /**
     * Toggles the flag and applies it to all items. Starting from false, every item becomes
     * selected and onMediaSelectedAll(true, list) fires; a second call clears them all again.
     */
    public void updateAllPhotoSelect() {
        mIsAllSelectPhotos = !mIsAllSelectPhotos;
        refreshAllPhotoSelectStatus();
    }

    /**
     * Only records the flag, with no redraw or callback. The next updateAllPhotoSelect toggles
     * from the value given here.
     */
    public void updateFlagSelectAllPhotos(boolean isAllSelect) {
        mIsAllSelectPhotos = isAllSelect;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.open_more)
        ImageButton btnOpenMore;
        @BindView(R.id.ckb_select)
        AppCompatCheckBox ckbSelect;
        @BindView(R.id.imv_photo)
        ImageView imvPhoto;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        /**
         * Item last bound to this holder. The click handlers act on it, so it changes as the
         * holder is recycled.
         */
        private MediaObj mCurrPhoto;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets every view, including visibility, because a recycled holder keeps the state of its
         * previous item.
         */
        private void binData(int position) {
            mCurrPhoto = mMediaList.get(position);
            if (mCurrPhoto.isPhoto()) {
                MyViewUtils.loadPhotoFitXyNoCache(mContext, mCurrPhoto.getUri(),
                        imvPhoto);
            } else {
                // Video thumbnails load on the shared thread pool, so several rows can load at
                // once off the UI thread.
                LoadThumbnailVideoTask loadThumbnailVideoTask = new LoadThumbnailVideoTask(imvPhoto, true);
                loadThumbnailVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrPhoto.getUri());
            }
            tvName.setText(mCurrPhoto.getRealName());
            // Checked state is read from the item so a recycled checkbox does not carry over
            // another item's state.
            ckbSelect.setChecked(mCurrPhoto.isSelected());
            if (mIsEnableSelectPhotos) {
                MyViewUtils.setVisibility(View.VISIBLE, ckbSelect);
                MyViewUtils.setVisibility(View.GONE, btnOpenMore);
            } else {
                MyViewUtils.setVisibility(View.GONE, ckbSelect);
                MyViewUtils.setVisibility(View.VISIBLE, btnOpenMore);
            }
            ivVideo.setVisibility(mCurrPhoto.isVideo() ? View.VISIBLE : View.GONE);
        }

        private boolean isNeedShowBannerAdd(int position) {
            if (!NetworkUtil.isConnectInternet(mContext)) {
                return false;
            }
            if (mMediaList.size() == 1) {
                return true;
            }
            return (position - 1) % 2 == 0;
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            // With no listener the tap does nothing, not even toggling the checkbox.
            if (mListener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.cv_container:
                    if (mIsEnableSelectPhotos) {
                        // The checkbox is flipped first and its new state is copied to the item.
                        // For example, an unchecked box becomes checked, the item is marked
                        // selected and onMediaSelect receives it.
                        ckbSelect.setChecked(!ckbSelect.isChecked());
                        mCurrPhoto.setSelected(ckbSelect.isChecked());
                        mListener.onMediaSelect(mCurrPhoto);
                    } else {
                        mListener.onMediaClick(mCurrPhoto);
                    }
                    break;
            }
        }

        @OnClick(R.id.open_more)
        void openMore() {
            // The menu is anchored to this row's overflow button and is built fresh on each tap.
            PopupMenu popup = new PopupMenu(mContext, btnOpenMore);
            
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.option_open_media_menu, popup.getMenu());
            
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.open:
                            if (mListener != null) {
                                mListener.onMediaClick(mCurrPhoto);
                            }
                            break;

                        case R.id.open_with:
                            // Runs whether or not a listener is set, unlike the open entry.
                            MyViewUtils.openWithMediaFile(mContext, mCurrPhoto);
                            break;
                    }
                    // Returning true marks every menu click as handled, including ids not matched
                    // above.
                    return true;
                }
            });

            popup.show();
        }
    }
}
