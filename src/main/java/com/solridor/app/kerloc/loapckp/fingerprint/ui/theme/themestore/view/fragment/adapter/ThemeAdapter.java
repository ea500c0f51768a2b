/*
 * Fills a RecyclerView with one row per Theme of a single ThemeSubject, inflating item_theme and
 * binding each row through MyViewHolder. Each bind shows a check mark when the theme matches the
 * current theme index and type stored in ThemeModules. It then sets the thumbnail from the
 * installed theme package, from a drawable resource of this app, or from a URL through Picasso.
 * Previews read from a package are kept in a per-adapter map keyed by Theme. Taps on a row go to
 * the listener given to setItfThemeSelectListener, if one is set.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AndroidUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.squareup.picasso.Picasso;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.object.Theme;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = ThemeAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<Theme> mList;
    private ThemeSubject mSubject;
    /**
     * Lookups depend on Theme's equals and hashCode, and entries are only ever added, never
     * removed, while the adapter lives.
     */
    private HashMap<Theme, Drawable> mCacheDrawableMaps = new HashMap<>();
    private ItfThemeSelectListener mListener;

    public interface ItfThemeSelectListener {
        void onThemeSelect(Theme theme);
    }

    public ThemeAdapter(Context context, ArrayList<Theme> list, ThemeSubject themeSubject) {
        this.mContext = context;
        this.mList = list;
        this.mSubject = themeSubject;
    }

    /**
     * A theme counts as applied only when its position in mList equals the stored current index
     * and the subject's type equals the stored type. The subject must also match the active
     * source: the default themes when defaults are in use, otherwise the theme app whose id equals
     * the selected one. indexOf gives -1 for a theme not found in the list.
     */
    private boolean isThemeApplied(Theme theme) {
        int index = mList.indexOf(theme);
        if (index == getThemeModules().getCurrentThemeIndex(mContext)
                && mSubject.getTypeTheme() == getThemeModules().getCurrentTypeTheme(mContext)) {
            if (getThemeModules().isUseThemeDefaults(mContext) && mSubject.isThemeDefault()) {
                return true;
            } else if (!getThemeModules().isUseThemeDefaults(mContext) && getThemeModules().getApkThemeSelected(mContext).equals(mSubject.getAppId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return mList != null ? mList.size() : 0;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public void loadPhotoWithPicasso(String photoUrl, ImageView view, int defaultDraw) {
        // Does nothing when the context, URL or view is missing, so the view keeps whatever image
        // it already had.
        if (mContext != null && !MyTextUtils.isEmpty(photoUrl) && view != null) {
            Picasso.with(mContext).load(photoUrl).placeholder(defaultDraw).fit().into(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) (holder)).binData(mList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme, parent, false);
        return new MyViewHolder(itemView);
    }

    public void setItfThemeSelectListener(ItfThemeSelectListener listener) {
        mListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_theme)
        ImageView imvTheme;
        @BindView(R.id.img_item_them_check)
        ImageView imvSelected;
        private Theme mCurTheme;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        private void binData(Theme object) {
            mCurTheme = object;
            imvSelected.setVisibility(isThemeApplied(mCurTheme) ? View.VISIBLE : View.GONE);
            // A positive thumbnail id selects a drawable; otherwise the thumbnail string is loaded
            // as a URL, with the loading icon shown meanwhile.
            if (mCurTheme.getThumbDrawId() > 0) {
                // If the theme's app is installed, the id is resolved inside that package through
                // ThemeModules; otherwise it is read as a resource of this app.
                if (AndroidUtils.isAppInstalled(mContext, mSubject.getAppId())) {
                    if (mCacheDrawableMaps.get(mCurTheme) != null) {
                        imvTheme.setImageDrawable(mCacheDrawableMaps.get(mCurTheme));
                    } else {
                        // Load the preview from the theme package and cache it for later binds
                        imvTheme.post(new Runnable() {
                            @Override
                            public void run() {
                                // This runs later on the UI thread and reads mCurTheme at that
                                // moment. If the holder was rebound in the meantime, the newer
                                // theme's preview is the one loaded and cached.
                                Drawable bitmap = getThemeModules().getPreviewTheme(mContext, mSubject, mCurTheme.getThumbDrawId());
                                imvTheme.setImageDrawable(bitmap);
                                mCacheDrawableMaps.put(mCurTheme, bitmap);
                            }
                        });
                    }
                } else {
                    imvTheme.setImageDrawable(ContextCompat.getDrawable(mContext, object.getThumbDrawId()));
                }
            } else {
                loadPhotoWithPicasso(object.getThumbnail(), imvTheme, R.drawable.ic_theme_loading);
            }

        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            // Only clicks on the container count, and the tap is ignored when no listener has been
            // set.
            if (view.getId() == R.id.cv_container && mListener != null) {
                mListener.onThemeSelect(mCurTheme);
            }
        }
    }

}
