/*
 * Manages this app's device-admin status through DevicePolicyManager, with
 * SampleDeviceAdminReceiver as the admin component. One lazily created instance caches the system
 * service and the ComponentName the first time any Context is passed, and later calls reuse them.
 * requestDeviceAdmin opens the system add-admin screen only when admin is not yet active.
 * disableAdmin removes it, and any exception it raises is caught and logged.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.preventuninstall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.service.AppCheckServices;
import com.utility.DebugLog;

public class PolicyManager {

  /**
   * Request code for the add-admin screen; RequestDeviceAdminActivity checks the literal 100 in
   * onActivityResult, so the two values must stay equal.
   */
  public static final int REQUEST_CODE_ENABLE_DEVICE_ADMIN = 100;
  @SuppressLint("StaticFieldLeak")
  private static PolicyManager instance;
  private DevicePolicyManager mDevicePolicyManager;
  private ComponentName adminComponent;

  private ComponentName getAdminComponent(Context context) {
    if (adminComponent == null) {
      adminComponent = new ComponentName(context, SampleDeviceAdminReceiver.class);
    }
    return adminComponent;
  }

  private DevicePolicyManager getDevicePolicyManager(Context context) {
    if (mDevicePolicyManager == null) {
      // Takes the service from the application context, so the cached manager does not hold on to
      // the caller's activity.
      mDevicePolicyManager =
            (DevicePolicyManager) context.getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
    }
    return mDevicePolicyManager;
  }

  public static PolicyManager getInstance() {
    if (instance == null) {
      instance = new PolicyManager();
    }
    return instance;
  }

  public void disableAdmin(Context context) {
    try {
      getDevicePolicyManager(context).removeActiveAdmin(getAdminComponent(context));
    }
    catch (Exception e) {
      DebugLog.loge(e);
    }
  }

  public boolean isAdminActive(Context context) {
    return getDevicePolicyManager(context).isAdminActive(getAdminComponent(context));
  }

  public void requestDeviceAdmin(Context context) {
    // With a null context the method returns without doing anything.
    if (context == null) return;
    if (!isAdminActive(context)) {
      // Records through AppCheckServices that the device-admin screen is about to show, before the
      // intent is launched.
      AppCheckServices.setIsDeviceAdminScreenShowing(context, true);
      Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
      intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent(context));
      intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
            context.getString(R.string.active_device_admin_explanation));
      // An Activity context starts the screen for a result with request code 100; any other
      // context starts it without a result callback.
      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(intent, 100);
      }
      else {
        context.startActivity(intent);
      }
    }
  }
}
