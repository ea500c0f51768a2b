/*
 * Turns phone-state broadcasts into call events that subclasses can override: incoming received,
 * missed, incoming ended, outgoing started and outgoing ended. onReceive maps the EXTRA_STATE
 * string to a TelephonyManager state. onCallStateChanged compares that state with the previous one
 * to choose the event. The tracking lives in static fields, so it carries from one broadcast to
 * the next even when each broadcast is handled by a new receiver instance.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.utility.DebugLog;

import java.util.Date;
import java.util.Objects;

public abstract class PhoneCallReceiver extends BroadcastReceiver {

    /**
     * Starts as idle, so an OFFHOOK that arrives without a RINGING before it counts as an outgoing
     * call.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;  // because the passed incoming is only valid in ringing


    //Derived classes should override these to respond to specific events of interest
    protected void onIncomingCallReceived(Context ctx, String number, Date start) {
    }

    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    protected void onMissedCall(Context ctx, String number, Date start) {
    }

    /**
     * A repeat of the last state is ignored. Idle to ringing fires received and records the start
     * time and number. Idle to offhook fires outgoing started, and ringing to offhook fires
     * nothing. Ringing to idle fires missed, and offhook to idle fires incoming or outgoing ended
     * according to isIncoming. Example: an answered call goes RINGING, then OFFHOOK (skipped),
     * then IDLE, which fires onIncomingCallEnded with the time recorded at ringing.
     */
    public void onCallStateChanged(Context context, int state, String number) {

        if (lastState == state) return;

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallReceived(context, number, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:

                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:

                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }
                break;
        }
        // Stored only after dispatch, so each handler above still compares against the previous
        // state.
        lastState = state;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A NEW_OUTGOING_CALL broadcast only stores the dialled number, which the following
        // OFFHOOK transition reports through savedNumber. A missing action or missing extras
        // throws a NullPointerException.
        if (Objects.requireNonNull(action).equals("android.intent.action.NEW_OUTGOING_CALL")) {
            savedNumber = Objects.requireNonNull(intent.getExtras())
                    .getString("android.intent.extra.PHONE_NUMBER");
        } else {
            String stateStr = Objects.requireNonNull(intent.getExtras()).getString(TelephonyManager.EXTRA_STATE);

            DebugLog.loge("stateStr: " + stateStr);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // Starts at 0, which equals CALL_STATE_IDLE, so an unrecognised state string is
            // treated as idle.
            int state = 0;
            if (Objects.requireNonNull(stateStr).equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                state = TelephonyManager.CALL_STATE_IDLE;
            } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            }

            onCallStateChanged(context, state, number);

        }

    }
}
