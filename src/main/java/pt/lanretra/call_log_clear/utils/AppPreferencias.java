/*
 * Wraps one private SharedPreferences file in typed getter and setter pairs. Each getter supplies
 * its own default, and each setter writes one key and commits at once. A single instance is
 * created by init and reached through getInstance. The preferences and editor are static fields,
 * so any further call to the public constructor rebinds them for every user. Other code reads the
 * raw preferences and editor through the two accessors.
 */
package pt.lanretra.call_log_clear.utils;

import android.content.Context;
import android.content.SharedPreferences;

import pt.lanretra.call_log_clear.R;

public class AppPreferencias {
    static AppPreferencias instance;
    private static SharedPreferences appSharedPrefs;
    private static SharedPreferences.Editor prefsEditor;
    // Shared Preferences
    private final String APP_SHARED_PREFS = "pt.lanretra.call_log_clear";

    public AppPreferencias(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public static AppPreferencias init(Context context) {
        // Only the first context is used; later calls return the same instance.
        if (instance == null)
            instance = new AppPreferencias(context);
        return instance;
    }

    public static AppPreferencias getInstance() {
        // Returns null until init has run, so callers that dereference it need init first.
        return instance;
    }

    public SharedPreferences getPreferenceObject() {
        return appSharedPrefs;
    }

    public SharedPreferences.Editor getPreferenceEditObject() {
        // The editor is shared, so values put by one caller are saved by the next commit from any
        // caller.
        return prefsEditor;
    }

    /*-------------- BASE --------------*/
    public int lastEcra(){
        // Defaults to R.id.navigation_historico when no screen has been stored.
        return appSharedPrefs.getInt("lastEcra", R.id.navigation_historico);
    }
    public void lastEcra(int newVal){
        prefsEditor.putInt("lastEcra", newVal);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        prefsEditor.commit();
    }

    public boolean showDialogFimChamada(){
        return appSharedPrefs.getBoolean("showDialogFimChamada",false);
    }
    public void showDialogFimChamada(boolean newVal){
        prefsEditor.putBoolean("showDialogFimChamada", newVal);
        prefsEditor.commit();
    }

    public boolean tempRemoveLogs(){
        return appSharedPrefs.getBoolean("tempRemoveLogs",false);
    }
    public void tempRemoveLogs(boolean newVal){
        prefsEditor.putBoolean("tempRemoveLogs", newVal);
        prefsEditor.commit();
    }
    public long lastTimeRemoveLogs(){
        // With nothing stored, the default is the current time, so the last removal reads as just
        // now on every call until a value is saved.
        return appSharedPrefs.getLong("lastTimeRemoveLogs", System.currentTimeMillis());
    }
    public void lastTimeRemoveLogs(long newVal){
        prefsEditor.putLong("lastTimeRemoveLogs", newVal);
        prefsEditor.commit();
    }
    public int frequenciaRemoveLogs(){
        return appSharedPrefs.getInt("frequenciaRemoveLogs", 43200);
    }
    public void frequenciaRemoveLogs(int newVal){
        prefsEditor.putInt("frequenciaRemoveLogs", newVal);
        prefsEditor.commit();
    }

    // Hands out decreasing negative indexes, starting at -1
    public int newIndex(){
        // The stored value is the next index to hand out. For example, the first call returns -1
        // and stores -2, and the next returns -2 and stores -3.
        int index = appSharedPrefs.getInt("index",-1);
        prefsEditor.putInt("index", index-1);
        prefsEditor.commit();
        return index;
    }

    /*-------------- AGENDADO --------------*/
    public boolean tempRemoveLogs_hist(){
        // Unlike tempRemoveLogs, this scheduled-removal option and the favourites one below
        // default to true.
        return appSharedPrefs.getBoolean("tempRemoveLogs_hist",true);
    }
    public void tempRemoveLogs_hist(boolean newVal){
        prefsEditor.putBoolean("tempRemoveLogs_hist", newVal);
        prefsEditor.commit();
    }

    public boolean tempRemoveLogs_fav(){
        return appSharedPrefs.getBoolean("tempRemoveLogs_fav",true);
    }
    public void tempRemoveLogs_fav(boolean newVal){
        prefsEditor.putBoolean("tempRemoveLogs_fav", newVal);
        prefsEditor.commit();
    }

    /*-------------- AUTO --------------*/
    public boolean autoRemoveLogs(){
        return appSharedPrefs.getBoolean("autoRemoveLogs",false);
    }
    public void autoRemoveLogs(boolean newVal){
        prefsEditor.putBoolean("autoRemoveLogs", newVal);
        prefsEditor.commit();
    }
    public int autoRemoveLogs_type(){
        // Returns 0 when no type has been stored.
        return appSharedPrefs.getInt("autoRemoveLogs_type", 0);
    }
    public void autoRemoveLogs_type(int newVal){
        prefsEditor.putInt("autoRemoveLogs_type", newVal);
        prefsEditor.commit();
    }

    public boolean autoRemoveLogs_hist(){
        return appSharedPrefs.getBoolean("autoRemoveLogs_hist",true);
    }
    public void autoRemoveLogs_hist(boolean newVal){
        prefsEditor.putBoolean("autoRemoveLogs_hist", newVal);
        prefsEditor.commit();
    }
    public boolean autoRemoveLogs_fav(){
        return appSharedPrefs.getBoolean("autoRemoveLogs_fav",true);
    }
    public void autoRemoveLogs_fav(boolean newVal){
        prefsEditor.putBoolean("autoRemoveLogs_fav", newVal);
        prefsEditor.commit();
    }

    /*-------------- TERMOS --------------*/
    public boolean aceitouTermos(){
        // Reads false until acceptance has been saved with the setter.
        return appSharedPrefs.getBoolean("aceitouTermos",false);
    }
    public void aceitouTermos(boolean newVal){
        prefsEditor.putBoolean("aceitouTermos", newVal);
        prefsEditor.commit();
    }


}
