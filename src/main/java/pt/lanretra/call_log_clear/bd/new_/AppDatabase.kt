/*
 * Room database with a single table built from Chamada, reached through the CallDao returned by
 * callDao.
 */
package pt.lanretra.call_log_clear.bd.new_

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Chamada::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun callDao(): CallDao
}
