/*
 * Returns the name of the first device account that looks like an email address. Returns an empty
 * string when none matches or when reading accounts throws SecurityException.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

public class UserEmailFetcher {

    public static String getEmail(Context context) {
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) return account.name;
            }
        } catch (SecurityException e) {
            AppLogger.d(e.getMessage());
        }
        return "";
    }
}
