/*
 * Holds string constants, implicitly public static and final, so code that writes and code that
 * reads a value use the same spelling. Most constants are uppercase keys whose value matches the
 * name.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

public interface MyIntent {
    String TYPE = "TYPE";
    String PHOTO_ALBUM = "photo_album";
    String VIDEO_ALBUM = "video_album";
    String REMOVE_MEDIA_URI = "REMOVE_MEDIA_URI";
    /**
     * Unlike the plain keys, this and FingerprintResultAuthen hold dotted action-style values.
     */
    String ActionFromUnlockView = "com.obralix.app.locker.applock.action";
    String IS_SUPPORT_FINGER_PRINT = "IS_SUPPORT_FINGER_PRINT";
    String ACTION = "ACTION";
    String FingerprintResultAuthen = "com.obralix.result.authen";
    String VIDEO_DETAIL = "video_detail";
    String APP_ID_APP_THEME = "APP_ID_APP_THEME";
    String IS_APP_THEM_INSTALLED = "IS_APP_THEM_INSTALLED";
    String THEME_SUBJECT = "THEME_SUBJECT";
    String INDEX_THEME = "INDEX_THEME";
    String BUNDLE_THEME = "BUNDLE_THEME";
    String IS_USE_THEME_DEFAULT = "IS_USE_THEME_DEFAULT";
    String RESTART_APP_BY_CHANGE_LANGUAGE = "RESTART_APP_BY_CHANGE_LANGUAGE";
}
