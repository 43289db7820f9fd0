/*
 * Provides one shared Room database containing the app_to_ads table and exposes its DAO through a
 * lazily built, synchronized instance.
 */
package pt.lanretra.rentcomps.myads.model.bd;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import pt.lanretra.rentcomps.myads.model.dto.AppToAds;

@Database(entities = {AppToAds.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "bd_rent_comps";
    private static volatile AppDatabase INSTANCE;

    public abstract AppToAdsDao appToAdsDao();

    public synchronized static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = create(context);
        }
        return INSTANCE;
    }

    public static AppDatabase create(final Context context) {
        // Main-thread queries are allowed because callers run DAO methods synchronously, including
        // inside network callbacks. Calling create directly builds a separate object that is not
        // stored in INSTANCE.
        return Room.databaseBuilder(
                context,
                AppDatabase.class,
                DB_NAME).allowMainThreadQueries().build();
    }

    public static void destroyInstance() {
        // This only drops the reference; the next getInstance call builds a new database object.
        INSTANCE = null;
    }
}
