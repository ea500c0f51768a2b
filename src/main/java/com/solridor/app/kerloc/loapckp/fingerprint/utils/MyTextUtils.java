/*
 * Null-tolerant string helpers: emptiness and equality checks, formatting, accent stripping, and
 * conversion between UTF-8 text and URL-safe, unwrapped Base64.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.text.Normalizer;

public class MyTextUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Text that is null or has no percent sign is not formatted. The arguments are appended after
     * spaces instead, so format("Count", 3) gives "Count 3" and a null text gives "null 3".
     */
    public static String format(String text, Object... args) {
        if (text != null && text.contains("%")) return String.format(text, args);
        StringBuilder builder = new StringBuilder(String.valueOf(text));
        for (Object arg : args) builder.append(' ').append(arg);
        return builder.toString();
    }

    public static boolean isEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static String removeAccents2(String text) {
        if (text == null) return "";
        // NFD splits accented letters into a base letter plus combining marks, which \p{M} then
        // removes. đ and Đ have no decomposition, so they are replaced by hand.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }

    public static String encodeStringToBase64(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(UTF_8), BASE64_FLAGS);
    }

    /**
     * Null, empty or invalid Base64 input yields an empty string rather than an exception.
     */
    public static String decodeBase64ToString(String base64) {
        if (isEmpty(base64)) return "";
        try {
            return new String(Base64.decode(base64, BASE64_FLAGS), UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
