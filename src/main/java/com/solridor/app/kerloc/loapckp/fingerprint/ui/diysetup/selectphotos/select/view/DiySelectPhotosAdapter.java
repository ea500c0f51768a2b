/*
 * Shows each MediaObj of a given list as a row with its photo and name, adding a cover and delete
 * icon when the item is selected, and forwards taps to an optional listener. onCreateViewHolder
 * inflates a row and the ViewHolder binds its views through ButterKnife. onBindViewHolder hands
 * the item at the row's position to binData, which remembers it so a later tap reports that item.
 * The list is held by reference, so the caller's changes to it show up on the next rebind.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.selectphotos.select.view;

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
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;

public class DiySelectPhotosAdapter  extends RecyclerView.Adapter<DiySelectPhotosAdapter.ViewHolder> {
    private static final String TAG ="SelectMediaAdapter";
    private Context mContext;
    private ArrayList<MediaObj> mPhotoList;
    /**
     * Stays null until setItfSelectPhotoListener is called; taps are ignored until then.
     */
    private ItfSelectPhotoListener mListener;

    public DiySelectPhotosAdapter(Context context, ArrayList<MediaObj> photoList){
        mContext = context;
        mPhotoList = photoList;
    }

    public void setItfSelectPhotoListener(ItfSelectPhotoListener listener){
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    @Override
    public void onBindViewHolder(DiySelectPhotosAdapter.ViewHolder holder, int position) {
        // Position comes from RecyclerView and is below getItemCount, so get stays within the
        // list.
        holder.binData(mPhotoList.get(position));
    }

    @Override
    public DiySelectPhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_photo_select, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reassigned on each bind, so a recycled holder reports the item it shows now, not an
         * earlier one.
         */
        private MediaObj mCurPairPhotos;
        @BindView(R.id.imv_photo)
        ImageView imgPhoto;
        @BindView(R.id.imv_covert)
        ImageView imgCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_delete_item_diy_photo_select)
        ImageView imgDele;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        private void binData(MediaObj mediaObj){
            mCurPairPhotos=mediaObj;
            MyViewUtils.loadPhoto(mContext,mCurPairPhotos.getUri(),imgPhoto);
            tvName.setText(mCurPairPhotos.getName());
            // Both branches set visibility because a recycled holder would otherwise keep the
            // previous item's cover and delete icon.
            imgCover.setVisibility(mCurPairPhotos.isSelected()?View.VISIBLE:View.GONE);
            imgDele.setVisibility(mCurPairPhotos.isSelected()?View.VISIBLE:View.GONE);

        }

        @OnClick({R.id.cv_container,R.id.img_delete_item_diy_photo_select})
        void onClick(View view){
            // Both bound views share this handler, so the view id picks the callback; tapping the
            // container reports a photo click, tapping the icon reports a delete.
            switch (view.getId()){
                case R.id.cv_container: if(mListener!=null) mListener.onPhotoClick(mCurPairPhotos); break;
                case R.id.img_delete_item_diy_photo_select:  if(mListener!=null) mListener.onDeleteClick(mCurPairPhotos); break;
            }
        }


    }

    public interface ItfSelectPhotoListener {
        void onPhotoClick(MediaObj mediaObj);
        void onDeleteClick(MediaObj mediaObj);

    }
}
