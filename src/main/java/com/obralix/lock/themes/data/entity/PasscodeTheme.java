/*
 * Gives BaseTheme 11-slot icon arrays, which the inherited clone copies.
 */
package com.obralix.lock.themes.data.entity;

public class PasscodeTheme extends BaseTheme {

    public PasscodeTheme() {
        imgIconIds = new int[11];
        imgActiveIconIds = new int[11];
    }

    @Override
    public PasscodeTheme clone() {
        return (PasscodeTheme) super.clone();
    }
}
