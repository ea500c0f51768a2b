/*
 * Accessibility service whose event and interrupt callbacks are empty, so every event delivered to
 * it is discarded.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class AppCheckWithAccessibilityService extends AccessibilityService {
  private String TAG = getClass().getSimpleName();

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {

  }

  @Override
  public void onInterrupt() {

  }
}
