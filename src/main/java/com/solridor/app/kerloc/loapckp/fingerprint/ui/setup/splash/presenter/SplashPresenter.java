/*
 * Waits one second on a Handler before telling the view to move on to password setup. It marks the
 * splash as shown in the data manager right away, without waiting for that delay to end.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.splash.presenter;

import android.os.Handler;

import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.splash.view.SplashMvpView;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<SplashMvpView> {
    /**
     * Delay in seconds, converted with TimeUnit: 1 gives 1000 ms.
     */
    private static final int TIME_SPLASH = 1;

    public void initData() {
        processToNextScreen();
        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
    }

    public void doSomething() {

    }

    private void processToNextScreen() {
        // new Handler() binds to the calling thread's Looper, so initData must run on a thread
        // that has one, such as the main thread where onCreate calls it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMvpView().processToSetupPassword();
            }
        }, TimeUnit.SECONDS.toMillis(TIME_SPLASH));
    }
}
