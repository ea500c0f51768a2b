/*
 * Minimal view contract: a presenter reaches resources and system services only through the view's
 * context.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base;

import android.content.Context;

public interface MvpView {
    Context getContext();
}
