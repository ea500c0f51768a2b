/*
 * Provides one shared transformation that a TextView can use to show hyphens and spaces as their
 * non-breaking forms, so lines do not wrap at them. getOriginal and getReplacement return parallel
 * arrays: each character in the first is displayed as the character at the same index in the
 * second.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.utils;

import android.text.method.ReplacementTransformationMethod;

// Swaps hyphens and spaces for their non-breaking forms
public class WordBreakTransformationMethod extends ReplacementTransformationMethod{

    private static WordBreakTransformationMethod instance;

    // "-"
    private static char[] dash = new char[]{0x2d,0x2011};
    // " "
    private static char[] space = new char[]{0x20, 0xa0};

    private static char[] original = new char[]{
            dash[0], space[0]
    };
    private static char[] replacement = new char[]{
            dash[1], space[1]
    };

    private WordBreakTransformationMethod() {
    }

    public static WordBreakTransformationMethod getInstance(){
        if (instance == null){
            instance = new WordBreakTransformationMethod();
        }
        return instance;
    }
    @Override
    protected char[] getOriginal() {
        return original;
    }

    @Override
    protected char[] getReplacement() {
        return replacement;
    }
}
