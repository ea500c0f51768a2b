/*
 * Feeds a vector of MediaObj photos to a RecyclerView and tracks a selection as a set of adapter
 * positions. A long press adds a position and enters select mode. While any position is selected,
 * taps toggle membership instead of opening the photo. Every selection change calls the listener's
 * onSelectedChanged so the host can show or hide its actions. Replacing the data clears the
 * selection, so old positions are not applied to a new list.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.intruder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;

import java.util.HashSet;
import java.util.Vector;

public class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.ViewHolder> {

    private Vector<MediaObj> mListPhotos;
    private OnItemClickListener mListener;

    /**
     * Select mode simply means this set is non-empty; the positions stay meaningful only until the
     * list is replaced.
     */
    private HashSet<Integer> mSelectedPos = new HashSet<>();

    public IntruderAdapter() {
        mListPhotos = new Vector<>();
    }

    private void addToSelectedPos(int pos) {
        mSelectedPos.add(pos);
        if (mListener != null) {
            mListener.onSelectedChanged();
        }
    }

    private void removeFromSelectedPos(int pos) {
        mSelectedPos.remove(pos);
        if (mListener != null) {
            mListener.onSelectedChanged();
        }
    }

    public void clearSelectedPos() {
        mSelectedPos.clear();
        if (mListener != null) {
            mListener.onSelectedChanged();
        }
        // Rebinds every row so all checkboxes hide.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mListPhotos.size();
    }

    /**
     * Returns the live set, not a copy; the activity maps it to photos through
     * IntruderMvpModel.selectMediaByIndexes.
     */
    public HashSet<Integer> getSelectedPos() {
        return mSelectedPos;
    }

    public boolean isSelectMode() {
        return !mSelectedPos.isEmpty();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intruder_image, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void updateData(Vector<MediaObj> listPhotos) {
        // Clearing before the swap also fires onSelectedChanged, so the host's selection UI resets
        // before the new rows bind.
        clearSelectedPos();
        mListPhotos = listPhotos;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClickViewImage(int position);

        void onSelectedChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        private final View mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = itemView;
        }

        /**
         * Example: with {2} selected, tapping 5 gives {2, 5}, and tapping 2 then gives {5}. Once
         * the last position is removed, select mode ends and the next tap opens the viewer
         * instead.
         */
        private void onItemClick(int position) {
            if (isSelectMode()) {
                if (!mSelectedPos.contains(position)) {
                    addToSelectedPos(position);
                }
                else {
                    removeFromSelectedPos(position);
                }
                notifyItemChanged(position);
            }
            else {
                if (mListener != null) {
                    mListener.onClickViewImage(position);
                }
            }
        }

        /**
         * This always adds, so a long press on a row that is already selected keeps it selected
         * and still notifies the listener.
         */
        private void onItemLongClick(int position) {
            addToSelectedPos(position);
            notifyItemChanged(position);
        }

        void bind(final int position) {
            MediaObj photo = mListPhotos.get(position);

            MyViewUtils.loadPhotoFitXyCache(this.imageView.getContext(), photo.getUri(), this.imageView);

            // The listeners are recreated on each bind with the bound position captured, so a row
            // must be rebound through notifyItemChanged or notifyDataSetChanged after positions
            // shift.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });

            mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClick(position);
                    return true;
                }
            });

            // The checkbox marks selection only through its visibility; its checked state is not
            // touched here.
            this.checkbox.setVisibility(mSelectedPos.contains(position) ? View.VISIBLE : View.GONE);
        }
    }
}
