/*
 * Room queries and writes for the chamada table, whose name comes from the Chamada entity.
 */
package pt.lanretra.call_log_clear.bd.new_

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert

@Dao
interface CallDao {
    @androidx.room.Query("SELECT * FROM chamada")
    fun getAll(): List<Chamada>

    /**
     * Each vararg number becomes one item of the IN list; calling it with none matches no rows.
     */
    @androidx.room.Query("SELECT * FROM chamada WHERE phoneNumber IN (:numbers)")
    fun loadByNumber(vararg numbers: String): List<Chamada>

    /**
     * Uses the default abort strategy, so inserting a callDayTime that already exists throws.
     */
    @Insert
    fun insertAll(vararg calls: Chamada)

    @Delete
    fun delete(call: Chamada)
}
