/*
 * A single shared instance posts notifications on one channel, which the constructor creates on
 * Android 8 and later. The first getInstance call fixes the context and visibility for the life of
 * the process. Both newNotification variants post under the same NOTIFICATION_ID, so each new
 * notification replaces the one currently shown. The first variant opens one action when tapped,
 * and the second shows a button for each action.
 */
package pt.lanretra.call_log_clear.utils.notifications.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Vector;

import pt.lanretra.call_log_clear.R;

public class Notifications {

    /**
     * This field is public and not final. Changing it moves every later notification to a new
     * slot, while notifications already posted stay where they are.
     */
    public static int NOTIFICATION_ID = 123;
    private static final String CHANNEL_ID = "notifications";

    private Context context;
    private NotificationManager mNM;
    private Notification notification;
    /**
     * The constructor always overwrites this default with the value passed to it.
     */
    private int tipoVisiblidade = Notification.VISIBILITY_PRIVATE;

    private static Notifications ourInstance;

    public static Notifications getInstance(Context context, int tipoVisib) {

        // Only the first call builds the instance. Later calls get that same instance, and their
        // context and tipoVisib are ignored.
        if (ourInstance == null) {
            ourInstance = new Notifications(context,tipoVisib);
        }

        return ourInstance;
    }

    private Notifications(Context context, int tipoVisib) {
        this.context = context;
        this.tipoVisiblidade = tipoVisib;
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is shown only in a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNM.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

    }

    /**
     * Tapping the notification fires acao.pendingIntent. The icon and title of acao are not read
     * here. Below API 11 nothing is posted.
     */
    public void newNotification( Ntf_Dados dados, Ntf_Accao acao) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setVisibility(tipoVisiblidade)
                    .setContentIntent(acao.pendingIntent)
                    .setSmallIcon(dados.iconSmall)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), dados.iconLarg))
                    .setContentTitle(dados.title)
                    .setContentText(dados.text)
                    .setTicker(dados.msg)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis());

            // Vibration
            builder.setVibrate(new long[] { 500, 500, 500, 500, 500 });
            // Light
            builder.setLights(Color.BLUE, 3000, 3000);
            // Sound
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // The notification field is overwritten on each call, so it holds only the most recent
            // notification.
            notification = builder.build();

            // Fire the notification
            mNM.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * This variant sets no content intent, so the actions work only as buttons. It also uses a
     * longer vibration and a red light. An empty vector posts a notification with no buttons.
     */
    public void newNotification(Ntf_Dados dados, Vector<Ntf_Accao> acao) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setVisibility(tipoVisiblidade)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // Buttons appear in the vector's order. Each action needs an icon and a title, which only
        // the four-argument Ntf_Accao constructors set.
        for (Ntf_Accao accao : acao) {
            builder.addAction(accao.icon,accao.title,accao.pendingIntent);
        }
        builder.setTicker(dados.msg)
                .setContentTitle(dados.title)
                .setContentText(dados.text)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), dados.iconLarg))
                .setSmallIcon(dados.iconSmall);


        // Vibration
        builder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
        // Light
        builder.setLights(Color.RED, 3000, 3000);
        // Sound
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notification = builder.build();

        // Fire the notification
        mNM.notify(NOTIFICATION_ID, notification);
    }
}
