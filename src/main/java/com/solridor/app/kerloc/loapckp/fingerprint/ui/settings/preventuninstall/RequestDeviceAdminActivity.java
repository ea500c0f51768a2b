/*
 * Switches the device-admin state from an activity that uses a transparent layout. On create it
 * removes admin rights if they are active, and otherwise opens the add-admin request. It records
 * the outcome with Utils.setPreventUninstallApp, and on either path it finishes itself.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.settings.preventuninstall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.Utils;
import com.obralix.lock.themes.utils.DebugLog;

public class RequestDeviceAdminActivity extends Activity {
  private PolicyManager policyManager;


  private void disableDeviceAdmin() {
    policyManager.disableAdmin(RequestDeviceAdminActivity.this);
    // Sets the flag to false right after the removal call, even when that call threw, because
    // disableAdmin catches the exception.
    Utils.setPreventUninstallApp(false);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    DebugLog.logD("RequestDeviceAdminActivity onActivityResult", requestCode, resultCode);
    // Only an OK result for request code 100 sets prevent-uninstall to true. A cancel leaves the
    // stored flag unchanged and just finishes.
    if (resultCode == RESULT_OK && requestCode == 100) {
      Utils.setPreventUninstallApp(true);
    }
    else {
      super.onActivityResult(requestCode, resultCode, data);
    }
    finish();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_full_transparent);
    policyManager = PolicyManager.getInstance();
    DebugLog.logD("RequestDeviceAdminActivity onCreate");
    if (policyManager.isAdminActive(this)) {
      disableDeviceAdmin();
    }
    else {
      PolicyManager.getInstance().requestDeviceAdmin(RequestDeviceAdminActivity.this);
    }
  }


}
