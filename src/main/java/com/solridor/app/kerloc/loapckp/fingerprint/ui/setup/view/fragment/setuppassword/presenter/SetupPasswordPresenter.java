/*
 * Picks which unlock screen the setup flow shows and stores the confirmed password. initData needs
 * an attached view: once setup has finished, it reads the selected theme, reports whether it is
 * the default, and shows passcode entry for any non-zero style, otherwise pattern entry.
 * onPasswordConfirmed saves either the secondary password or the primary password together with
 * theme data, then advances the view. setIntent must run before onPasswordConfirmed for the
 * secondary path to be possible.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.SetupPasswordMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.DialogUtils;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.FlavorHelper;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

public class SetupPasswordPresenter<T extends BaseTheme> extends BasePresenter<SetupPasswordMvpView> {

    /**
     * Stays null until setIntent is called; a null intent sends onPasswordConfirmed down the
     * primary-password path.
     */
    private Intent activityIntent;

    public void setIntent(Intent activityIntent) {
        this.activityIntent = activityIntent;
    }

    private void gotoNextStep() {
        getMvpView().goToNextStep();
    }

    public void initData() {
        if (AppUtils.isAppSetupFinished()) {
            ThemeHelper themeHelper = ThemeHelper.getInstance(getMvpView().getContext());
            BaseTheme baseTheme = themeHelper.getSelectedTheme(getMvpView().getContext());

            // A theme id of 1 is treated as the default theme, and the result is passed on to
            // hideFirstSetupIcons.
            boolean isDefaultTheme = baseTheme.getId() == 1;

            getMvpView().hideFirstSetupIcons(isDefaultTheme);

            // Style 0 falls through to pattern entry. Any other style, for example 1, shows
            // passcode entry and returns early, so pattern entry is not shown as well.
            if (baseTheme.getStyle() != 0) {
                getMvpView().showPasscodeUnlock();
                return;
            }
        }


        //use pattern unlock screen by default
        getMvpView().showPatternUnlock();

    }

    public void onPasswordConfirmed(String password) {
        SetupPasswordModel setupPasswordModel = new SetupPasswordModel(getMvpView().getContext());
        final int defaultThemeIndex = FlavorHelper.indexThemeDefault();
        // Only the presence of the extra matters; its value is never read.
        boolean bSetupSecondaryPassword = activityIntent != null && activityIntent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD");
        if (bSetupSecondaryPassword) {
            setupPasswordModel.savePassword2nd(password);
        } else {
            // Before first setup finishes, the flavor's default index is used. Afterwards, the
            // current index is kept, so setting a new password does not change the theme.
            int typeThemeIdx = AppUtils.isAppSetupFinished() ? getThemeModules().getCurrentThemeIndex(getMvpView().getContext()) : defaultThemeIndex;
            setupPasswordModel.saveThemeData(typeThemeIdx, getMvpView().getPasswordType());
            setupPasswordModel.savePassword(password);
        }
        gotoNextStep();
    }

    public boolean handleBackPressed(int curScreen) {
        // Only screen 2 asks for confirmation and returns true to consume the back press; the
        // activity finishes only if the user confirms. Any other screen returns false, leaving the
        // back press to the caller.
        if (curScreen == 2) {
            DialogUtils.showConfirmDialog(getMvpView().getContext(), R.string.comfirm_exit_setup_pass,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getMvpView().finishActivity();
                        }
                    }, null);
            return true;
        }
        return false;
    }
}
