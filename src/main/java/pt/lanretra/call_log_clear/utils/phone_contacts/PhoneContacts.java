/*
 * Reads contacts from the Android contacts provider and turns the rows into Contact objects. One
 * shared instance is created on the first getInstance call, and it runs every query through the
 * ContentResolver of the context given then. Number lookups go through the PhoneLookup filter URI
 * and yield at most one contact. The list methods build an optional selection on contact IDs and
 * pass it to getContactListByCondition, which returns rows sorted by display name. Exceptions are
 * caught inside, so callers see null or a possibly empty list rather than an error.
 */
package pt.lanretra.call_log_clear.utils.phone_contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import pt.lanretra.call_log_clear.entities.Contact;

public class PhoneContacts {
    private static PhoneContacts ourInstance;

    /**
     * Only the context of the first call is kept; contexts passed on later calls are ignored.
     */
    public static PhoneContacts getInstance(Context mContext) {
        if (ourInstance == null){
            ourInstance = new PhoneContacts(mContext);
        }
        return ourInstance;
    }

    Context context;

    private PhoneContacts(Context mContext) {

        this.context = mContext;
    }





    public Contact getContactByPhoneNumber(String phoneNumber){

        // The number is URI-encoded into the path so characters such as '+' and spaces are kept,
        // e.g. "+351 912" becomes "%2B351%20912".
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));

        Contact contact = null;

        try {
            Cursor cursor = context.getContentResolver().query(lookupUri,null,null,null,null);

            final int contactIdCol;
            // From Android N the lookup rows expose CONTACT_ID; on older releases the contact id
            // is read from the _ID column instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contactIdCol = cursor.getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID);
            } else {
                contactIdCol = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            }

            final int displayNameCol = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            final int numberCol = cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER);
            final int photoCol = cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI);


            if (cursor != null) {
                // Only the first matching row is used; when nothing matches, contact stays null.
                if (cursor.moveToFirst()) {
                    contact = new Contact();
                    contact.name = cursor.getString(displayNameCol);
                    contact.contactId = cursor.getInt(contactIdCol);
                    contact.number = cursor.getString(numberCol);
                    contact.uriPhoto = cursor.getString(photoCol);

                }
                cursor.close();
            }

        } catch (Exception e) {
            // Any exception during the query is logged with the number only, and the method then
            // returns null.
            Log.d(PhoneContacts.class.getSimpleName(), "getContactByPhoneNumber: " + phoneNumber);
        }


        return contact;
    }

    /**
     * Never returns null: when no contact matches, a Contact built from the raw number alone is
     * returned.
     */
    public Contact getContactByPhoneNumber_DontNull(String phoneNumber){
        Contact contact = getContactByPhoneNumber(phoneNumber);
        if (contact == null){
            contact = new Contact(phoneNumber);
        }
        return contact;
    }

    /**
     * Builds the same "_id IN (...)" selection as getContactById, so it filters by contact ID, not
     * by number; e.g. [3, 7] gives "_id IN (3,7)". A null list applies no filter and returns every
     * contact.
     */
    public ArrayList<Contact> getContactByPhoneNumebr(ArrayList<Integer> idInConditional){
        String condition = null;
        if (idInConditional != null){
            condition = ContactsContract.Contacts._ID + " IN (" + TextUtils.join(",", idInConditional) + ")";
        }

       return getContactListByCondition(condition);
    }

    /**
     * Returns the contacts whose IDs are in the list, e.g. [3, 7] gives "_id IN (3,7)"; a null
     * list returns all contacts.
     */
    public ArrayList<Contact> getContactById(ArrayList<Integer> idInConditional){

        String condition =  null;

        if (idInConditional != null){
            condition = ContactsContract.Contacts._ID + " IN (" + TextUtils.join(",", idInConditional) + ")";
        }
        return getContactListByCondition(condition);
    }

    /**
     * Inverse of getContactById: returns every contact whose ID is not in the list; a null list
     * applies no filter.
     */
    public ArrayList<Contact> getContactByIdLess(ArrayList<Integer> idNotInConditional){

        String condition =  null;

        if (idNotInConditional != null){
            condition = ContactsContract.Contacts._ID + " NOT IN (" + TextUtils.join(",", idNotInConditional) + ")";
        }
        return getContactListByCondition(condition);
    }


    public ArrayList<Contact> getContactAllList(){
       return getContactListByCondition(null);
    }

    /**
     * condition is passed unchanged as the raw SQL selection with no selection arguments; null
     * selects all contacts.
     */
    public ArrayList<Contact> getContactListByCondition(String condition){

        ArrayList<Contact> contacts = new ArrayList<>();
        String order = ContactsContract.Contacts.DISPLAY_NAME + " ASC";
        try {
            Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, condition, null, order);
            final int contactIdCol = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            final int displayNameCol = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            final int photoUriCol = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);


            if (cursor != null) {
                try {
                    // Positions the cursor before the first row so that the first moveToNext lands
                    // on row 0. Each row becomes a Contact with id, name and photo URI only;
                    // number is not filled in here.
                    cursor.move(-1);
                    while (cursor.moveToNext()) {
                        Contact contact = new Contact();
                        contact.contactId = cursor.getInt(contactIdCol);
                        contact.name = cursor.getString(displayNameCol);
                        contact.uriPhoto = cursor.getString(photoUriCol);
                        contacts.add(contact);

                        Log.v("#JM#contacts","contactId: "+contact.contactId+" name: "+contact.name);
                    }
                } finally {
                    cursor.close();
                }
                cursor.close();
            }

        } catch (Exception e) {
        }


        // Exceptions are swallowed silently; contacts added before a failure are still returned.
        return contacts;
    }
}
