/*
 * Posts notifications through the Notifications singleton and reads them back from the
 * NotificationManager shadow. The first post has one content action, the second has a list of
 * button actions. Both are posted under the single NOTIFICATION_ID, so the second replaces the
 * first.
 */
package pt.lanretra.call_log_clear.utils.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Vector;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.utils.notifications.notification.Notifications;
import pt.lanretra.call_log_clear.utils.notifications.notification.Ntf_Accao;
import pt.lanretra.call_log_clear.utils.notifications.notification.Ntf_Dados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void setUp() {
        Device.install();
    }

    @Test
    public void newNotificationPostsItsDataAndActionIntent() {
        Context ctx = RuntimeEnvironment.getApplication();
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        Notifications notifications = Notifications.getInstance(ctx, Notification.VISIBILITY_PUBLIC);
        // Arguments after the two icons are ticker, title and text; the single Ntf_Accao becomes
        // the tap intent that opens Activity_Main.
        notifications.newNotification(new Ntf_Dados(R.mipmap.ic_launcher, R.drawable.ic_history, "Log cleared", "Cleaner", "3 calls removed"),
                new Ntf_Accao(ctx, Activity_Main.class));
        Notification posted = shadowOf(nm).getNotification(Notifications.NOTIFICATION_ID);
        // The channel named by the posted notification must already exist, so posting also creates
        // the channel.
        assertNotNull(nm.getNotificationChannel(posted.getChannelId()));
        assertEquals("Cleaner", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("3 calls removed", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Log cleared", posted.tickerText.toString());
        assertEquals(Notification.VISIBILITY_PUBLIC, posted.visibility);
        assertEquals(Activity_Main.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // With only two strings given, the asserts below show the second one is used as the
        // ticker.
        notifications.newNotification(new Ntf_Dados(R.mipmap.ic_launcher, R.drawable.ic_history, "Cleaner", "Call ended"),
                new Vector<>(List.of(new Ntf_Accao(ctx, R.drawable.ic_plus, "Open", Activity_Main.class),
                        new Ntf_Accao(ctx, R.drawable.ic_contact, "Dial", Intent.ACTION_DIAL))));
        posted = shadowOf(nm).getNotification(Notifications.NOTIFICATION_ID);
        // Reusing the same id replaces the earlier notification instead of adding a second one.
        assertEquals(1, shadowOf(nm).size());
        assertEquals("Call ended", posted.tickerText.toString());
        assertEquals("Open", posted.actions[0].title.toString());
        // An action built from an action string saves an intent with that action rather than one
        // aimed at a component.
        assertEquals(Intent.ACTION_DIAL, shadowOf(posted.actions[1].actionIntent).getSavedIntent().getAction());
    }
}
