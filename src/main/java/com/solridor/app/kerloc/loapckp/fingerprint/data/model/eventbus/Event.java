/*
 * Groups empty marker classes sent as event messages, where only the class type carries meaning
 * and no data.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.model.eventbus;

public class Event {
    public static class PasswordUnlockAppsConfirmed {
    }

    public static class ForceDismissUnlockDialog {
    }

    public static class OpenMyAppLockFromLockedApp {
    }

    public static class ForgotPasswordFromLockedApp {
    }
}
