/*
 * Common fragment base. It keeps the host context from onAttach and routes data access and
 * activity starts through the hosting BaseActivity, so that activity's recents flag and alive
 * tracking also apply to starts from fragments.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solridor.app.kerloc.loapckp.fingerprint.BaseApplication;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.ToastUtils;
import com.obralix.lock.themes.ThemeModules;

public class BaseFragment extends Fragment implements BaseMvpView {
    public final String TAG = getClass().getSimpleName();
    /**
     * Null until onAttach runs. getDataManager needs it to be set and to hold a BaseActivity.
     */
    public Context context;

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * The default returns false. Fragments that handle back themselves override it and return
     * true.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public BaseApplication myApplication() {
        return BaseApplication.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onRefresh() {

    }

    public void setBackground(View view, Drawable drawable) {
        if (view != null) {
            if (Build.VERSION.SDK_INT < 16)
                view.setBackgroundDrawable(drawable);
            else
                view.setBackground(drawable);
        }
    }

    /**
     * The toast goes through ToastUtils rather than the activity's own toast helper.
     */
    public void showToast(@StringRes int message) {
        showToast(getString(message));
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * When the host is not a BaseActivity, the intent is silently dropped and nothing starts.
     */
    @Override
    public void startActivity(Intent intent) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(intent);
        }
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity type.
     */
    protected DataManager getDataManager() {
        return ((BaseActivity) context).getDataManager();
    }
}
