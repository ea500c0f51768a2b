/*
 * Presenter lifecycle contract: attachView binds a view, and detachView must release it so the
 * presenter can be used again.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

public interface Presenter <V extends MvpView> {
    void attachView(V mvpView);

    void detachView();
}
