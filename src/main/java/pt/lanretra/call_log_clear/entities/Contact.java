/*
 * Holds a phone contact as a selectable list item: name, number, contact id and photo URI. The
 * contact id is the integer delete key, and the string delete key is always null.
 */
package pt.lanretra.call_log_clear.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

import pt.lanretra.call_log_clear.adapters.SelectableBaseItem;
import pt.lanretra.droidcomps.utils.bitmaps.BitmapUtils;

public class Contact extends SelectableBaseItem {
    public String name;
    public String number;
    /**
     * The no-argument and number-only constructors keep this default; only the two-argument
     * constructor sets the id.
     */
    public int contactId = -1234554321;
    public String uriPhoto;
    public Bitmap BitmapPhoto;

    public Contact() {
    }

    public Contact(String number) {
        this.number = number;
    }

    public Contact(int contactId, String number) {
        this.number = number;
        this.contactId = contactId;
    }

    @Override
    public String toString() {
        // Prints the name and the selection state, for example "null: false" for a contact with no
        // name that is not selected.
        return name +": "+ isSelected();
    }

    @Override
    public String getMainText() {
        return name;
    }

    @Override
    public String getSecondText() {
        return number;
    }

    @Override
    public String getKeyToDelete_String() {
        return null;
    }

    @Override
    public int getKeyToDelete_int() {
        return contactId;
    }

    @Override
    public boolean hasIcon() {
        return !(uriPhoto == null || uriPhoto.isEmpty());
    }

    @Override
    public Bitmap getIcon(Context context) {
        if (hasIcon())
            try {
                // This loads the photo the same way Call does: through the content resolver,
                // cropped round, with null on an IOException.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(uriPhoto));
                return BitmapUtils.getRoundedCropped(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        return null;
    }
}
