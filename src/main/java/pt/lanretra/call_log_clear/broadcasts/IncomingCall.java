/*
 * Registers one shared CallStartEndDetector with TelephonyManager when the first broadcast
 * arrives, then turns call state changes into Logic callbacks. The detector keeps the last state
 * so that IDLE right after RINGING is reported as a missed call, and any other return to IDLE as a
 * finished call. RINGING and OFFHOOK both report a call start.
 */
package pt.lanretra.call_log_clear.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import pt.lanretra.call_log_clear.logic_engine.Logic;

public class IncomingCall extends BroadcastReceiver {
    /**
     * Static, so it lasts beyond a single receiver instance and the listener is registered only
     * once per process.
     */
    static CallStartEndDetector listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.v("#JM#", "IncomingCall ");
        try {
            if (listener == null) {
                // The listener keeps the Context of the first broadcast and uses it for every
                // later callback.
                listener = new CallStartEndDetector(context);
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }

        } catch (Exception e) {
            Log.e("Phone Receive Error", " " + e);
        }
    }

    public static class CallStartEndDetector extends PhoneStateListener {

        Context context;
        int lastState = TelephonyManager.CALL_STATE_IDLE;
        boolean isIncoming = true;

        public CallStartEndDetector(Context context) {
            super();
            this.context = context;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.d("MyPhoneListener", state + "   incoming no:" + incomingNumber);

            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:

                    // RINGING then IDLE calls onMissedCall; RINGING, then OFFHOOK, then IDLE calls
                    // onFinalCall.
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {//Ring but no pickup-  a miss
                        Logic.onMissedCall(context, incomingNumber);
                    } else {
                        if (isIncoming) {
                            Logic.onFinalCall(context, incomingNumber);
                        } else {
                            Logic.onFinalCall(context, incomingNumber);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // OFFHOOK without RINGING just before it marks the call as not incoming.
                    if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                        isIncoming = false;
                    }
                    Logic.onStartCall(context, incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    isIncoming = true;
                    Logic.onStartCall(context, incomingNumber);
                    break;
            }
            // Stored after the switch, so the checks above still compare against the previous
            // state.
            lastState = state;
        }
    }
}
