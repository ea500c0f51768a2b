/*
 * Writes and reads AppEntity rows in the installed_apps table defined by SqliteDataController.
 * getContentValues and getFromCursor map entity fields to columns and back. getInstalledApps reads
 * every row into a list, and saveCacheApps replaces the whole table. Both go through the inherited
 * shared handle, opening it first and leaving it open afterwards.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SqliteInstalledAppController extends SqliteDataController {
    public static final int MAX_SAVE_CACHE_APP = 100;

    public SqliteInstalledAppController(Context context) {
        super(context);
    }

    private static final String TABLE_NAME = "installed_apps";
    /**
     * Column names of installed_apps, matching the CREATE TABLE in SqliteDataController.
     */
    private final String id = "id";
    private final String name = "name";
    private final String appId = "appId";
    private final String description = "description";
    private final String isSystemApp = "isSystemApp";
    private final String priority = "priority";
    private final String isPhoneApp = "isPhoneApp";
    private final String uri = "uri";

    private static SqliteInstalledAppController instance;

    /**
     * Keeps a singleton separate from SqliteDataController's own, but both use the same static
     * database handle.
     */
    public static SqliteInstalledAppController getInstance(Context context){
        if(instance ==null){
            instance = new SqliteInstalledAppController(context.getApplicationContext());
        }
        return instance;
    }

    public ContentValues getContentValues(AppEntity appEntity){
        ContentValues values = new ContentValues();
        values.put(name, appEntity.getName());
        // The package name goes into the appId column and the app type into isSystemApp;
        // isPhoneApp and uri are never set, so inserted rows leave them null.
        values.put(appId, appEntity.getPackageName());
        values.put(description, appEntity.getDescription());
        values.put(isSystemApp , appEntity.getAppType());
        values.put(priority , appEntity.getPriority());
        return values;

    }
    public AppEntity getFromCursor(Cursor cursor){

        AppEntity appEntity = new AppEntity();
            appEntity.setName(getStringValue(cursor, name));
            appEntity.setPackageName(getStringValue(cursor, appId));
            appEntity.setDescription(getStringValue(cursor, description));
            // Read through getIntValue, so an unreadable value becomes 0 instead of failing the
            // whole row.
            appEntity.setAppType(getIntValue(cursor, isSystemApp));
            appEntity.setPriority(getIntValue(cursor, priority));
        return appEntity;
    }

    public List<AppEntity> getInstalledApps(){
        long startTime = System.currentTimeMillis();
        List<AppEntity> entityList = new ArrayList<>();
        try {

            openDatabase();
            String sql = "SELECT * FROM " + TABLE_NAME;
            Cursor cursor = getDatabase().rawQuery(sql, null);
            // On an empty table, moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                entityList.add(getFromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception ex) {
            // The error is logged, and the rows read before the failure are still returned.
            AppLogger.d("getListOperation ERROR: " + ex.getMessage());
        }finally {
            closeDatabase();
        }
        AppLogger.d("getInstalledApps delay: "+entityList.size() + "|"+ (System.currentTimeMillis() - startTime) );

        return  entityList;
    }

    /**
     * Synchronized on the singleton, so two saves do not interleave their delete and inserts.
     */
    public synchronized void saveCacheApps(List<AppEntity> appEntities) {
        try {
            openDatabase();

            try {
                SQLiteDatabase database = getDatabase();
                // All rows are deleted before the inserts, with no transaction around the two
                // steps. An exception mid-loop is logged and leaves only the rows inserted before
                // it. A null list fails at size() after the delete, which leaves the table empty.
                database.delete(TABLE_NAME, null, null);
                for (int i = 0; i < appEntities.size(); i++ ) {
                    getDatabase().insert(TABLE_NAME, null, getContentValues(appEntities.get(i)));
                }
            } catch (Exception ex) {
                AppLogger.d("deleteEmails error: " + ex.getMessage());
            }
        } finally {
                    closeDatabase();
                }
    }
}
