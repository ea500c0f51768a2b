/*
 * Keeps an in-memory list of installed-app entries backed by the SQLite cache. runGetCacheAppsTask
 * loads the list from the database on a pool thread. getCacheApps hands the list to a listener,
 * waiting up to ten seconds for that load if the list is still null. saveCacheApps replaces the
 * list at once and rewrites the table in the background, while updateCacheApps changes only the
 * in-memory list. mCacheApps is the state all of these share.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.data.db.sqlite;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.solridor.app.kerloc.loapckp.fingerprint.data.db.DbListener;
import com.solridor.app.kerloc.loapckp.fingerprint.data.model.AppEntity;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class AppDbHelper {
    private final String TAG = getClass().getSimpleName();
    private CountDownTimer mCountDownTimer;
    private static AppDbHelper instance;
    private Context mContext;
    private List<AppEntity> mCacheApps;
    public AppDbHelper(Context context){
        mContext = context.getApplicationContext();
    }

    /**
     * Creates one shared helper on first use; the constructor keeps only the application context,
     * so the instance holds no Activity.
     */
    public static AppDbHelper getInstance(Context context){
        if(instance ==null){
            instance = new AppDbHelper(context);
        }
        return instance;
    }

    public List<AppEntity> getCacheAppLists(){
        return mCacheApps;
    }

    public void getCacheApps(final DbListener<List<AppEntity>> listener){
        final long startTime = System.currentTimeMillis();
        // polls for the cache every 200 ms, gives up after 10 s
        mCountDownTimer = new CountDownTimer(10*1000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Finishing from a tick reports the list within about 200 ms of the background
                // load landing, instead of waiting the full 10 s.
                if(mCacheApps !=null){
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                Log.d("AppDbHelper", "getCacheApp time : "+ (System.currentTimeMillis() - startTime));
                // Runs both on an early finish and on timeout; a timeout with nothing loaded gives
                // the listener an empty list, not null.
                listener.onSuccess(mCacheApps != null ? mCacheApps : new ArrayList<AppEntity>());
                // Stops further ticks, so the listener is not called a second time after an early
                // finish.
                cancel();
            }
        };

        if(mCacheApps ==null){
            mCountDownTimer.start();
        }else{
            listener.onSuccess(mCacheApps);
        }
    }

    public SqliteInstalledAppController getSqliteInstalledAppController(){
        return SqliteInstalledAppController.getInstance(mContext);
    }
    public void runGetCacheAppsTask(){
        Log.d("AppDbHelper", "runGetCacheAppsTask start");
        new AsyncTask<Void, Void, List<AppEntity>>(){
            @Override
            protected List<AppEntity> doInBackground(Void... params) {
                // The result goes straight into the shared field, which is what the polling timer
                // in getCacheApps watches for.
                mCacheApps = getSqliteInstalledAppController().getInstalledApps();
                Log.d("AppDbHelper", "runGetCacheAppsTask done");
                return mCacheApps;
            }
        }.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public void saveCacheApps(List<AppEntity> entities){
        saveCacheApps(entities, null);
    }

    public void saveCacheApps(final List<AppEntity> entities, @Nullable final DbListener<Boolean> listener){
        // The in-memory list is replaced before the write starts, so getCacheApps returns the new
        // entries while the database write is still running.
        mCacheApps = entities;
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                getSqliteInstalledAppController().saveCacheApps(entities);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread after doInBackground returns, so the
                // optional listener is told only once the table has been rewritten.
                if(listener !=null){
                    listener.onSuccess(true);
                }
            }
        }.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void updateCacheApps(List<AppEntity>... entities){
        if(mCacheApps ==null){
            mCacheApps = new ArrayList<>();
        }
        // Clears the held list in place; after saveCacheApps that is the caller's own list object.
        // With no arguments the cache ends up empty, not null.
        mCacheApps.clear();
        for(List<AppEntity> list: entities){
            mCacheApps.addAll(list);
        }
        AppLogger.d("updateCacheApps: "+ mCacheApps.size());

    }

}
