/*
 * View contract for this app's screens that narrows MvpView without changing getContext.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

import android.content.Context;

public interface BaseMvpView extends MvpView {
    @Override
    Context getContext();
}
