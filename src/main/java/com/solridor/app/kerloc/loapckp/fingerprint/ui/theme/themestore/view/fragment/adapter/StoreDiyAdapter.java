/*
 * Binds a list of DIY themes to grid cells, each showing the theme's preview drawable and a check
 * mark when it is the theme in use. The fragment supplies the list through setData and then calls
 * notifyDataSetChanged. Taps are reported by position through OnListItemClickListener. The
 * applied-theme test asks the ThemeModules singleton for the current theme index and type on every
 * bind.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyAnimationUtils;
import com.squareup.picasso.Picasso;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public class StoreDiyAdapter extends RecyclerView.Adapter {
    public static final int TYPE_THEME = 0;
    private ArrayList<BaseTheme> mThemes = new ArrayList<>();
    private OnListItemClickListener mOnListItemClickListener;
    private Context mContext;
    private static final int OFFSET_TO_DISPLAY_ADS = 6;

    public StoreDiyAdapter() {
    }

    public StoreDiyAdapter(Context context) {
        mContext = context;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        mOnListItemClickListener = onListItemClickListener;
    }

    /**
     * Every position reports TYPE_THEME, which matches onCreateViewHolder, since it only inflates
     * the theme item layout.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_THEME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ThemeViewHolder themeViewHolder = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store, parent, false);
        themeViewHolder = new ThemeViewHolder(view);
        return themeViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_THEME) {
            ThemeViewHolder holderNormal = (ThemeViewHolder) holder;
            holderNormal.bindData(position);
        } else {
            AdsViewHolder holderAds = (AdsViewHolder) holder;
            holderAds.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData gives zero items instead of a crash here.
        return mThemes != null ? mThemes.size() : 0;
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    public void setData(ArrayList<BaseTheme> themes, int pos, int type) {
        mThemes = themes;
    }

    public interface OnListItemClickListener {
        void onListItemClick(int pos);
    }

    private class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView mPreviewImage;
        ImageView mCheckImage;
        View mItemView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mPreviewImage = itemView.findViewById(R.id.img_item_theme_preview);
            mCheckImage = itemView.findViewById(R.id.img_item_them_check);
        }

        public void bindData(int position) {
            // The click handler captures the position at bind time, so it is only correct while
            // the list order matches the last notify.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
                    if (mOnListItemClickListener != null) {
                        mOnListItemClickListener.onListItemClick(position);
                    }
                }
            });

            mPreviewImage.setBackgroundResource(mThemes.get(position).getImagePreviewId());

            // A fresh visibility is set on every bind because holders are recycled and would
            // otherwise keep a stale check mark.
            mCheckImage.setVisibility(isApplied(position) ? View.VISIBLE : View.GONE);
        }

        /**
         * Both the id and the style must match. For example, a theme with id 3 and style 2 is
         * checked only when the current index is 3 and the current type is 2; the same id under
         * type 0 is not checked.
         */
        private boolean isApplied(int position) {
            return mThemes.get(position).getId() == getThemeModules().getCurrentThemeIndex(mContext) &&
                    mThemes.get(position).getStyle() == getThemeModules().getCurrentTypeTheme(mContext);
        }

        public void loadPhotoWithPicasso(ImageView imageView, int drawableId) {
            Picasso.with(mContext)
                    .load(drawableId)
                    .placeholder(R.drawable.ic_theme_loading)
                    .fit()
                    .into(imageView);
        }

    }

    private class AdsViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mContainer;

        public AdsViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.layout_item_ads_theme_store_container);
        }

        public void bindData(int position) {

        }
    }
}
