/*
 * Wraps a PendingIntent that opens an activity, built either from an action string or from an
 * activity class. Some constructors also take an icon and a title for a notification button.
 */
package pt.lanretra.call_log_clear.utils.notifications.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class Ntf_Accao {

    PendingIntent pendingIntent;
    int icon;
    String title;

    /**
     * The two-argument constructors leave icon at 0 and title null. That suits the single-action
     * newNotification, not the button list.
     */
    public Ntf_Accao(Context context, String accao) {

        Intent activityIntent = new Intent(accao);
        // Constructors that take an action string use request code 1. Constructors that take a
        // class use request code 0.
        pendingIntent = PendingIntent.getActivity(context, 1, activityIntent, 0);

    }

    public Ntf_Accao(Context context, Class<?> accao) {

        Intent activityIntent = new Intent(context, accao);
        pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);

    }

    public Ntf_Accao(Context context,int icon, String title, String accao) {

        Intent activityIntent = new Intent(accao);
        pendingIntent = PendingIntent.getActivity(context, 1, activityIntent, 0);
        this.icon = icon;
        this.title = title;
    }

    public Ntf_Accao(Context context, int icon, String title, Class<?> accao) {

        Intent activityIntent = new Intent(context, accao);
        pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);
        this.icon = icon;
        this.title = title;
    }

}
