/*
 * Room entity for one call record; the table name defaults to the class name, chamada, which the
 * DAO queries use.
 */
package pt.lanretra.call_log_clear.bd.new_

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Chamada(

    @PrimaryKey
    @ColumnInfo(name = "callDayTime")
    val callDayTime: Long,

    @ColumnInfo(name = "phoneNumber")
    val phoneNumber: String,

    @ColumnInfo(name = "contactName")
    val contactName: String,

    @ColumnInfo(name = "callType")
    val callType: Int,

    @ColumnInfo(name = "callDuration")
    val callDuration: Int

)
