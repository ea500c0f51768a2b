/*
 * Shows a two-page guide as a full-screen overlay on top of other apps, and the user pages through
 * it with a Next/Got it button or by swiping. The second page shows a checkbox-like text whose
 * state is kept in isReShowAppLockInLauncherDevice. That state is written to DataManager only when
 * Got it is tapped on the last page. A flag in DataManager marks the guide as showing:
 * onStartCommand and initViews set it, and closing the guide clears it. The overlay is added only
 * when the overlay permission allows it, and onDestroy removes it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.data.ApplicationModules;
import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.BackButtonRelativeLayout;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.AppLogger;

public class GuideHideMySelfService extends Service implements View.OnClickListener, BackButtonRelativeLayout.BackButtonListener {

    private final String TAG = getClass().getSimpleName();
    private static final int FOREGROUND_NOTIFICATION_ID = 14;
    private Context mContext;
    private WindowManager windowManager;
    private View promptsView;
    TextView tvDisableHide;
    private TextView btnOk;
    /**
     * Mirrors the checkbox. Closing by the back icon or the back key drops it without saving.
     */
    private boolean isReShowAppLockInLauncherDevice;

    /**
     * Looks the DataManager up on every call instead of caching it.
     */
    private DataManager getDataManager(){
        return ApplicationModules.getInstant().getDataManager();
    }

    private Context getContext(){
       return getApplicationContext();
    }

    ViewPager viewPager;

    /**
     * Sets the showing flag again, builds the pager, then wires the controls. The page listener
     * set up in showGuidePage reads btnOk and tvDisableHide, which are assigned here.
     */
    private void initViews() {
        getDataManager().setIsUiGuideHideMyAppIsShowing(true);
        showGuidePage();
        ((BackButtonRelativeLayout)promptsView.findViewById(R.id.view_root)).setBackButtonListener(this);
        promptsView.findViewById(R.id.ic_back).setOnClickListener(this);
        tvDisableHide = promptsView.findViewById(R.id.tv_disable_hide);
        // Hidden at first because the pager opens on page 0, and onPageSelected shows it on page
        // 1.
        tvDisableHide.setVisibility(View.INVISIBLE);
        tvDisableHide.setOnClickListener(this);
        // The tag holds the checkbox state: 0 = unticked, 1 = ticked
        tvDisableHide.setTag(0);
        btnOk = promptsView.findViewById(R.id.tv_ok);
        // "Next" matches the starting page. onPageSelected keeps the label in step after that.
        btnOk.setText(R.string.next);
        btnOk.setOnClickListener(this);

    }

    private void showGuidePage() {
        viewPager=(ViewPager) promptsView.findViewById(R.id.view_pager);
        // getCount uses pagerLayouts.length while getPageTitle indexes pagerTitles, so both arrays
        // must keep the same length.
        final String[] pagerTitles = {"guile1" , "guile2"};
        final int [] pagerLayouts = {R.layout.guide_hide_app_pager_1,R.layout.guide_hide_app_pager_2};
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page view that the pager no longer keeps near the current page.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pagerLayouts.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pagerTitles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
               // Inflated with attachToRoot false and then added explicitly. The layout itself is
               // returned as the page key, so isViewFromObject can compare by identity.
               ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(pagerLayouts[position],container,false);
                container.addView(layout);

                return layout;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Worked example: position 0 gives "Next" and hides the checkbox, and position 1
                // gives "Got it" and shows it. This covers both swipes and button presses.
                btnOk.setText(position == 0 ? R.string.next : R.string.got_it);
                tvDisableHide.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String string(int id) {
        return mContext.getString(id);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        try {
            // The inflation failure is logged and the service stops before checkPermission or the
            // UI flags run.
            promptsView = LayoutInflater.from(mContext).inflate(R.layout.guide_hide_my_self_service, null);
        } catch (Exception e) {
            AppLogger.d("erorLL2 "+e.getMessage());
            stopSelf();
            return;
        }

        // Adds the overlay only when drawing over other apps is allowed, and otherwise asks the
        // service to stop.
        checkPermission();

        promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        // Defers initViews until after the view has been attached, and any exception during setup
        // is logged and stops the service.
        promptsView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initViews();
                }catch (Exception e){
                    AppLogger.d("erorL "+e.getMessage());

                    stopSelf();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        AppLogger.d("onDestroy ");
        try {
            // promptsView is null if inflation failed. removeView throws when the view was never
            // added, and that exception is ignored.
            if (promptsView != null && windowManager != null) {
                windowManager.removeView(promptsView);
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInForeground();
        }
        // The showing flag is set on every start command, even when the service is already
        // running.
        getDataManager().setIsUiGuideHideMyAppIsShowing(true);
        return START_NOT_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInForeground() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "app_lock_guide_hide");
        builder.setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.action_lock_screen))
                .setSmallIcon(R.drawable.ic_notification)
                .setSound(null)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // If the notification manager is null, no channel is created and startForeground is not
        // called.
        if (notificationManager != null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "app_lock_guide_hide", "AppLock Guid Hide Service", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
            startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * On M and later, canDrawOverlays decides the outcome. Below M no runtime check is made and
     * the overlay is added directly. An exception from adding the window is only logged here.
     */
    public void checkPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
                stopSelf();
            } else {

                displayOverdraw();

            }
        } catch (Exception e) {
            AppLogger.d("checkPermission " + e.getMessage());
        }
    }


    public void displayOverdraw() {
        // The overlay type depends on the version: TYPE_APPLICATION_OVERLAY from O onward and
        // TYPE_PHONE before that. Unlike GuideEnableUsageAccessService, no screen orientation is
        // forced.
        int featureDrawOverlay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, featureDrawOverlay,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(promptsView, params);
    }


    /**
     * Called by BackButtonRelativeLayout for the back key and by the ic_back click. Both paths
     * clear the showing flag.
     */
    @Override
    public void onBackButtonPressed() {
        getDataManager().setIsUiGuideHideMyAppIsShowing(false);
        stopSelf();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ic_back:
                onBackButtonPressed();
                break;
            case R.id.tv_disable_hide:
                // The (int) cast depends on the Integer tag set in initViews. A tag of 0 becomes 1
                // with the ticked icon and the field set to true, and 1 reverses all three.
                if((int)tvDisableHide.getTag() == 0){
                    isReShowAppLockInLauncherDevice = true;
                    tvDisableHide.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_ticked,0,0,0);
                    tvDisableHide.setTag(1);
                }else {
                    tvDisableHide.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkbox_untick,0,0,0);
                    tvDisableHide.setTag(0);
                    isReShowAppLockInLauncherDevice =  false;
                }
                break;
            case R.id.tv_ok:
                // On page 0, Next animates to page 1. On page 1, Got it saves the checkbox state
                // and stops the service.
                if(viewPager.getCurrentItem() == 0)
                viewPager.setCurrentItem(1,true);
                else {
                    getDataManager().setIsReShowAppLockInLauncherDevice(isReShowAppLockInLauncherDevice);
                    getDataManager().setIsUiGuideHideMyAppIsShowing(false);
                    stopSelf();
                }
                break;
        }
    }
}
