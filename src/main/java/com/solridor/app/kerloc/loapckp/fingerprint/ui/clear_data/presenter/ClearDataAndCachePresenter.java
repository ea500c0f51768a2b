/*
 * Forwards clear and measure requests from its view to a ClearDataAndCacheHelper and, as that
 * helper's result callback, relays the outcomes back to the view. setClearDataAndCacheHelper must
 * run before any request method, because it both stores the helper and registers this presenter as
 * its callback. The helper reports synchronously, so each result reaches the view before the
 * request method returns.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.presenter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BasePresenter;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.model.ClearDataAndCacheHelper;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.model.GetDataAndCacheSizeResult;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.clear_data.view.ClearDataAndCacheMvpView;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.FileManager;

public class ClearDataAndCachePresenter extends BasePresenter<ClearDataAndCacheMvpView> implements GetDataAndCacheSizeResult {
    private ClearDataAndCacheHelper mClearDataAndCacheHelper;

    public void clearCacheApp() {
        mClearDataAndCacheHelper.deleteCache();
    }

    @Override
    public void clearCacheSuccess() {
        getMvpView().clearCacheSuccess();
    }

    public void clearDataApp() {
        mClearDataAndCacheHelper.clearDataApp();
    }

    @Override
    public void clearDataSuccess() {
        getMvpView().clearDataSuccess();
    }

    /**
     * Only asks the view to confirm; the data is cleared later, when clearDataApp is called.
     */
    public void confirmActionClearDataApp() {
        getMvpView().confirmClearData();
    }

    public void getAppDataAndCache() {
        mClearDataAndCacheHelper.getAppDataAndCacheSize();
    }

    @Override
    public void getDataAndCacheSizeSuccess(long appData, long appCache) {
        // The sizes become readable strings only here; if the view is detached (null), the result
        // is dropped.
        if (getMvpView() != null)
            getMvpView().displayAppDataAndCache(FileManager.readableFileSize(appData),
                    FileManager.readableFileSize(appCache));
    }

    public void setClearDataAndCacheHelper(ClearDataAndCacheHelper clearDataAndCacheHelper) {
        mClearDataAndCacheHelper = clearDataAndCacheHelper;
        mClearDataAndCacheHelper.setGetDataAndCacheSizeResult(this);
    }

}
