/*
 * Room's database implementation: createOpenHelper builds the SQLite helper, whose delegate
 * creates, validates and drops the app_to_ads table and passes lifecycle events on to the
 * registered callbacks. createInvalidationTracker watches that same table, clearAllTables empties
 * it, and appToAdsDao hands out one shared DAO, built on first use. Room calls these overrides
 * itself.
 */
package pt.lanretra.rentcomps.myads.model.bd;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase (version 1, one table: app_to_ads), written in the form Room
 * 2.6.1 generates, since no annotation processor runs here. Room.databaseBuilder finds it by the
 * name AppDatabase + "_Impl".
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The field is volatile so the double-checked lock in appToAdsDao publishes a fully built DAO to
  // other threads.
  private volatile AppToAdsDao _appToAdsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The open helper compares version 1 with the version stored on disk to choose between
    // creating, migrating or only validating the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // appId is NOT NULL and the primary key; showed and clicked are INTEGER NOT NULL because
        // Room stores booleans as 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_to_ads` (`appId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `extraText` TEXT, `imgUrl` TEXT, `showed` INTEGER NOT NULL, `clicked` INTEGER NOT NULL, PRIMARY KEY(`appId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is stored on create and compared on every open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dfccbb03088c43f9b982435938299852')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is left in place; INSERT OR REPLACE overwrites its row when the tables
        // are created again.
        db.execSQL("DROP TABLE IF EXISTS `app_to_ads`");
        // The list is read into a local once, so the loop walks a single list even if mCallbacks
        // is reassigned meanwhile.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open connection on the RoomDatabase before the tracker is initialised on it
        // and before user callbacks see the database as open.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration and removes Room's full-text sync triggers, of which this
        // schema creates none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The table found on disk must match the entity column for column.
        final HashMap<String, TableInfo.Column> _columnsAppToAds = new HashMap<String, TableInfo.Column>(7);
        // The Column arguments are name, type, notNull and primary-key position: appId is key
        // column 1, the others 0; the null means no default value.
        _columnsAppToAds.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppToAds.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppToAds.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppToAds.put("extraText", new TableInfo.Column("extraText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppToAds.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppToAds.put("showed", new TableInfo.Column("showed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppToAds.put("clicked", new TableInfo.Column("clicked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppToAds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppToAds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppToAds = new TableInfo("app_to_ads", _columnsAppToAds, _foreignKeysAppToAds, _indicesAppToAds);
        final TableInfo _existingAppToAds = TableInfo.read(db, "app_to_ads");
        // TableInfo.equals compares columns, foreign keys and indices; on a mismatch Room refuses
        // to open the database and reports this Expected/Found text.
        if (!_infoAppToAds.equals(_existingAppToAds)) {
          return new RoomOpenHelper.ValidationResult(false, "app_to_ads(pt.lanretra.rentcomps.myads.model.dto.AppToAds).\n"
                  + " Expected:\n" + _infoAppToAds + "\n"
                  + " Found:\n" + _existingAppToAds);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dfccbb03088c43f9b982435938299852", "fa1272557fec4dffb5831bee82f130a6");
    // The file name comes from config.name; Room passes a null name for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so app_to_ads is
    // the only table observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_to_ads");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_to_ads`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint followed by VACUUM reclaims the space;
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // AppToAdsDao_Impl needs no type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppToAdsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // At version 1 there are no auto-migration specs and no auto-migrations, so both methods
    // return empty collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AppToAdsDao appToAdsDao() {
    // Once the DAO exists, the fast path skips the lock. Inside the lock the null test is
    // repeated, so two racing threads still create only one AppToAdsDao_Impl.
    if (_appToAdsDao != null) {
      return _appToAdsDao;
    } else {
      synchronized(this) {
        if(_appToAdsDao == null) {
          _appToAdsDao = new AppToAdsDao_Impl(this);
        }
        return _appToAdsDao;
      }
    }
  }
}
