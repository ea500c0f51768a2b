/*
 * Recycler adapter for the videos of one vault album, with a normal mode where tapping a row opens
 * the video and a selection mode where tapping toggles the row's checkbox. Selection state lives
 * on each MediaObj, so binding reads it back and select-all writes it to every item before a full
 * refresh. The two mode flags and the select-all flag are shared by every row holder, and each
 * holder keeps the item it last bound so clicks and the row menu act on it. The listener must be
 * set before any select-all call.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.video.vault.detail.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

public class DetailVideoInVaultAdapter extends RecyclerView.Adapter<DetailVideoInVaultAdapter.ViewHolder> {

    private final static String TAG = "DetailVideoInVaultAdapter";
    private Context mContext;
    /**
     * True while checkboxes are shown; decides both row layout in binData and what a tap does in
     * onClick.
     */
    private boolean mIsEnableSelectVideos;
    private ItfDetailVideoInVaultListener mListener;
    /**
     * Stored as the caller's reference, so changes the caller makes to the list show after the
     * next notify.
     */
    ArrayList<MediaObj> mItems;

    /**
     * Only updates the flag, without touching items or the view, so the next toggle flips from
     * this value.
     */
    public void updateFlagSelectAllVideos(boolean isSelectAll) {
        mIsAllSelectVideos = isSelectAll;
    }

    public interface ItfDetailVideoInVaultListener {

        void onVideoSelect(MediaObj mediaObj);

        void onVideoClick(MediaObj mediaObj);

        void onVideoSelectedAll(boolean isSelect, ArrayList<MediaObj> mItems);

    }

    public DetailVideoInVaultAdapter(Context context, ArrayList<MediaObj> mItems) {
        this.mContext = context;
        this.mItems = mItems;

        mIsEnableSelectVideos = false;
        mIsAllSelectVideos = false;

    }

    /**
     * Remembers whether the last bulk action selected or cleared all items; updateAllVideoSelect
     * flips it.
     */
    private boolean mIsAllSelectVideos;

    /**
     * Writes the flag into every item, redraws all rows, then reports the new state and the full
     * list to the listener, which must already be set.
     */
    private void refreshAllVideoSelectStatus() {
        for (MediaObj m : mItems) {
            m.setSelected(mIsAllSelectVideos);
        }
        notifyDataSetChanged();
        mListener.onVideoSelectedAll(mIsAllSelectVideos, mItems);
    }

    /**
     * Toggles: with the flag false, a call marks every item selected and reports true; a second
     * call clears them all and reports false.
     */
    public void updateAllVideoSelect() {
        mIsAllSelectVideos = !mIsAllSelectVideos;
        refreshAllVideoSelectStatus();
    }

    public void unSelectAllVideos() {
        mIsAllSelectVideos = false;
        refreshAllVideoSelectStatus();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the recycler shows no rows.
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * A full redraw is needed because every visible row must swap its more button for a checkbox.
     */
    public void showCheckboxSelectVideos() {
        mIsEnableSelectVideos = true;
        notifyDataSetChanged();
    }

    public void hideCheckboxSelectVideo() {
        mIsEnableSelectVideos = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DetailVideoInVaultAdapter.ViewHolder viewHolder, int postion) {
        viewHolder.binData(postion);
    }

    @Override
    public DetailVideoInVaultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_in_private_vault, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Needed before select-all, unselect-all or any row tap does anything; row taps are ignored
     * while it is null.
     */
    public void setItfDetailVideoInVaultListener(ItfDetailVideoInVaultListener listenerl) {
        mListener = listenerl;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on each bind; because rows are recycled, it always points at the item now shown, not
         * the first one bound.
         */
        private MediaObj mCurrItems;

        @BindView(R.id.imv_video_center)
        ImageView imgCenter;

        @BindView(R.id.ckb_select_center)
        AppCompatCheckBox ckbSelectCenter;

        @BindView(R.id.tv_name_video_center)
        TextView tvNameCenter;

        @BindView(R.id.open_more)
        ImageButton btnOpenMore;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            if (mListener == null) return;
            if (view.getId() == R.id.cv_container) {

                // In selection mode the checkbox flips and its new state is copied into the item,
                // so a rebind after scrolling shows the same choice.
                if (mIsEnableSelectVideos) {
                    ckbSelectCenter.setChecked(!ckbSelectCenter.isChecked());
                    mCurrItems.setSelected(ckbSelectCenter.isChecked());
                    mListener.onVideoSelect(mCurrItems);
                } else {
                    mListener.onVideoClick(mCurrItems);
                }


            }
        }

        private void binData(int position) {
            mCurrItems = mItems.get(position);
            // The thumbnail is loaded on the shared thread pool so several rows can load in
            // parallel without blocking the UI thread.
            new LoadThumbnailVideoTask(imgCenter, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrItems.getUri());
            tvNameCenter.setText(mCurrItems.getRealName());
            // Reset from the item on every bind, since a recycled row still shows the previous
            // item's checkbox state.
            ckbSelectCenter.setChecked(mCurrItems.isSelected());

            // Checkbox and more button are exclusive: selection mode shows only the checkbox,
            // normal mode only the button.
            if (mIsEnableSelectVideos) {
                MyViewUtils.setVisibility(View.VISIBLE, ckbSelectCenter);
                MyViewUtils.setVisibility(View.GONE, btnOpenMore);
            } else {
                MyViewUtils.setVisibility(View.GONE, ckbSelectCenter);
                MyViewUtils.setVisibility(View.VISIBLE, btnOpenMore);
            }


        }

        private boolean isNeedShowBannerAdd(int postion) {
            if (!NetworkUtil.isConnectInternet(mContext)) {
                return false;
            }

            if (mItems.size() == 1) {
                return true;
            }
            return (postion - 1) % 2 == 0;
        }

        @OnClick(R.id.open_more)
        void openMore() {
            // The menu is anchored to the more button and acts on the item this row last bound.
            PopupMenu popupMenu = new PopupMenu(mContext, btnOpenMore);
            popupMenu.getMenuInflater().inflate(R.menu.option_open_media_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.open_with:
                            MyViewUtils.openWithMediaFile(mContext, mCurrItems);
                            break;
                        case R.id.open:
                            if (mListener != null) {
                                mListener.onVideoClick(mCurrItems);
                            }
                            break;
                    }
                    return true;
                }
            });
            popupMenu.show();

        }

    }
}
