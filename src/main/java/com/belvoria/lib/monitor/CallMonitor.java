/*
 * Forwards phone call-state changes to open activities. startCallListening registers one shared
 * static PhoneStateListener with the TelephonyManager for LISTEN_CALL_STATE. Each callback walks
 * ActivityStack's current activities and passes the new state to every one that implements
 * OnCallStateChangeListener. Nothing is forwarded until startCallListening has run with a context.
 */
package com.belvoria.lib.monitor;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.belvoria.lib.ActivityStack;

import java.util.List;

public class CallMonitor {

    private static PhoneStateListener phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    List<Activity> activityList = ActivityStack.getInstance().getActivities();
                    // Activities that do not implement the interface are skipped, so none of them
                    // needs to handle call state.
                    for (Activity activity : activityList) {
                        if (activity instanceof OnCallStateChangeListener) {
                            OnCallStateChangeListener listener = (OnCallStateChangeListener) activity;
                            listener.onPhoneStateChanged(state);
                        }
                    }
                }
            };

    public static void startCallListening(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public interface OnCallStateChangeListener {
        void onPhoneStateChanged(int state);
    }
}
