/*
 * Base dialog fragment that hides the dialog's title bar.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.base.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

public class NoTitleDialogFragment extends DialogFragment {
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is STYLE_NO_TITLE, and passing getTheme() keeps the current theme.
        setStyle(1, getTheme());
    }
}
