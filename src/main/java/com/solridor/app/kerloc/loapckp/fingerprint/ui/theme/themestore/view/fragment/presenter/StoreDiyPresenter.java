/*
 * Presenter for the DIY theme store screen. initData loads the theme list of the given type from
 * ThemeHelper and passes it to the view together with the current theme index and type.
 * changeTheme asks the view to open DIY setup at an index.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.presenter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class StoreDiyPresenter extends BasePresenter<StoreMvpView> {
    ArrayList<BaseTheme> listThemes;
    ThemeHelper themeHelper;

    private int mType = 0;

    public void changeTheme(int currentIndex) {
        getMvpView().startDiySetup(currentIndex);
    }


    public void initData(int mType) {
        this.mType = mType;
        // The view's context is used to get the ThemeHelper, so the view must be available before
        // initData runs.
        themeHelper = ThemeHelper.getInstance(getMvpView().getContext());
        listThemes = themeHelper.getListThemes(mType);
        getMvpView().updateListThemes(listThemes
                , getThemeModules().getCurrentThemeIndex(getMvpView().getContext())
                , getThemeModules().getCurrentTypeTheme(getMvpView().getContext()));

    }


}
