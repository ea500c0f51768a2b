/*
 * Declares an interface with no constants, methods or nested types.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

public interface MyIdAdmob {
}
