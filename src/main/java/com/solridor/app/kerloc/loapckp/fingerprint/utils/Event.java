/*
 * Declares two enum constants that callers can use as event tags.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

public enum Event {
    OFF_PREVENT_UNINSTALL_APP,
    APPS_LOCKED_CHANGED
}
