/*
 * On each broadcast it receives, shows a long toast and then calls Logic.onBoot with the Context;
 * an exception from either step is caught and dropped.
 */
package pt.lanretra.call_log_clear.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import pt.lanretra.call_log_clear.logic_engine.Logic;

public class BootReceiver extends BroadcastReceiver {

       Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        try {
            Toast.makeText(context, "BroadcastReceiver onReceive " , Toast.LENGTH_LONG ).show();
            Logic.onBoot(mContext);

        } catch (Exception e) {
        }
    }
}
