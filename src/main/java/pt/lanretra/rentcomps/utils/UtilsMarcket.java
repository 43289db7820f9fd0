package pt.lanretra.rentcomps.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import pt.lanretra.rentcomps.R;

/**
 * Links to the store, sharing and the suggestion e-mail. Store pages open with market:// and fall
 * back to the web page when no app takes that scheme.
 */
public class UtilsMarcket {

    private static final String DEVELOPER_NAME = "YOUR_DEVELOPER_NAME";
    private static final String SUGGESTION_EMAIL = "YOUR_SUGGESTION_EMAIL";
    private static final String WEB_APP_PAGE = "https://play.google.com/store/apps/details?id=";

    public UtilsMarcket() {
    }

    /**
     * The developer's page on the store, with all of the developer's apps.
     */
    public static void openMyStore(Context context) {
        openMarket(context, "market://search?q=pub:" + DEVELOPER_NAME,
                "https://play.google.com/store/apps/developer?id=" + DEVELOPER_NAME);
    }

    /**
     * Shares text followed by the link to this app's store page, through the chooser.
     */
    public static void shareThisApp(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationName(context));
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + WEB_APP_PAGE + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * This app's page on the store, to rate it.
     */
    public static void raterApp(Context context) {
        openAppPlace(context, context.getPackageName());
    }

    /**
     * An e-mail to the developer with the app's name in the subject, through the chooser.
     */
    public static void sendEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUGGESTION_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationName(context) + " - " + context.getString(R.string.enviar_sugestao));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.enviar_sugestao)));
    }

    /**
     * The store page of the app appId.
     */
    public static void openAppPlace(Context context, String appId) {
        openMarket(context, "market://details?id=" + appId, WEB_APP_PAGE + appId);
    }

    /**
     * The app's label: its string resource, or the literal label when labelRes is 0.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private static void openMarket(Context context, String marketUri, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
