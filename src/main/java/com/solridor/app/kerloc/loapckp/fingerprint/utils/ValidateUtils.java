/*
 * Checks a string against Android's Patterns.EMAIL_ADDRESS, returning false for null.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.util.Patterns;

public class ValidateUtils {

    public static final boolean isEmailFormat(String email){
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }
}
