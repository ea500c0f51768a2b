/*
 * Prepares the setup screen's view on start: when the app reports setup as finished, it hides the
 * first-run icons and applies the selected theme's background image, and otherwise it leaves the
 * view unchanged. initData reaches the view through getMvpView, so attachView must have run first.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.presenter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.SetupMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

public class SetupPresenter extends BasePresenter<SetupMvpView> {

    public SetupPresenter() {
    }

    public void initData() {
        if (AppUtils.isAppSetupFinished()) {
            getMvpView().hideFirstSetupIcons();
            // The theme helper is looked up with the view's context, and getImgBgId supplies the
            // resource id passed to setBackgroundImage.
            BaseTheme theme = ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());
            getMvpView().setBackgroundImage(theme.getImgBgId());
        }
    }
}
