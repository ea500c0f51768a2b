/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view;

public class ThemeStoreView {
}
