package com.obralix.lock.themes.custom;

/**
 * Callbacks a keypad sends when input starts, when its length changes and when a password is
 * complete.
 */
public interface OnPasswordListener {
    void onPasswordStart();

    void onPasswordInput(int length);

    void onPasswordDetected(String password);
}
