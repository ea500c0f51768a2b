/*
 * Package names of apps given priority, held as interface constants, so each one is implicitly
 * public static final.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data;

public interface PriorityPackageApps {
    String facebook = "com.facebook.katana";
    String zalo = "com.zing.zalo";
    String fbMessenger = "com.facebook.orca";
    String instagram = "com.instagram.android";
    String skype = "com.skype.raider";
    String line = "jp.naver.line.android";
    String gmail = "com.google.android.gm";
    String snapchat = "com.snapchat.android";
    String twitter = "com.twitter.android";
    String chplay = "com.android.vending";
    String viber = "com.viber.voip";
    String whatsapp = "com.whatsapp";
    String facebookLite = "com.facebook.lite";
    String fbMessengerLite = "com.facebook.mlite";
    String packageInstaller = "com.google.android.packageinstaller";

    /**
     * These three are computed by PriorityAppsHelper when the interface is first initialized, so
     * they hold the device defaults at that moment and do not change afterwards.
     */
    String gallery = PriorityAppsHelper.getDefaultGalleryPackage();
    String sms = PriorityAppsHelper.getDefaultSMSPackage();
    String call = PriorityAppsHelper.getDefaultPhonePackage();
    String settings = "com.android.settings";
}
