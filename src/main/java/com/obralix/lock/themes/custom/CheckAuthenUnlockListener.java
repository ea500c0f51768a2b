/*
 * Callbacks for unlock views. PatternViewWithIndicator calls forgotPassword when its forgot button
 * is tapped.
 */
package com.obralix.lock.themes.custom;

public interface CheckAuthenUnlockListener {
    void forgotPassword();

    void onAuthenSuccess();

    void onPasswordConfirmed(String password);

    void onPasswordNotCorrect(String message);

    void onBackToPrevious();
}
