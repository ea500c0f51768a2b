/*
 * Tracks a two-step DIY passcode entry and stores the confirmed passcode, photo paths and theme
 * data. The first detected passcode is kept and the view is asked for a second entry, and later
 * entries are compared with it until one matches. savePassword then writes either the primary or
 * the secondary set of values, chosen by the intent given through setIntent, which must be called
 * before savePassword.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass.presenter;

import android.content.Intent;

import com.google.gson.Gson;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.diysetup.confirmpass.view.DiySetupConfirmPassMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.obralix.lock.themes.data.entity.DiyTheme;

import java.util.ArrayList;

/**
 * Diy setup confirm password presenter
 */
public class DiySetupConfirmPassPresenter extends BasePresenter<DiySetupConfirmPassMvpView> {

    public final int STATE_INITIALIZING = 1;
    public final int STATE_CONFIRMING = 2;

    private String mSavedPassword;
    private int mState = STATE_INITIALIZING;
    private Intent mIntent;

    private boolean isPasscodeMatched(String password) {
        // Only reached in the confirming state, where the first entry has already set
        // mSavedPassword.
        return mSavedPassword.equals(password);
    }

    /**
     * Handle on password detected
     *
     * @param passcode passcode was detected
     */
    public void onPasswordDetected(String passcode) {
        if (mState == STATE_INITIALIZING) {
            mSavedPassword = passcode;
            getMvpView().switchToConfirmingState();
            mState = STATE_CONFIRMING;
        } else if (mState == STATE_CONFIRMING) {
            if (isPasscodeMatched(passcode)) {
                getMvpView().onPasscodeConfirmed(passcode);
            } else {
                getMvpView().onPasscodeNotMatched();
            }
        }
    }

    /**
     * Reset to the initial state and refresh the layout
     */
    public void refresh() {
        // Resetting the state is enough, because the next first entry overwrites mSavedPassword.
        mState = STATE_INITIALIZING;
        getMvpView().refreshLayout();
    }

    /**
     * Save password
     */
    public void savePassword(ArrayList<MediaObj> mListSelectedPhotos, int indexTheme) {
        ArrayList<String> listPhotoPath = new ArrayList<>();
        for (MediaObj objPhoto : mListSelectedPhotos) {
            listPhotoPath.add(objPhoto.getUri());
        }
        DiyTheme diyTheme = getThemeModules().getDiyThemeSelect(getMvpView().getContext());
        SetupPasswordModel setupPasswordModel = new SetupPasswordModel(getMvpView().getContext());
        // Serialised as a JSON array of the URI strings, so two photos give ["a","b"].
        String photoPathToString = new Gson().toJson(listPhotoPath);
        // Only whether the extra exists decides the branch; when it is present, the 2nd-suffixed
        // setters are used instead of the primary ones.
        if (!mIntent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            setupPasswordModel.saveThemeData(indexTheme, diyTheme.getStyle());
            setupPasswordModel.savePassword(mSavedPassword);
            setupPasswordModel.savePhoto(photoPathToString);
        } else {
            setupPasswordModel.saveThemeData2nd(indexTheme, diyTheme.getStyle());
            setupPasswordModel.savePassword2nd(mSavedPassword);
            setupPasswordModel.savePhoto2nd(photoPathToString);
        }
    }

    public void setIntent(Intent intent) {
        this.mIntent = intent;
    }
}
