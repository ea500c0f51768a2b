/*
 * Calls the store screen's presenter makes on its view: take the theme list with the selected
 * index and layout type, refresh itself, and open DIY setup for a position.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.fragment.view;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseMvpView;
import com.obralix.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public interface StoreMvpView extends BaseMvpView {

    void updateListThemes(ArrayList<BaseTheme> listThemes, int selectedThemeIndex, int locklayoutType);

    void requestUpdateView();

    void startDiySetup(int position);
}
