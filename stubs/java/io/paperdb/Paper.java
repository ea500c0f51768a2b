/*
 * Small working replacement of PaperDB (io.paperdb.Paper, not served by the registry), written from
 * its callers: Paper.init(Context) once, then Paper.book() reads and writes values by key.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static Context sContext;
    private static Book sBook;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Book book() {
        if (sContext == null) throw new IllegalStateException("Paper.init(Context) must be called first");
        if (sBook == null) sBook = new Book(new File(sContext.getFilesDir(), "io.paperdb"));
        return sBook;
    }
}
