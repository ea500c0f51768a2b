/*
 * Adapts a list of theme subjects, all of the one type given to the constructor, to grid cells
 * showing a name, a thumbnail and an applied check mark. setData replaces the contents of the
 * adapter's own list. Each holder remembers its bound subject, so a click can be reported through
 * ItfSubjectThemesListener and the applied state can be worked out from ThemeModules. Thumbnails
 * are loaded with Picasso, using the subject's preview drawable as the placeholder.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.adapter;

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
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AndroidUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyTextUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;
import com.squareup.picasso.Picasso;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.ThemeSubjectHelper;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class SubjectThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private ItfSubjectThemesListener mListener;
    private ArrayList<ThemeSubject> mList = new ArrayList<>();
    private Context mContext;
    private int mTypeTheme;

    public SubjectThemeAdapter(Context mContext, int type) {
        this.mContext = mContext;
        mTypeTheme = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store_subject, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).binData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Copies the items into the adapter's own list, so the caller's list is not kept; a null
     * argument would throw in addAll.
     */
    public void setData(ArrayList<ThemeSubject> list) {
        mList.clear();
        mList.addAll(list);
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public void setItfSubjectThemesListener(ItfSubjectThemesListener mListener) {
        this.mListener = mListener;
    }

    public interface ItfSubjectThemesListener {
        void onThemeSubjectClick(ThemeSubject themeSubject);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ThemeSubject mCurThemeSubject;
        @BindView(R.id.img_item_theme_preview)
        ImageView imgPreview;
        @BindView(R.id.img_item_them_check)
        ImageView imgCheck;
        @BindView(R.id.tv_subject)
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and routes container clicks to onClick through
            // SubjectThemeAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        private void binData(ThemeSubject themeSubject) {
            // Saved so that onClick and isSubjectApplied refer to the subject bound last, since
            // holders are reused.
            mCurThemeSubject = themeSubject;
            // Set subject name
            tvName.setText(ThemeSubjectHelper.getInstance().getDisplayName(mContext, themeSubject));
            // Set image thumbnail for item
            if (themeSubject.isThemeDefault() || MyTextUtils.isEmpty(themeSubject.getThumbnail())) {
                loadImageFromDrawId(imgPreview, themeSubject);
            } else {
                MyViewUtils.loadPhotoWithPicasso(mContext, themeSubject.getThumbnail(), imgPreview,
                        getThemeModules().getPreviewOfThemeSubject(themeSubject));
            }
            imgCheck.setVisibility(isSubjectApplied() ? View.VISIBLE : View.GONE);
        }

        /**
         * The check passes in two cases. If the current type differs from this adapter's type,
         * nothing is checked. With defaults in use, only the default subject is checked. With
         * defaults off, the subject is checked when its app id equals the stored selection and
         * that app is installed; for example, a stored id that matches an app that has been
         * uninstalled shows no check.
         */
        private boolean isSubjectApplied() {
            if (mTypeTheme != getThemeModules().getCurrentTypeTheme(mContext)) {
                return false;
            }
            if (getThemeModules().isUseThemeDefaults(mContext) && mCurThemeSubject.isThemeDefault()) {
                return true;
            } else if (!getThemeModules().isUseThemeDefaults(mContext)) {
                String appThemeIdCurrentlySelected = getThemeModules().getApkThemeSelected(mContext);
                String appThemeId = mCurThemeSubject.getAppId();
                // The stored id is the receiver of equals, so it must be non-null; a null subject
                // app id simply gives false.
                return appThemeIdCurrentlySelected.equals(appThemeId) && AndroidUtils.isAppInstalled(mContext, mCurThemeSubject.getAppId());
            }
            return false;
        }

        private void loadImageFromDrawId(ImageView imageView, int drawableId, int drawIDDefault) {
            Picasso.with(mContext)
                    .load(drawableId)
                    .placeholder(drawIDDefault)
                    .into(imageView);
        }

        /**
         * The subject's preview drawable doubles as the placeholder, so a slow load still shows
         * that subject's image.
         */
        private void loadImageFromDrawId(ImageView imageView, ThemeSubject themeSubject) {
            int drawIDDefault = getThemeModules().getPreviewOfThemeSubject(themeSubject);
            loadImageFromDrawId(imageView, themeSubject.getThumbDrawId(), drawIDDefault);
        }

        /**
         * Reports the subject this holder was bound to, not a position, so the listener gets the
         * object even after the list has been reordered.
         */
        @OnClick(R.id.view_container)
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_container:
                    if (mListener != null) {
                        mListener.onThemeSubjectClick(mCurThemeSubject);
                    }
                    break;
            }
        }
    }
}
