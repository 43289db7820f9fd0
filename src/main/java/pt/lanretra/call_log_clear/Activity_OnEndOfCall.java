/*
 * Shows a screen after a call, over the lock screen, for one contact whose id, number, name and
 * photo URI arrive as intent extras. Its buttons call the number back, open an SMS to it, add it
 * as a contact, open settings in Activity_Main, or delete its frequent-contact entry and call-log
 * entries through PhoneCalls. Most actions finish the activity. onPause also finishes it, so the
 * screen never lingers in the background once something else takes focus.
 */
package pt.lanretra.call_log_clear;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import me.grantland.widget.AutofitTextView;

import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.permissions.PermissionsControl;
import pt.lanretra.call_log_clear.utils.phone_calls.PhoneCalls;
import pt.lanretra.droidcomps.utils.bitmaps.BitmapUtils;

public class Activity_OnEndOfCall extends FragmentActivity {

    /**
     * Intent extra keys; the sender must put values under exactly these names.
     */
    public static String
            CONTACT_ID = "contact_id",
            CONTACT_NUMBER = "contact_number",
            CONTACT_NAME = "contact_name",
            CONTACT_FOTO = "contact_foto";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_end_of_call);

        // Show over the lock screen and wake the device
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Intent intent = getIntent();

        // Set to -1 when no id was passed.
        Integer contact_id = intent.getIntExtra(CONTACT_ID, -1);
        String contact_number = intent.getStringExtra(CONTACT_NUMBER);
        // Defaults to empty when no name was passed, so the equals check on ib_add_contact cannot
        // meet a null name.
        String contact_name = "";
        if (intent.getStringExtra(CONTACT_NAME) != null) {
            contact_name = intent.getStringExtra(CONTACT_NAME);
        }
        String contact_foto = intent.getStringExtra(CONTACT_FOTO);

        ImageView ivFoto = findViewById(R.id.iv_foto);
        AutofitTextView tvText = findViewById(R.id.tv_main_text);
        tvText.setText(contact_name);

        // The photo URI is loaded as a bitmap and cropped round; an IOException only logs and
        // leaves the layout's default image.
        if (contact_foto != null && !contact_foto.isEmpty()) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(contact_foto));
                ivFoto.setImageBitmap(BitmapUtils.getRoundedCropped(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.ib_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + contact_number));
                // Without CALL_PHONE the tap only requests the permission; no call is placed.
                if (ActivityCompat.checkSelfPermission(Activity_OnEndOfCall.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                    finish();
                } else {
                    // This activity does not retry the call after the permission result; the user
                    // has to tap again.
                    PermissionsControl.getInstance(Activity_OnEndOfCall.this).requestPermissions_Call();
                }
            }
        });

        findViewById(R.id.ib_send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smsto scheme opens a message composer addressed to the number.
                Uri uri = Uri.parse("smsto:" + contact_number);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
                finish();
            }
        });

        // Only offered when the caller is not a saved contact (name equals number)
        ImageButton ibAddContact = findViewById(R.id.ib_add_contact);
        // With no name extra the name is "", which differs from any number, so the button stays
        // hidden.
        ibAddContact.setVisibility(contact_name.equals(contact_number) ? View.VISIBLE : View.GONE);
        ibAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact(Activity_OnEndOfCall.this, contact_number);
            }
        });

        findViewById(R.id.ib_configs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings id is saved before Activity_Main starts, so its startup selection
                // opens the settings screen; the pause that follows then finishes this activity.
                AppPreferencias.getInstance().lastEcra(R.id.navigation_settings);
                Intent intent = new Intent(Activity_OnEndOfCall.this, Activity_Main.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.rl_del_logs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frequent entry is removed by contact id, then the call-log entries are
                // removed by number.
                PhoneCalls.getInstance(Activity_OnEndOfCall.this).delFrequentlyCalled(contact_id);
                PhoneCalls.getInstance(Activity_OnEndOfCall.this).delCallLogByNumber(contact_number);
                finish();
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void addContact(Context context, String phoneNumber) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);


        // The extra asks the contacts app to return once the contact is saved; it is added only
        // above API 14.
        if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            intent.putExtra("finishActivityOnSaveCompleted", true);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause closes the screen, including leaving for the dialer, messaging or contacts
        // app.
        finish();
    }
}
