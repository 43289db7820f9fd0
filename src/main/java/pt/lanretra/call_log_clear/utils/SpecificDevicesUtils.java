/*
 * Decides whether the device maker has a separate screen for letting apps start on boot, and opens
 * that screen or the maker's app permission editor. Build.MANUFACTURER is read once, in the
 * constructor. getAutoBootIntent turns that value into an explicit component intent or null.
 * needRequestAutoBootSpecialPermission asks whether an intent exists, and
 * requestAutoBootPermission starts it. The maker test for the permission-editor path, with its SDK
 * check, is separate from that switch.
 */
package pt.lanretra.call_log_clear.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

/**
 * Makers whose systems stop apps from starting on boot until the user allows it in the maker's
 * own auto-start settings page.
 */
public class SpecificDevicesUtils {

    /**
     * Read once, when the object is built; every check in this class uses this value.
     */
    private final String manufacturer;

    public SpecificDevicesUtils() {
        manufacturer = Build.MANUFACTURER;
    }

    public String getManufacturerName() {
        return manufacturer;
    }

    /**
     * The maker's auto-start settings page, or null for makers that need none.
     */
    private Intent getAutoBootIntent() {
        String pkg;
        String cls;
        // Locale.ROOT keeps lower-casing the same under every device locale, so an upper-case
        // manufacturer string still matches its lower-case label. Two cases open different
        // activities within the same package.
        switch (manufacturer.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
                pkg = "com.miui.securitycenter";
                cls = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                break;
            case "oppo":
                pkg = "com.coloros.safecenter";
                cls = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                break;
            case "vivo":
                pkg = "com.vivo.permissionmanager";
                cls = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
                break;
            case "letv":
                pkg = "com.letv.android.letvsafe";
                cls = "com.letv.android.letvsafe.AutobootManageActivity";
                break;
            case "honor":
                pkg = "com.huawei.systemmanager";
                cls = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                break;
            case "huawei":
                pkg = "com.huawei.systemmanager";
                cls = "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity";
                break;
            case "asus":
                pkg = "com.asus.mobilemanager";
                cls = "com.asus.mobilemanager.autostart.AutoStartActivity";
                break;
            default:
                // Any maker not listed gets null, which makes needRequestAutoBootSpecialPermission
                // false and makes requestAutoBootPermission do nothing.
                return null;
        }
        Intent intent = new Intent();
        // The intent is explicit, so startActivity throws ActivityNotFoundException on a device
        // where that activity is absent.
        intent.setComponent(new ComponentName(pkg, cls));
        return intent;
    }

    public boolean needRequestAutoBootSpecialPermission() {
        // Builds an intent only to test for null; the intent itself is discarded.
        return getAutoBootIntent() != null;
    }

    public void requestAutoBootPermission(Activity activity) {
        Intent intent = getAutoBootIntent();
        // With a null intent nothing is started, so this is safe to call on any maker.
        if (intent != null)
            activity.startActivity(intent);
    }

    public boolean isMiuiWithApi28OrMore() {
        // Compares the manufacturer with equalsIgnoreCase rather than through the switch, and also
        // requires SDK_INT 28 (Build.VERSION_CODES.P) or higher.
        return "xiaomi".equalsIgnoreCase(manufacturer) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Opens MIUI's permission editor for this app (where "display pop-up windows while running in
     * the background" is allowed).
     */
    public void goToXiaomiPermissions(Context context) {
        // The action is combined with an explicit class set below.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        // Passes this app's package name so the editor opens on this app's entry.
        intent.putExtra("extra_pkgname", context.getPackageName());
        // No new-task flag is added, so the context is expected to be an Activity.
        context.startActivity(intent);
    }
}
