/*
 * Implements the AppToAdsDao operations on the app_to_ads table using Room statement adapters and
 * raw cursors. The constructor prepares four reusable adapters: two inserts that differ in
 * conflict handling, a delete and an update, each binding an AppToAds by position. Each write
 * wraps its adapter call in a transaction that commits only if setTransactionSuccessful is
 * reached. Each read acquires a pooled query, maps every cursor row into a new AppToAds, and
 * closes the cursor and releases the query in a finally block. Booleans are stored as 1 or 0 and
 * read back as true for any nonzero value.
 */
package pt.lanretra.rentcomps.myads.model.bd;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import pt.lanretra.rentcomps.myads.model.dto.AppToAds;

public final class AppToAdsDao_Impl implements AppToAdsDao {
  /**
   * The database that all adapters and queries run against; it provides the transactions used by
   * the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Replaces a row whose appId already exists, overwriting its showed and clicked flags with the
   * new entity's values.
   */
  private final EntityInsertionAdapter<AppToAds> __insertionAdapterOfAppToAds;

  /**
   * Skips any row whose appId already exists, so stored flags survive a repeated download of the
   * same entries.
   */
  private final EntityInsertionAdapter<AppToAds> __insertionAdapterOfAppToAds_1;

  /**
   * Statement adapters keep their compiled statement for reuse, so each is built once per DAO
   * instance.
   */
  private final EntityDeletionOrUpdateAdapter<AppToAds> __deletionAdapterOfAppToAds;

  private final EntityDeletionOrUpdateAdapter<AppToAds> __updateAdapterOfAppToAds;

  public AppToAdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppToAds = new EntityInsertionAdapter<AppToAds>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_to_ads` (`appId`,`title`,`description`,`extraText`,`imgUrl`,`showed`,`clicked`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppToAds value) {
        // Placeholders are numbered from 1 in the column order of the SQL; a null string is bound
        // as SQL NULL because bindString cannot take null.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getExtraText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtraText());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgUrl());
        }
        // SQLite has no boolean type, so each flag goes in as 1 or 0; for example, showed true and
        // clicked false bind 1 and 0.
        final int _tmp;
        _tmp = value.isShowed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isClicked() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    // Binds exactly like the replace adapter above; only the conflict clause of the SQL differs.
    this.__insertionAdapterOfAppToAds_1 = new EntityInsertionAdapter<AppToAds>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `app_to_ads` (`appId`,`title`,`description`,`extraText`,`imgUrl`,`showed`,`clicked`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppToAds value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getExtraText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtraText());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgUrl());
        }
        final int _tmp;
        _tmp = value.isShowed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isClicked() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__deletionAdapterOfAppToAds = new EntityDeletionOrUpdateAdapter<AppToAds>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_to_ads` WHERE `appId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppToAds value) {
        // Only the key is bound, so the other fields of the passed entity play no part in choosing
        // the row to delete.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
      }
    };
    this.__updateAdapterOfAppToAds = new EntityDeletionOrUpdateAdapter<AppToAds>(__db) {
      @Override
      public String createQuery() {
        // The eighth placeholder in the WHERE clause takes the same appId as the first, so the row
        // is found by its key and the SET leaves the key unchanged.
        return "UPDATE OR REPLACE `app_to_ads` SET `appId` = ?,`title` = ?,`description` = ?,`extraText` = ?,`imgUrl` = ?,`showed` = ?,`clicked` = ? WHERE `appId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppToAds value) {
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getExtraText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtraText());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgUrl());
        }
        final int _tmp;
        _tmp = value.isShowed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isClicked() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // The key is bound again for the WHERE clause.
        if (value.getAppId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAppId());
        }
      }
    };
  }

  @Override
  public void insert(AppToAds... appToAds) {
    // Checks Room's rule against blocking DAO calls inside a suspending transaction before opening
    // a transaction here.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls everything back, so a varargs call inserts all entities or none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppToAds.insert(appToAds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<AppToAds> appToAds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ignore adapter: new ids in the list are added and ids already stored are left as
      // they are, all in one transaction.
      __insertionAdapterOfAppToAds_1.insert(appToAds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AppToAds appToAds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is dropped here; an appId with no stored row
      // deletes nothing and raises no error.
      __deletionAdapterOfAppToAds.handle(appToAds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AppToAds... appToAds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity runs its own UPDATE within the shared transaction; an entity with no matching
      // appId changes no row.
      __updateAdapterOfAppToAds.handleMultiple(appToAds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppToAds> getApps() {
    // Ascending order on clicked puts unclicked rows (0) before clicked ones (1); the query sets
    // no order within each group.
    final String _sql = "SELECT * FROM app_to_ads order by clicked";
    // The second argument is the number of bind parameters, which is zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExtraText = CursorUtil.getColumnIndexOrThrow(_cursor, "extraText");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "showed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      // The list is presized to the row count; an empty table gives an empty list, never null.
      final List<AppToAds> _result = new ArrayList<AppToAds>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppToAds _item;
        _item = new AppToAds();
        final String _tmpAppId;
        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        _item.setAppId(_tmpAppId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpExtraText;
        _tmpExtraText = _cursor.getString(_cursorIndexOfExtraText);
        _item.setExtraText(_tmpExtraText);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final boolean _tmpShowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowed);
        // Any nonzero stored value reads back as true.
        _tmpShowed = _tmp != 0;
        _item.setShowed(_tmpShowed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _item.setClicked(_tmpClicked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to Room's pool after the cursor is closed, so later queries can reuse
      // it.
      _statement.release();
    }
  }

  @Override
  public AppToAds getById(String uid) {
    final String _sql = "SELECT * FROM app_to_ads WHERE appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL; since "= NULL" never matches, the cursor is empty and the
    // method returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExtraText = CursorUtil.getColumnIndexOrThrow(_cursor, "extraText");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "showed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final AppToAds _result;
      // Only the first row is read and any further rows are ignored; an empty cursor yields null.
      if (_cursor.moveToFirst()) {
        _result = new AppToAds();
        final String _tmpAppId;
        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        _result.setAppId(_tmpAppId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpExtraText;
        _tmpExtraText = _cursor.getString(_cursorIndexOfExtraText);
        _result.setExtraText(_tmpExtraText);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.setImgUrl(_tmpImgUrl);
        final boolean _tmpShowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowed);
        _tmpShowed = _tmp != 0;
        _result.setShowed(_tmpShowed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _result.setClicked(_tmpClicked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getCount() {
    // COUNT(appId) counts rows with a non-null appId, and an aggregate without GROUP BY returns
    // one row, so an empty table gives 0 rather than null.
    final String _sql = "SELECT COUNT(appId) FROM app_to_ads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getCountAppsAvaiable() {
    // Counts only entries not yet clicked; LogicalAds treats a result of 0 here as the signal to
    // fetch from the network.
    final String _sql = "SELECT COUNT(appId) FROM app_to_ads where clicked=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppToAds> getAppsAvaiable() {
    // Uses the same filter as getCountAppsAvaiable, so with no writes in between, the list size
    // equals that count.
    final String _sql = "SELECT * FROM app_to_ads where clicked=0 order by clicked";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfExtraText = CursorUtil.getColumnIndexOrThrow(_cursor, "extraText");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "showed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      // An empty result gives an empty list, never null.
      final List<AppToAds> _result = new ArrayList<AppToAds>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppToAds _item;
        _item = new AppToAds();
        final String _tmpAppId;
        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        _item.setAppId(_tmpAppId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpExtraText;
        _tmpExtraText = _cursor.getString(_cursorIndexOfExtraText);
        _item.setExtraText(_tmpExtraText);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final boolean _tmpShowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowed);
        _tmpShowed = _tmp != 0;
        _item.setShowed(_tmpShowed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _item.setClicked(_tmpClicked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to Room's pool whether mapping succeeded or threw.
      _statement.release();
    }
  }
}
