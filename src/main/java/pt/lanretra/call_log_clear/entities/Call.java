/*
 * Holds one call-log entry as a selectable list item: number, contact name, call type, time,
 * duration and ids. The fields are public or set by the five-argument constructor. The phone
 * number serves as both the secondary text and the string delete key, and callId is the integer
 * delete key. The icon is the contact photo, cropped round.
 */
package pt.lanretra.call_log_clear.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.Date;

import pt.lanretra.call_log_clear.adapters.SelectableBaseItem;
import pt.lanretra.droidcomps.utils.bitmaps.BitmapUtils;

public class Call extends SelectableBaseItem {

    public String phoneNumber;
    public String contactName;
    public int callType;
    public Date callDayTime;
    public int callDuration;
    public String callDate;
    public int callId;
    public int contactId;
    public int times_contacted;
    public String uriPhoto;
    public Bitmap BitmapPhoto;

    public Call() {
    }

    public Call(String phoneNumber, String contactName, int callType, Date callDayTime, int callDuration) {
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
        this.callType = callType;
        this.callDayTime = callDayTime;
        this.callDuration = callDuration;
    }

    @Override
    public String getMainText() {
        return contactName;
    }

    @Override
    public String getSecondText() {
        return phoneNumber;
    }

    @Override
    public String getKeyToDelete_String() {
        return phoneNumber;
    }

    @Override
    public int getKeyToDelete_int() {
        return callId;
    }

    @Override
    public boolean hasIcon() {
        // An icon exists only when the photo URI is neither null nor empty.
        return !(uriPhoto == null || uriPhoto.isEmpty());
    }

    @Override
    public Bitmap getIcon(Context context) {
        if (hasIcon())
            try {
                // The photo is read through the content resolver; on an IOException the method
                // returns null instead of an icon.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(uriPhoto));
                return BitmapUtils.getRoundedCropped(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        return null;
    }

    /**
     * This maps the outgoing, incoming and missed CallLog.Calls constants to English labels and
     * returns an empty string for any other type; it reads the argument, not the callType field.
     */
    public String getCallType_StringEn(int callType) {
        switch (callType) {
            case CallLog.Calls.OUTGOING_TYPE:
                return "OUTGOING";
            case CallLog.Calls.INCOMING_TYPE:
                return "INCOMING";
            case CallLog.Calls.MISSED_TYPE:
                return "MISSED";
        }
        return "";
    }


    public String getCallType_StringLng(int callType) {
        // This returns an empty string for every type.
        return "";
    }


}
