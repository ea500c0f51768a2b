/*
 * Opens and manages one SQLite file that holds the installed-app cache, through a SQLiteOpenHelper
 * subclass. When the file is absent, it can be seeded by copying a bundled asset of the same name;
 * otherwise onCreate builds the installed_apps table. All instances share one static database
 * handle opened by openDatabase. closeDatabase leaves that handle open, and only realCloseDatabase
 * closes it. Subclasses read columns through getStringValue and getIntValue.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteDataController extends SQLiteOpenHelper {
    public final String TAG = getClass().getSimpleName();
    private static String DB_NAME = "cache_list_app.sqlite";

    /**
     * Formatted in the constructor; later constructions format the already filled path, which has
     * no specifier left, so it stays the same.
     */
    private static String DB_PATH = "//data//data//%s//databases//";
    protected Context context;
    /**
     * Static, so every instance, including each subclass singleton, uses the same connection.
     */
    private static SQLiteDatabase mDatabase;
    protected Gson gson;
    private static SqliteDataController instance;

    public SqliteDataController(Context context) {
        super(context, DB_NAME, null, 1);
        DB_PATH = String.format(DB_PATH, "com.solridor.app.kerloc.loapckp.fingerprint");
        this.context = context;
        this.gson = new Gson();
    }


    private boolean checkExistDataBase() {
        boolean isExist = false;
        // Any exception here leaves isExist false, so an error reads as a missing file.
        try {
            String myPath = DB_PATH + DB_NAME;
            File file = new File(myPath);
            if (file.exists()) {
                isExist = true;
            }
        } catch (Exception ex) {
        }
        return isExist;
    }
    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring byte stream.
     * */
    private void copyDatabaseFromAsset() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which stops the loop; each pass writes only
        // the bytes actually read, e.g. 1024 and then 300 for a 1324-byte asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    public static SqliteDataController getInstance(Context context){
        if(instance ==null){
            // Stores the application context so the singleton does not keep an Activity alive.
            instance = new SqliteDataController(context.getApplicationContext());
        }
        return instance;
    }

    protected String getStringValue(Cursor cursor, String columnName) {
        // There is no catch here, so any read failure reaches the caller, while getIntValue turns
        // failures into 0.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    protected int getIntValue(Cursor cursor, String columnName) {
        try {
            // Any failure, such as a missing column whose index is -1, is logged and returns 0, so
            // a bad read looks the same as a stored zero.
            return cursor.getInt(cursor.getColumnIndex(columnName));
        } catch (Exception e) {
            AppLogger.d("getInt Error: " + columnName + "|" + e.getMessage());
            return 0;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the helper creates the file at version 1; id is filled by AUTOINCREMENT, so
        // inserts leave it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS installed_apps (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " appId TEXT, description TEXT, isSystemApp INTEGER, priority INTEGER, isPhoneApp INTEGER, uri TEXT)");
    }

    /**
     * Empty; with the version fixed at 1 in the constructor, there is no schema change to apply.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public synchronized void openDatabase() {
        // Uses the context's database path rather than DB_PATH to locate DB_NAME.
        String dbPath = context.getDatabasePath(DB_NAME).getPath();
        // Together with synchronized, this check makes concurrent callers reuse one open handle
        // instead of each opening another.
        if (mDatabase != null && mDatabase.isOpen()) {
            AppLogger.d("openDatabase : db is already opened");
            return;
        }
        // Opens read-write with an error handler whose only action on corruption is a log line.
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                AppLogger.d("openDatabase error onCorruption");
            }
        });
        AppLogger.d("openDatabase ");

    }

    /**
     * Leaves the shared handle open, so after the first open the open/close pairs used by callers
     * cost only the isOpen check; realCloseDatabase is what releases it.
     */
    public void closeDatabase() {
        // since we use only singleton here - don't close the mDatabase for now
    }

    public void realCloseDatabase() {
        // After this close, the next openDatabase finds isOpen false and opens a fresh handle.
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Deletes every row of the named table inside a transaction and returns the count; if delete
     * throws, i stays 0 and the transaction is never marked successful, so endTransaction rolls it
     * back.
     */
    public int deleteData_From_Table(String tableName) {
        int i = 0;
        try {
            openDatabase();
            mDatabase.beginTransaction();
            i = mDatabase.delete(tableName, null, null);
            if (i < 0) {
                return i;
            }
            mDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
        } finally {
            // Runs on every path through the try, including the early return, and ends the
            // transaction begun above.
            mDatabase.endTransaction();
            closeDatabase();
        }
        return i;
    }

    /**
     * detect mDatabase exist, copying it from assets when missing
     * @return false right after the database was copied from assets, true otherwise
     */
    public boolean isCreatedDatabase() throws IOException {

        boolean dbExist = checkExistDataBase();
        if (!dbExist) {
            // Makes the helper create the database file and run onCreate; the asset copy then
            // overwrites the file at DB_PATH + DB_NAME.
            this.getReadableDatabase();
            try {
                this.copyDatabaseFromAsset();
                return false;
            } catch (Exception ex) {
                // A failed copy is only logged and falls through to return true, as if the
                // database had already existed.
                AppLogger.d("isCreatedDatabase %s", "Error copying mDatabase: ");
            }
        }
        return true;
    }

    public boolean deleteDatabase(){
        // Returns false both when no file exists and when File.delete fails.
        File file = new File(DB_PATH + DB_NAME);
        if(file.exists()){
            return file.delete();
        }
        return false;
    }

    /**
     * get mDatabase
     * @return mDatabase
     */
    public SQLiteDatabase getDatabase() {
        // Null until openDatabase has succeeded once; a null is only logged and still returned, so
        // callers must open the database first.
        if (mDatabase == null) {
            AppLogger.d("SqliteDataController getDatabase failed, mDatabase is null");
        }
        return mDatabase;
    }
}
