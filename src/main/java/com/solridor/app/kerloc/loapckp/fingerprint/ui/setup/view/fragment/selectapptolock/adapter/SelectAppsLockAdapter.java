/*
 * Shows the apps in a RecyclerView, with a checkbox per row that shows whether the app's package
 * is in the locked list held by the DataManager. Each ViewHolder fills its views from one
 * AppEntity in binData. A tap on the card or on the checkbox ends in handleLockApp, which passes
 * that entity and the checkbox's new state to the registered ItfSelectsAppsAdapterListener. The
 * adapter never writes the locked list itself; the next bind reads the checked state back from the
 * DataManager.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.selectapptolock.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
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
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAppsLockAdapter extends RecyclerView.Adapter<SelectAppsLockAdapter.ViewHolder> {
    private static final String TAG = "InstalledAppsAdapter";
    /**
     * Replaced by the constructor argument, which may be null; getItemCount counts a null list as
     * empty.
     */
    List<AppEntity> apps = new ArrayList<>();
    private Context mContext;
    private DataManager mDataManager;
    ItfSelectsAppsAdapterListener listener;

    public SelectAppsLockAdapter(Context mContext, ArrayList<AppEntity> apps) {
        this.mContext = mContext;
        this.apps = apps;
        // Fetched once per adapter from the app-wide module holder.
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    /**
     * Does a linear exact-match search over the locked package names, reloaded from the
     * DataManager on every call, so each bind does its own lookup. A null list counts as nothing
     * locked.
     */
    public boolean isAppLocked(String packageName) {
        ArrayList<String> appsLocked = mDataManager.getAppsLocked();
        if (appsLocked != null) {
            for (String s : appsLocked) {
                if (s.equals(packageName)) return true;
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(apps.get(position));
    }

    @Override
    public SelectAppsLockAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_select_apps_lock, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The listener is optional; with none set, a tap still toggles the checkbox but nothing is
     * reported.
     */
    public void setItfSelectsAppsAdapterListener(ItfSelectsAppsAdapterListener listener) {
        this.listener = listener;
    }

    public interface ItfSelectsAppsAdapterListener {
        void handleLockApps(AppEntity currAppEntity, boolean isLock);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_container)
        CardView cvContainer;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.imv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.switch_lock)
        AppCompatCheckBox switchLock;

        /**
         * The entity bound last; taps report this one, so it must be replaced on every bind as
         * rows are recycled.
         */
        private AppEntity mCurrApp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Color 0 is fully transparent; together with zero elevation, the card draws no
            // visible background or shadow.
            cvContainer.setCardBackgroundColor(0);
            cvContainer.setCardElevation(0);
        }

        private void binData(AppEntity app) {
            mCurrApp = app;
            tvName.setText(mCurrApp.getName());
            tvNote.setText(AppUtils.description(mContext, mCurrApp));

            // setBackground appeared in API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                this.imvThumbnail.setBackgroundDrawable(app.getIcon());
            } else {
                this.imvThumbnail.setBackground(app.getIcon());
            }

            // Set on every bind so a recycled row does not keep the previous app's checked state.
            switchLock.setChecked(isAppLocked(mCurrApp.getPackageName()));
        }

        /**
         * Reads isChecked after the click has toggled it, so the value reported is the state the
         * user just chose.
         */
        private void handleLockApp() {
            if (listener != null)
                listener.handleLockApps(mCurrApp, switchLock.isChecked());
        }

        @OnClick({R.id.cv_container, R.id.switch_lock})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container: {
                    // Clicking the card toggles the checkbox, then falls through to report the change
                    switchLock.setChecked(!switchLock.isChecked());
                }
                // On a direct checkbox tap, the checkbox has already toggled itself before the
                // click listener runs, so only the report is needed.
                case R.id.switch_lock: {
                    handleLockApp();
                    break;
                }
            }
        }

    }


}
