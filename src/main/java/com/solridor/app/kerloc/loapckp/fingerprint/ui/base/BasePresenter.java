/*
 * Presenter base that holds a single view reference between attachView and detachView and guards
 * access to it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

import com.obralix.lock.themes.ThemeModules;

public class BasePresenter <V extends MvpView> implements Presenter<V> {
    public String TAG = getClass().getSimpleName();
    /**
     * Null before attachView and after detachView. isViewAttached and checkViewAttached test
     * exactly this field.
     */
    private V mvpView;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void checkViewAttached() {
        // Throws MvpViewNotAttachedException when no view is held, so a call made outside the
        // attach–detach window fails at once.
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    /**
     * Returns an empty string rather than throwing when the view is detached or has no context, so
     * callers get no error after detachView.
     */
    public String getString(int resID){
        return (mvpView != null) && mvpView.getContext() != null ? mvpView.getContext().getString(resID) : "";
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    private static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" +
                    " requesting data to presenter");
        }
    }
}
