/*
 * Room queries on app_to_ads for the house ads: two inserts that differ in how they handle
 * conflicts, delete and update by appId, and reads of all rows, one row, the counts and the
 * unclicked rows.
 */
package pt.lanretra.rentcomps.myads.model.bd;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import pt.lanretra.rentcomps.myads.model.dto.AppToAds;

/**
 * The house ads table. Implemented by the checked-in AppToAdsDao_Impl.
 */
@Dao
public interface AppToAdsDao {

    /**
     * REPLACE deletes any row with the same appId and inserts the new one, so its stored showed
     * and clicked flags are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppToAds... appToAds);

    // IGNORE keeps the stored rows, and their flags, when the server list comes again.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<AppToAds> appToAds);

    @Delete
    void delete(AppToAds appToAds);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(AppToAds... appToAds);

    /**
     * clicked is stored as 0 or 1, so unclicked apps come first.
     */
    @Query("SELECT * FROM app_to_ads order by clicked")
    List<AppToAds> getApps();

    /**
     * Returns null when no row has that appId.
     */
    @Query("SELECT * FROM app_to_ads WHERE appId = :uid")
    AppToAds getById(String uid);

    @Query("SELECT COUNT(appId) FROM app_to_ads")
    Integer getCount();

    @Query("SELECT COUNT(appId) FROM app_to_ads where clicked=0")
    Integer getCountAppsAvaiable();

    @Query("SELECT * FROM app_to_ads where clicked=0 order by clicked")
    List<AppToAds> getAppsAvaiable();
}
