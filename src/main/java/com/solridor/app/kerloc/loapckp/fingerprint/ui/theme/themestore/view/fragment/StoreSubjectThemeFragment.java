/*
 * Lists theme subjects of one kind, passcode or pattern, chosen by the typeTheme argument, in a
 * three-column grid. The list comes from the host ThemeStoreActivity through the inherited context
 * field. On resume, the fragment first resets the stored theme selection if the selected theme's
 * app is gone, then redraws the check marks. A tap on a subject sends the host to that subject's
 * themes with a flag saying whether its app is installed, or asks the user to download when there
 * are no themes to show.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.adapter.SubjectThemeAdapter;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AndroidUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class StoreSubjectThemeFragment extends BaseFragment implements SubjectThemeAdapter.ItfSubjectThemesListener {
    public static final String TYPE_THEME = "typeTheme";
    private RecyclerView mRecyclerView;
    private SubjectThemeAdapter mAdapter;
    private int mTypeTheme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_store, container, false);
        // newInstance stores the int boxed as an Integer, so the cast holds; arguments missing the
        // key would unbox null and throw.
        mTypeTheme = (Integer) getArguments().getSerializable(TYPE_THEME);
        initView(view);
        // Runs after initView because the list is only filled when mAdapter exists.
        updateListSubjectThemes();
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        mAdapter = new SubjectThemeAdapter(getContext(), mTypeTheme);
        mAdapter.setItfSubjectThemesListener(this);
        mRecyclerView.setAdapter(mAdapter);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * The type goes into the arguments bundle, so it survives re-creation of the fragment by the
     * system.
     */
    public static StoreSubjectThemeFragment newInstance(int typeTheme) {
        StoreSubjectThemeFragment fragment = new StoreSubjectThemeFragment();
        Bundle args = new Bundle();
        args.putSerializable(TYPE_THEME, typeTheme);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateListSubjectThemes() {
        // Does nothing unless the view has been built and the context is a ThemeStoreActivity; a
        // type other than 0 or 1 leaves the current list in place but still refreshes it.
        if (mAdapter != null && context instanceof ThemeStoreActivity) {
            // 1 = passcode themes, 0 = pattern themes
            if (mTypeTheme == 1) {
                mAdapter.setData(((ThemeStoreActivity) context).getAllPasscodes());
            } else if (mTypeTheme == 0) {
                mAdapter.setData(((ThemeStoreActivity) context).getAllPatterns());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * mAdapter is only set in onCreateView, so this must not be called before the view exists.
     */
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs before the refresh so that a selection reset to the default shows up in
        // the same pass.
        checkThemeSubjectApplied();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeSubjectClick(ThemeSubject themeSubject) {
        loadAllThemeInSubject(themeSubject);
    }

    /**
     * There are three outcomes: app installed leads to the host with true; app missing but themes
     * present leads to the host with false; app missing and no themes leads to the download
     * dialog.
     */
    private void loadAllThemeInSubject(ThemeSubject themeSubject) {
        if (AndroidUtils.isAppInstalled(getContext(), themeSubject.getAppId())) {
            loadThemesOfAppThemeInstalled(themeSubject);
        } else {
            if (!Utils.isNullOrEmpty(themeSubject.getAllThemes())) {
                loadThemesOfAppThemeNotYetInstall(themeSubject);
            } else {
                // ask the user to download the themes
                Utils.showDialogConfirmDownloadThemes(getContext(), themeSubject, 0);
            }
        }
    }

    private void loadThemesOfAppThemeInstalled(ThemeSubject themeSubject) {
        ((ThemeStoreActivity) context).showAllThemeInSubject(themeSubject, true);
    }

    private void loadThemesOfAppThemeNotYetInstall(ThemeSubject themeSubject) {
        ((ThemeStoreActivity) context).showAllThemeInSubject(themeSubject, false);
    }

    /**
     * When a non-default, non-DIY theme is selected but its app is no longer installed, the
     * fragment falls back to default theme index 0 and clears the stored app id. Any exception is
     * logged and swallowed, so a failed check leaves the settings unchanged and onResume carries
     * on.
     */
    public void checkThemeSubjectApplied() {
        try {
            if (!getThemeModules().isUseThemeDefaults(getContext())) {
                // 2 = DIY theme, which has no app
                if (getThemeModules().getCurrentTypeTheme(context) != 2) {
                    String appIdOfTheme = getThemeModules().getApkThemeSelected(context);
                    if (!AndroidUtils.isAppInstalled(context, appIdOfTheme)) {
                        // Theme's app not installed:
                        // delete theme selected and set default theme
                        getThemeModules().setUseThemeDefaults(context, true);
                        getThemeModules().setIndexUseThemeDefaults(context, 0);
                        getThemeModules().saveApkThemeSelected(context, "");
                    }
                }
            }
        } catch (Exception e) {
            Log.e("StoreSubjectThemeFragment", "Failed to check applied theme", e);
        }
    }
}
