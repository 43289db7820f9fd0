/*
 * Robolectric tests of the house ads: banner and market views that fetch a list of apps from a
 * local HouseAdsServer, store them in AppDatabase, show them and report clicks. setUp starts the
 * server, lets the splash screen start the main screen, and replaces Picasso's singleton so that
 * each icon from the icons' host loads as a 4x4 bitmap without network access. Fetching and
 * storing happen off the main looper, so the tests poll with waitFor. tearDown stops the server
 * after each test.
 */
package pt.lanretra.rentcomps.myads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import devicestubs.HouseAdsServer;
import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Activity_SplashScreen;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.rentcomps.R;
import pt.lanretra.rentcomps.myads.model.bd.AppDatabase;
import pt.lanretra.rentcomps.myads.model.bd.AppToAdsDao;
import pt.lanretra.rentcomps.myads.model.dto.AppToAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    private HouseAdsServer server;
    private Activity_Main main;

    @Before
    public void setUp() throws Exception {
        Device.install();
        // Started before any activity so that every fetch finds it.
        server = HouseAdsServer.start();
        AppPreferencias.init(RuntimeEnvironment.getApplication()).aceitouTermos(true);
        Activity splash = Robolectric.buildActivity(Activity_SplashScreen.class).setup().get();
        // Advances the main looper 2.6 seconds so the splash screen has started its next activity.
        // That intent is then used to launch Activity_Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        main = Robolectric.buildActivity(Activity_Main.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the icons' host (an outside image service): any icon loads as a small bitmap
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(main).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Only requests for the icons' host are served here, each with a fresh 4x4 bitmap
                // marked as loaded from the network.
                return "i.ibb.co".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                return new Result(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerFetchesStoresShowsAndReportsClick() {
        MyBannerView banner = new MyBannerView(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(banner);
        // The banner becomes visible only after the apps are fetched and stored.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);

        AppToAdsDao dao = AppDatabase.getInstance(main).appToAdsDao();
        // The server's five apps are all stored, and the app whose title the banner shows is
        // marked as showed.
        assertEquals(5, (int) dao.getCount());
        String title = ((TextView) banner.findViewById(R.id.title)).getText().toString();
        AppToAds shown = null;
        for (AppToAds a : dao.getApps()) if (a.getTitle().equals(title)) shown = a;
        assertTrue(shown.isShowed());
        // each banner picks any of the stored apps
        Set<String> titles = new HashSet<>();
        // Eighty new banners must between them show all five titles, including the one already
        // marked showed. Shown apps therefore stay eligible.
        for (int i = 0; i < 80; i++) titles.add(((TextView) new MyBannerView(main).findViewById(R.id.title)).getText().toString());
        assertEquals(5, titles.size());

        // Clicking opens the store page of the shown app, marks it clicked and hides the banner.
        banner.findViewById(R.id.ll_all).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + shown.getAppId(), store.getDataString());
        assertTrue(dao.getById(shown.getAppId()).isClicked());
        assertEquals(View.GONE, banner.getVisibility());
        // The click report reaches the server off the main looper, so the test waits for it; it
        // carries this package and the app id.
        waitFor(() -> server.clicks().size() == 1);
        Map<String, String> click = server.clicks().get(0);
        assertEquals(main.getPackageName(), click.get("package"));
        assertEquals(shown.getAppId(), click.get("appId"));
        // After one click, four of the five apps are left available.
        assertEquals(4, (int) dao.getCountAppsAvaiable());
    }

    @Test
    public void marketViewsListStoredAppsInEachShape() {
        MyMarketView block = market("block");
        // The block view counts as loaded once its fourth icon is visible. Only the apps it
        // displays, such as org.example.units, are marked showed.
        waitFor(() -> block.getVisibility() == View.VISIBLE && block.findViewById(R.id.icon4).getVisibility() == View.VISIBLE);
        assertEquals(5, (int) AppDatabase.getInstance(main).appToAdsDao().getCount());
        assertTrue(AppDatabase.getInstance(main).appToAdsDao().getById("org.example.units").isShowed());
        assertFalse(AppDatabase.getInstance(main).appToAdsDao().getById("org.example.level").isShowed());

        // With the server stopped, the column and row views must still fill from the apps already
        // stored.
        server.stop();
        MyMarketView column = market("column");
        MyMarketView row = market("row");
        waitFor(() -> column.getVisibility() == View.VISIBLE && row.findViewById(R.id.icon4).getVisibility() == View.VISIBLE);
        // The row title is my_ads_try_more_apps with its line breaks made spaces and the ends
        // trimmed.
        assertEquals(main.getString(R.string.my_ads_try_more_apps).replace("\n", " ").trim(),
                ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((ImageView) column.findViewById(R.id.icon1)).getDrawable() != null);
        // iconLine counts icon1 and its siblings: 2 in the block shape, 4 in the column shape, 5
        // in the row shape.
        assertEquals(2, iconLine(block));
        assertEquals(4, iconLine(column));
        assertEquals(5, iconLine(row));
        MyMarketView plain = new MyMarketView(main);   // made in code: the column shape
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(plain);
        waitFor(() -> plain.getVisibility() == View.VISIBLE);
        assertEquals(4, iconLine(plain));

        // The row's second icon is org.example.torch; clicking it opens its store page and marks
        // it clicked.
        row.findViewById(R.id.icon2).performClick();
        assertEquals("market://details?id=org.example.torch", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(AppDatabase.getInstance(main).appToAdsDao().getById("org.example.torch").isClicked());
    }

    /**
     * Builds a market view with the given marketType attribute and attaches it to the content view
     * so it loads.
     */
    private MyMarketView market(String type) {
        MyMarketView view = new MyMarketView(main, Robolectric.buildAttributeSet().addAttribute(R.attr.marketType, type).build());
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    private static int iconLine(MyMarketView view) {
        return ((ViewGroup) view.findViewById(R.id.icon1).getParent()).getChildCount();
    }

    /**
     * Fails after 10 seconds of wall-clock time. Each round runs 100 ms of main-looper time, then
     * sleeps 20 ms so background threads can progress.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
