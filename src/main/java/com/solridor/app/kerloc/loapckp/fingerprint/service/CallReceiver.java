/*
 * Covers the screen during incoming calls when call locking is enabled, using
 * LockViewPhoneCallService. Call callbacks from PhoneCallReceiver set the static ringing flag, and
 * AppCheckServices' screen receiver sets screenCurrentOff. checkShowLockIncomingCall uses both
 * flags to start or stop the call overlay.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.solridor.app.kerloc.loapckp.fingerprint.data.DataManager;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.Date;

public class CallReceiver extends PhoneCallReceiver {
  private final String TAG = getClass().getSimpleName();
  private static boolean isIncomingCallRing;
  public static boolean screenCurrentOff;

  /**
   * Shows the call lock only while a call rings, call locking is on and the screen is on. In that
   * case it stops the app overlay, then starts the call overlay after 500 ms; otherwise it removes
   * the call overlay.
   */
  public static void checkShowLockIncomingCall(Context ctx) {
    DebugLog.loge("");
    if (isIncomingCallRing && isNeedLockCall(ctx) && !screenCurrentOff) {
      if (UtilsLib.isServiceRunning(ctx, LockViewPhoneCallService.class)) {
        return;
      }
      if (UtilsLib.isServiceRunning(ctx, LockViewService.class)) {
        ctx.stopService(new Intent(ctx, LockViewService.class));
      }
      // The ringing flag is checked again after the delay because the call may have ended in the
      // meantime.
      new Handler().postDelayed(() -> {
        dismissLockViewPhoneCall(ctx);
        if (!isIncomingCallRing) {
          return;
        }
        Intent intent = new Intent(ctx, LockViewPhoneCallService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // On API 26 and above the overlay is told to hide the fingerprint option.
          intent.putExtra("EXTRA_MUST_HIDE_FINGERPRINT", true);
        }
        ContextCompat.startForegroundService(ctx, intent);
      }, 500);
    } else {
      dismissLockViewPhoneCall(ctx);
    }
  }

  private static void dismissLockViewPhoneCall(Context ctx) {
    if (!UtilsLib.isServiceRunning(ctx, LockViewPhoneCallService.class)) {
      return;
    }
    ctx.stopService(new Intent(ctx, LockViewPhoneCallService.class));
  }

  private static boolean isNeedLockCall(Context ctx) {
    return DataManager.getInstance(ctx).isLockIncommingCall();
  }

  private void showLockView(Context mContext) {
    if (!screenCurrentOff) {
      checkShowLockIncomingCall(mContext);
    } else {
      DebugLog.loge(TAG + " - Screen is OFF");
    }
  }

  /**
   * An incoming call sets the ringing flag before trying to show the lock; missed and ended calls
   * clear it and remove the overlay.
   */
  @Override
  protected void onIncomingCallReceived(Context ctx, String number, Date start) {
    isIncomingCallRing = true;
    showLockView(ctx);
  }

  @Override
  protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
    isIncomingCallRing = false;
    dismissLockViewPhoneCall(ctx);
  }

  @Override
  protected void onOutgoingCallStarted(Context ctx, String phoneNumber, Date start) {
    isIncomingCallRing = false;
  }

  @Override
  protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    isIncomingCallRing = false;
  }

  @Override
  protected void onMissedCall(Context ctx, String number, Date start) {
    isIncomingCallRing = false;
    dismissLockViewPhoneCall(ctx);
  }
}
