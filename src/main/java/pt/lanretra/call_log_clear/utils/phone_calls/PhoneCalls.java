/*
 * Reads, inserts and deletes rows of the device call log through the ContentResolver, and lists or
 * clears the contacts provider's frequently-contacted usage data. One shared instance holds the
 * first Context it was given plus three optional callbacks. The first is a contact lookup that
 * fills in missing names and photos while the log is read. The second is a permission-denied hook
 * used when a read permission is missing, and the third is a progress listener fed by the call-log
 * read. Clearing chosen frequent contacts works in three steps: capture the current frequent list,
 * wipe all usage data, then report call usage again for the contacts that remain. Progress
 * callbacks are posted to the UI thread, so the stored Context must be an Activity whenever a
 * progress listener is set.
 */
package pt.lanretra.call_log_clear.utils.phone_calls;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pt.lanretra.call_log_clear.entities.Call;
import pt.lanretra.call_log_clear.entities.Contact;

public class PhoneCalls {
    /**
     * Shared by every caller and created lazily by getInstance.
     */
    private static PhoneCalls ourInstance;
    /**
     * Used for every resolver call and permission check; the progress helpers cast it to Activity.
     */
    Context context;
    /**
     * Optional; when it is null, names and photos come only from the call log's cached columns.
     */
    OnGetContactInfoListener listner_OnGetContactInfo;
    /**
     * Optional; getCallLog and getFrequentlyCall call it when their read permission is missing.
     */
    OnPermissionDeniedListener listner_OnPermissionDenied;
    /**
     * Optional; it receives a start with the row count, one step per call-log row, and a finish.
     */
    OnProgressListener progressListner;

    /**
     * Lista Todas as Chamadas do Telemnóvel
     * Adiciona nova chamada ao Telemóvel
     * Remove Chamada do Registo
     */
    private PhoneCalls(Context context) {
        this.context = context;
    }

    /**
     * Only the first Context passed is kept; later calls return the same instance and ignore
     * mContext.
     */
    public static PhoneCalls getInstance(Context mContext) {
        if (ourInstance == null) {
            ourInstance = new PhoneCalls(mContext);
        }

        return ourInstance;
    }

    /**
     * Normalização do nome do contato
     */
    public void setOnGetContactInfo(OnGetContactInfoListener listner) {
        listner_OnGetContactInfo = listner;
    }


    public void setOnPermissionDenied(OnPermissionDeniedListener listner) {
        listner_OnPermissionDenied = listner;
    }

    public void setOnProgressListener(OnProgressListener listner) {
        progressListner = listner;
    }

    /**
     * call_type
     * --------------------------------------------
     * 1 => Entrada
     * 2 => Saída
     * 3 => Em falta
     * --------------------------------------------
     * return Call
     */
    public ArrayList<Call> getCallLog() {
        return getCallLog(false);
    }

    public ArrayList<Call> getCallLogHistory() {
        return getCallLog(true);
    }

    /**
     * With true, every row becomes a Call. With false, a row is skipped when its number contains,
     * or is contained in, the number of a Call already kept, so only the first row for a number
     * survives. Example: once 912345678 is kept, a later +351912345678 is skipped, and so is a
     * later 12345. Rows with a null number are never skipped. Without READ_CALL_LOG the denied
     * listener is called and an empty list is returned.
     */
    public ArrayList<Call> getCallLog(boolean incSegundosNumeros) {
        ArrayList<Call> callLog = new ArrayList<Call>();

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor logCursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null);

            int colNumber = logCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int colCall = logCursor.getColumnIndex(CallLog.Calls.TYPE);
            int colDate = logCursor.getColumnIndex(CallLog.Calls.DATE);
            int colDateDuration = logCursor.getColumnIndex(CallLog.Calls.DURATION);
            int colName = logCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int colPhotoId = logCursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_URI);
            int colIdData = logCursor.getColumnIndex(CallLog.Calls._ID);

            // The maximum is the full row count, and each step runs before the duplicate check, so
            // skipped rows still advance progress and the steps reach that count.
            buidProgressListenerInit(logCursor.getCount());
            while (logCursor.moveToNext()) {
                buidProgressListenerStep();
                Call call = new Call();
                call.phoneNumber = logCursor.getString(colNumber);
                call.callId = logCursor.getInt(colIdData);


                if (!incSegundosNumeros) {
                    boolean exist_number = false;
                    // Each new row is compared against every call kept so far, so this pass grows
                    // quadratically with the number of distinct numbers.
                    for (Call callAux : callLog) {
                        if (callAux != null) {
                            if (callAux.phoneNumber != null && call.phoneNumber != null) {
                                if (
                                        (callAux.phoneNumber.contains(call.phoneNumber))
                                                ||
                                                (call.phoneNumber.contains(callAux.phoneNumber))
                                        ) {
                                    exist_number = true;
                                }
                            }
                        }
                    }
                    if (exist_number) {
                        continue;
                    }
                }

                call.contactName = logCursor.getString(colName);

                call.callType = logCursor.getInt(colCall);

                call.callDayTime =
                        new Date(logCursor.getLong(colDate));

                call.callDuration = logCursor.getInt(colDateDuration);
                // CACHED_PHOTO_URI exists only from API 23; on older releases uriPhoto stays unset
                // here and can only come from the lookup listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    call.uriPhoto = logCursor.getString(colPhotoId);
                }

                // The contact found by the listener fills only the values the log left null or
                // empty, so cached log values take precedence.
                if (listner_OnGetContactInfo != null) {
                    Contact contact = listner_OnGetContactInfo.onGetContactByNumber(call.phoneNumber);
                    if (contact != null) {
                        if (call.uriPhoto == null || call.uriPhoto.isEmpty()) {
                            call.uriPhoto = contact.uriPhoto;
                        }
                        if (call.contactName == null || call.contactName.isEmpty()) {
                            call.contactName = contact.name;
                        }

                    }
                }

                callLog.add(call);
            }
            // Finish is sent before the cursor closes; like start and step, it goes through
            // runOnUiThread.
            buidProgressListenerFinisher();
            logCursor.close();
        } else {
            if (listner_OnPermissionDenied != null) {
                listner_OnPermissionDenied.onPermissionDenied();
            }
        }
        return callLog;
    }


    /**
     * Inserts each Call in list order through one shared resolver; unlike the delete path, no
     * permission check is made first.
     */
    public void addCallLog(List<Call> logs) {
        ContentResolver resolver = context.getContentResolver();
        for (Call log : logs) {
            addCallLog(log, resolver);
        }
    }

    public void addCallLog(Call log) {
        addCallLog(log, context.getContentResolver());
    }

    /**
     * callDayTime must be non-null because its epoch milliseconds are stored as DATE. NEW is set
     * to 0 so the inserted row is not flagged as a new call, and a null resolver skips the insert
     * without any signal.
     */
    public void addCallLog(Call log, ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, log.phoneNumber);
        values.put(CallLog.Calls.DATE, log.callDayTime.getTime());
        values.put(CallLog.Calls.DURATION, log.callDuration);
        values.put(CallLog.Calls.TYPE, log.callType);
        values.put(CallLog.Calls.NEW, 0);
        values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
        if (resolver != null) {
            resolver.insert(CallLog.Calls.CONTENT_URI, values);
        }
    }


    /**
     * Keeps the first occurrence of each element, in order, judged by equals and hashCode, by
     * compacting in place and then trimming the tail. Example: for [a, b, a, c], a, b and c are
     * written into slots 0 to 2, out ends at 3, and the loop removes index 3.
     */
    public static <T> void removeDuplicates(ArrayList<T> list) {

        int size = list.size();
        int out = 0;
        {
            final Set<T> encountered = new HashSet<T>();
            for (int in = 0; in < size; in++) {
                final T t = list.get(in);
                final boolean first = encountered.add(t);
                if (first) {
                    list.set(out++, t);
                }
            }
        }
        // Removing from the end avoids shifting the remaining elements of the ArrayList.
        while (out < size) {
            list.remove(--size);
        }
    }

    /**
     * Remove todas chamadas
     */
    public boolean delCallLogByNumber_all() {
        // An empty list leaves selection null, and a null selection matches every row.
        return delCallLogByNumber(new ArrayList<String>());
    }

    /**
     * A null or empty number is dropped by the list overload, so in that case this returns false.
     */
    public boolean delCallLogByNumber(String phoneNumber) {
        ArrayList<String> phoneNumbers = new ArrayList<String>();
        phoneNumbers.add(phoneNumber);
        return delCallLogByNumber(phoneNumbers);
    }

    /**
     * A null list, or one with no number in it, returns false without deleting anything; an empty
     * list deletes every row. Matching is by substring, so "123" also deletes "91234".
     */
    public boolean delCallLogByNumber(ArrayList<String> listPhoneNumber) {
        boolean success = false;
        if (listPhoneNumber == null) {
            return success;
        }

        String selection = null;
        String[] selectionArgs = null;
        if (!listPhoneNumber.isEmpty()) {
            ArrayList<String> args = new ArrayList<String>();
            ArrayList<String> clauses = new ArrayList<String>();
            for (int i = 0; i < listPhoneNumber.size(); i++) {
                if (listPhoneNumber.get(i) != null && !listPhoneNumber.get(i).isEmpty()) {
                    // numbers are bound as arguments instead of being placed in the SQL text
                    String pattern = "%" + listPhoneNumber.get(i) + "%";
                    String clause = " number LIKE ?  OR normalized_number LIKE ? ";
                    args.add(pattern);
                    args.add(pattern);
                    clauses.add(clause);
                }
            }
            // Empty or null entries match nothing; without any number nothing is deleted.
            if (args.isEmpty()) {
                return success;
            }
            // Each clause carries its own surrounding spaces, so joining with a bare OR still
            // yields valid SQL. Example: for ["123", "456"], two clauses are joined by OR and
            // bound to four arguments: %123%, %123%, %456%, %456%.
            selection = TextUtils.join("OR", clauses);
            selectionArgs = args.toArray(new String[0]);
        }


        // Without WRITE_CALL_LOG this returns false and does not call the denied listener; true
        // means at least one row was deleted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            ContentResolver resolver = context.getContentResolver();
            int rowsDeleted = resolver.delete(CallLog.Calls.CONTENT_URI, selection, selectionArgs);
            if (rowsDeleted > 0) {
                success = true;
            }
        }
        return success;
    }


    /**
     * Frequently Contacted
     * <p>
     * Obter todos os contatos frequentes no Telemóvel
     */
    public ArrayList<Call> getFrequentlyCall() {
        ArrayList<Call> callLog = new ArrayList<Call>();

        // Reads the strequent view of contacts; without READ_CONTACTS the denied listener runs and
        // the list stays empty.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor logCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_STREQUENT_URI, null, null, null, null);
            int colTimesContacted = logCursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED);
            int colLastTimeContacted = logCursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED);
            int colName = logCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int colIdData = logCursor.getColumnIndex(ContactsContract.Contacts._ID);
            int colPhotoId = logCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);

            while (logCursor.moveToNext()) {
                // Each contact becomes a Call with no number, with -1 as type and duration, dated
                // by LAST_TIME_CONTACTED.
                Call call = new Call(null, logCursor.getString(colName),
                        -1, new Date(logCursor.getLong(colLastTimeContacted)), -1);

                call.phoneNumber = null;
                call.contactName = logCursor.getString(colName);
                call.callType = -1;
                call.callDayTime = new Date(logCursor.getLong(colLastTimeContacted));
                call.callDuration = -1;
                call.uriPhoto = logCursor.getString(colPhotoId);

                // callId and contactId both hold the contact's _ID, which delFrequentlyCalled
                // later reads back through contactId.
                call.contactId = call.callId = logCursor.getInt(colIdData);
                call.times_contacted = logCursor.getInt(colTimesContacted);
                callLog.add(call);
            }
            logCursor.close();
        } else {
            if (listner_OnPermissionDenied != null) {
                listner_OnPermissionDenied.onPermissionDenied();
            }
        }
        return callLog;
    }


    /**
     * contactId must be non-null; it is turned into the same string form that
     * getContactIdByCallList produces.
     */
    public boolean delFrequentlyCalled(Integer contactId) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(contactId.toString());
        return delFrequentlyCalled(ids);

    }

    /**
     * The frequent list is captured before the wipe so the surviving IDs are still known. The
     * given IDs are removed, all usage is deleted, and call usage is reported again for the rest.
     * Example: frequent contacts [4, 8, 9] with ids [8] lead to usage being re-added for 4 and 9.
     * The result reflects only the wipe, not whether the re-add succeeded.
     */
    public boolean delFrequentlyCalled(Collection<String> ids) {
        ArrayList<Call> calls = getFrequentlyCall();
        ArrayList<String> callsIds = getContactIdByCallList(calls);

        if (ids != null) {
            // removeAll drops every occurrence of each given ID; with a null ids, every contact is
            // kept.
            callsIds.removeAll(ids);
        }

        boolean cleared = delFrequentlyCalled_All();
        // Usage is re-added only when the wipe reported at least one deleted row.
        if (cleared) {
            addFrequentlyCalls(false, callsIds);
        }

        return cleared;
    }

    /**
     * Deletes through the contacts provider's delete_usage path with no selection, which clears
     * all usage data. A thrown exception is caught and, like a delete that reports zero rows,
     * yields false.
     */
    public boolean delFrequentlyCalled_All() {
        boolean success = false;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String refCont = "content://com.android.contacts/contacts/delete_usage";
            Uri uriContent = Uri.parse(refCont);

            if (contentResolver.delete(uriContent, null, null) > 0) {
                success = true;
            }
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * When includeDataIDs is false the strings are matched as contact IDs, and when true as phone
     * numbers; in both cases get_IdFromNumbers turns them into phone data IDs. The method returns
     * true only when the feedback update reports rows.
     */
    public boolean addFrequentlyCalls(boolean includeDataIDs,
                                      ArrayList<String> strFrequently) {
        ArrayList<String> dataIds = get_IdFromNumbers(includeDataIDs, strFrequently);

        ContentResolver cr = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (dataIds.isEmpty()) {
                Log.d(ContentValues.TAG, "Given list for data IDs is null. Ignoring.");

            } else {
                // The data IDs form one path segment that ends in a comma, so IDs 10 and 11 give
                // .../10,11, with the call usage type. An update on the DataUsageFeedback URI is
                // how the provider is told of that usage.
                final Uri uri = ContactsContract.DataUsageFeedback.FEEDBACK_URI
                        .buildUpon()
                        .appendPath(TextUtils.join(",", dataIds) + ",")
                        .appendQueryParameter(ContactsContract.DataUsageFeedback.USAGE_TYPE, ContactsContract.DataUsageFeedback.USAGE_TYPE_CALL)
                        .build();
                int rowsUpdated = cr.update(uri, new ContentValues(), null, null);
                if (rowsUpdated > 0) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Extra Functions
     */
    private ArrayList<String> getPhoneNumberByCallList(ArrayList<Call> calls) {
        ArrayList<String> phoneNumbers = new ArrayList<>();
        for (Call call : calls) {
            phoneNumbers.add(call.phoneNumber);
        }
        return phoneNumbers;
    }

    /**
     * Converts IDs to strings so they compare equal to the caller's IDs in delFrequentlyCalled's
     * removeAll.
     */
    private ArrayList<String> getContactIdByCallList(ArrayList<Call> calls) {
        ArrayList<String> contactIds = new ArrayList<>();
        for (Call call : calls) {
            contactIds.add("" + call.contactId);
        }
        return contactIds;
    }

    private void setTimesContacted(int contactId, int newCount) {
        String[] ids = {"" + contactId};
        setTimesContacted(ids, newCount);
    }

    private void setTimesContacted(String[] contactIds, int newCount) {
        String refCont = "content://com.android.contacts/contacts";
        Uri uriContent = Uri.parse(refCont);


        String where = " '" + TextUtils.join("' = " + Contacts._ID + " OR '", contactIds) + "' = " + Contacts._ID + " ";
        ContentValues values = new ContentValues();

        values.put(Contacts.TIMES_CONTACTED, newCount);
        values.put(Contacts.PINNED, ContactsContract.PinnedPositions.UNPINNED);
        context.getContentResolver().update(uriContent, values, where, null);

    }

    private ArrayList<String> get_IdFromNumbers(boolean includeDataIDs,
                                                Collection<String> strFrequently) {
        ArrayList<String> dataIds = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        if (strFrequently != null && !strFrequently.isEmpty()) {
            // Values are bound into IN (...); for IDs [4,8] this gives "contact_id IN (?,?)" with
            // args ["4","8"]. The result holds one phone data ID per matching row.
            final String dataIdWhere = (includeDataIDs ?
                    Phone.NUMBER : Phone.CONTACT_ID) + " IN (" + TextUtils.join(",", Collections.nCopies(strFrequently.size(), "?")) + ")";
            Cursor dataIdCursor = cr.query(
                    Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone._ID},
                    dataIdWhere,
                    strFrequently.toArray(new String[0]), null);
            // A null cursor is logged and leads to an empty list.
            if (dataIdCursor == null) {
                Log.w(ContentValues.TAG, "Cursor for Phone.CONTENT_URI became null.");
            } else {
                int column_phone_id = dataIdCursor.getColumnIndex(Phone._ID);
                // The finally block closes the cursor even if reading a row throws.
                try {
                    dataIdCursor.move(-1);
                    while (dataIdCursor.moveToNext()) {
                        dataIds.add(dataIdCursor.getString(column_phone_id));
                    }
                } finally {
                    dataIdCursor.close();
                }
            }
            return dataIds;
        }
        return dataIds;
    }

    private ArrayList<String> getNumbersByContactIds(Collection<String> values) {
        ContentResolver cr = context.getContentResolver();
        ArrayList<String> numbers = new ArrayList<>();
        if (values != null && values.size() > 0) {
            final String dataIdWhere = Phone.CONTACT_ID + " IN (" + TextUtils.join(",", values) + ")";
            Cursor dataIdCursor = cr.query(
                    Phone.CONTENT_URI,
                    null,
                    dataIdWhere,
                    null, null);
            int column_number = dataIdCursor.getColumnIndex(Phone.DATA);
            try {
                dataIdCursor.move(-1);
                while (dataIdCursor.moveToNext()) {
                    numbers.add(dataIdCursor.getString(column_number));
                }
            } finally {
                dataIdCursor.close();
            }
        }
        return numbers;
    }

    /**
     * Progress Listener
     */
    private void buidProgressListenerInit(final int max_progess) {
        // Each progress helper does nothing without a listener. Otherwise it casts context to
        // Activity and uses runOnUiThread, so when called off the UI thread the callback runs
        // later, after being posted.
        if (progressListner != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressListner.onStart(max_progess);
                }
            });
        }
    }

    private void buidProgressListenerStep() {
        if (progressListner != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressListner.onStep();
                }
            });
        }
    }


    private void buidProgressListenerFinisher() {
        if (progressListner != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressListner.onFinish();
                }
            });
        }
    }
}
