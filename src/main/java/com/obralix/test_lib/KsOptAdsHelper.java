/*
 * Keeps a call counter in a private preferences file, reached through a lazily created shared
 * instance, and reports which calls land on a multiple of five.
 */
package com.obralix.test_lib;

import android.content.Context;
import android.content.SharedPreferences;

public class KsOptAdsHelper {
  public static final String NAME = "ksOptAdsZ";
  public static final String VAL = "ksNum";
  public static KsOptAdsHelper instance;
  SharedPreferences sharedPreferences;
  private Context mContext;

  public KsOptAdsHelper(Context _mContext) {
    if (_mContext != null) {
      mContext = _mContext;
      sharedPreferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
  }

  public static KsOptAdsHelper getInstance(final Context _mContext) {
    // Only the first caller's context is kept; later contexts are ignored.
    if (instance == null) {
      instance = new KsOptAdsHelper(_mContext);
    }
    return instance;
  }

  // Returns true once every five calls, tracked by a persisted counter.
  public boolean isCheckKsAds() {
    try {
      // From the default of -1, the first call stores 0 and returns false; the next returns true
      // and stores 1, then 1 to 4 step up and 5 returns true.
      int ksNum = sharedPreferences.getInt(VAL, -1);
      if (ksNum % 5 == 0) {
        sharedPreferences.edit().putInt(VAL, 1).commit();
        return true;
      } else {
        sharedPreferences.edit().putInt(VAL, (ksNum + 1)).commit();
      }
    } catch (Exception e) {

    }
    return false;
  }

}
