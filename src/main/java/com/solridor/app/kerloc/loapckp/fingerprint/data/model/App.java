/*
 * Read-only view of an app: its name, package, priority and one of three type codes.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.model;

public interface App {

    int USER_ADD_APP = 0;

    int SENSITIVE_APP = 1;

    int SYSTEM_APP = 2;


    int getPriority();

    String getName();

    String getPackageName();

    int getAppType();

}
