package pt.lanretra.call_log_clear.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Singleton that keeps the Context from the latest getInstance call. requestPermissions casts it to
 * Activity, so that context must be an Activity before any request.
 */
public class PermissionsControl extends AppCompatActivity {


    public static final String[] contactPermissions = new String[]{
            Manifest.permission.READ_CONTACTS
            ,Manifest.permission.WRITE_CONTACTS
    };
    public static final String[] callPermissions = new String[]{
            Manifest.permission.READ_CALL_LOG
            ,Manifest.permission.WRITE_CALL_LOG
    };

    public static final String[] phonePermissions = new String[]{
            Manifest.permission.CALL_PHONE
            ,Manifest.permission.READ_PHONE_STATE
    };

    /**
     * The request code comes back in onRequestPermissionsResult and tells the requests apart.
     * requestAllPermissions_ uses 0.
     */
    final int REQUEST_READWRITE_STORAGE = 1;
    final int REQUEST_CAMERA = 2;
    final int REQUEST_CALL_LOG = 3;
    final int REQUEST_CONTACTS = 4;
    final int REQUEST_CALL_PHONE = 5;
    public static final int REQUEST_AUTO_BOOT = 94;

    private Context context;
    private static PermissionsControl ourInstance;

    public static PermissionsControl getInstance(Context context) {

        if (ourInstance == null) {
            ourInstance = new PermissionsControl(context);
        }
        // requests go to the screen that asks now, not to one already destroyed
        ourInstance.context = context;

        return ourInstance;
    }


    protected PermissionsControl(Context context) {
        this.context = context;
    }


    /**
     * Asks for contacts, call log and phone permissions at once. true means all were already
     * granted or the API is below 23.
     */
    public boolean requestAllPermissions_(){
        //verificar versão OS
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {return true;}

        String[] permissions_ = new String[]{
                Manifest.permission.READ_CONTACTS
                ,Manifest.permission.WRITE_CONTACTS
                ,Manifest.permission.READ_CALL_LOG
                ,Manifest.permission.WRITE_CALL_LOG
                ,Manifest.permission.CALL_PHONE
                ,Manifest.permission.READ_PHONE_STATE
        };

        return requestPermissions(0, permissions_);
    }

    /**
     * Keep this list the same as the one in requestAllPermissions_.
     */
    public boolean hasAllPermissions(){
        //verificar versão OS
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {return true;}

        String[] permissions_ = new String[]{
                Manifest.permission.READ_CONTACTS
                ,Manifest.permission.WRITE_CONTACTS
                ,Manifest.permission.READ_CALL_LOG
                ,Manifest.permission.WRITE_CALL_LOG
                ,Manifest.permission.CALL_PHONE
                ,Manifest.permission.READ_PHONE_STATE
        };

        return hasPermission(permissions_);
    }


    /**
     * Opens the system screen to exempt the app from battery optimizations when it is not yet
     * exempt. Returns false in every case.
     */
    public boolean requestIgnoreBatteryOptimizations(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = context.getPackageName();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Intent i = new Intent();
            // The empty branch means nothing happens when the app is already exempt.
            if (pm.isIgnoringBatteryOptimizations(packageName) );
            else {
                i.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                i.setData(Uri.parse("package:" + packageName));
                context.startActivity(i);
            }
        }
        return false;
    }

    public boolean requestPermissions_ExternalStorage(){

        String[] permissions_ = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        return requestPermissions(REQUEST_READWRITE_STORAGE, permissions_);
    }

    public boolean requestPermissions_Camera(Context context){

        String[] permissions_ = new String[]{
                Manifest.permission.CAMERA
        };

        return requestPermissions(REQUEST_CAMERA, permissions_);
    }

    public boolean requestPermissions_CallLog(){

        // Call log access also requests READ_PHONE_STATE.
        String[] permissions_ = new String[]{
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG
                ,Manifest.permission.READ_PHONE_STATE
        };
        return requestPermissions(REQUEST_CALL_LOG, permissions_);
    }

    public boolean requestPermissions_Contacts(){

        String[] permissions_ = new String[]{
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
        };
        return requestPermissions(REQUEST_CONTACTS, permissions_);
    }

    public boolean requestPermissions_Call(){

        String[] permissions_ = new String[]{
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE
        };
        return requestPermissions(REQUEST_CALL_PHONE, permissions_);
    }


    /**
     * Pede as permissões indicadas ao utilizador, caso ainda não estejam concedidas
     *
     * @return true se as permissões já estão concedidas, ou se a versão do Android for inferior a 6
     *         false se as permissões foram pedidas
     */

    public boolean requestPermissions(int reqCode, String[] pArray) {
        //verificar versão OS
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {return true;}

        //Verificar se já tem a permissão
        if(!hasPermission(pArray)) {
            //se não tem a permissão, solicitar
            ActivityCompat.requestPermissions((Activity) context, pArray, reqCode);
            // false means the system dialog was opened. The user's answer arrives later in the
            // Activity's onRequestPermissionsResult with reqCode.
            return false;
        }
        return true;
    }

    /**
     * Verifica se a permissão indicada está concedida
     *
     * @return true se a permissão foi concedida, ou se a versão do Android for inferior a 6
     *         false se a permissão não foi concedida
     */
    private boolean hasPermission(String permission) {
        //verificar versão OS
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {return true;}

        // The double negation is true only when checkSelfPermission returns PERMISSION_GRANTED.
        return !(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED);

    }

    /**
     * true only if every permission is granted. A null or empty array counts as granted.
     */
    public boolean hasPermission(String[] permissions) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {return true;}

        if(permissions != null && permissions.length > 0){
            for (String s : permissions) {
                // checkSelfPermission returns only GRANTED or DENIED, so testing DENIED matches
                // testing for not GRANTED.
                if (ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_DENIED) return false;
            }
            return true;
        }else{
            return true;
        }
    }
}
