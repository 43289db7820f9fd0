/*
 * A JobService that brings itself to the foreground with a persistent notification, which opens
 * Activity_SplashScreen when tapped. onCreate builds a silent notification from string resources
 * and calls startForeground. onStartJob builds a second notification under the same
 * NOTIFICATION_ID, so it replaces the first, and returns true so the job stays running. On API 26
 * and later both paths register the CHANNEL_ID channel before building, and onDestroy cancels the
 * notification through the manager that onCreate sets.
 */
package pt.lanretra.call_log_clear.broadcasts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import pt.lanretra.call_log_clear.Activity_SplashScreen;
import pt.lanretra.call_log_clear.R;

public class NotificationForegroundService extends JobService {

    /**
     * The channel that is registered and the id given to each builder must match, or the
     * notification has no channel on API 26 and later.
     */
    private static final String CHANNEL_ID = "service_notification_id";
    public static final String ACTION_STOP = "action_stop";
    /**
     * The same id in both startForeground calls makes the later notification replace the earlier
     * one, and onDestroy cancels it by this id.
     */
    private static final int NOTIFICATION_ID = 95;
    private NotificationManagerCompat mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = NotificationManagerCompat.from(this);
        createNotificationChannel();
        //intent which is called if app is open
        Intent notificationIntent = new Intent(this, Activity_SplashScreen.class);
        // The current time in milliseconds, cut to an int, becomes the PendingIntent request code.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // our notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Foreground Service",  NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Foreground Service Channel");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_foreground));
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setContentTitle(getString(R.string.limpeza_on_call_end_notification) + " "+
                                getString(R.string.limpeza_on_call_end_notification_on));
        builder.setAutoCancel(false);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        // Sets the notification to make no sound or vibration.
        builder.setNotificationSilent();
        // Makes this a foreground service that shows this notification while it runs.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        mNotificationManager = NotificationManagerCompat.from(this);

        createNotificationChannel();

        // create our notification
        Intent notificationIntent = new Intent(this, Activity_SplashScreen.class);
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_foreground));
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setContentTitle("MyForegroundService");
        builder.setContentText("The Service is currently running");
        builder.setAutoCancel(false);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        startForeground(NOTIFICATION_ID, builder.build());

        // true tells JobScheduler that the work is still going after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means the job is not rescheduled when it is stopped.
        return false;
    }

    /**
     * The service is starting, due to a call to startService()
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed after being started
        // with startService.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // onCreate sets mNotificationManager before this can run.
        mNotificationManager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These names hold only until onCreate registers the same id again as Foreground
            // Service.
            String name = "channel_name";
            String description = "channel_description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);


        }
    }

}
