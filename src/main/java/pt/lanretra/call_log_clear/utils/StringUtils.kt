/*
 * Converts epoch-millisecond timestamps to and from day-month-year text, converts doubles to and
 * from text, groups characters with spaces, and builds currency text. The date helpers use the
 * device time zone and a Portuguese locale. The String-to-Long side returns 0 for empty or
 * unparseable text, matching the Long side's null for non-positive values, so 0 marks a missing
 * date in both directions.
 */
package pt.lanretra.call_log_clear.utils

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val FORMAT_DATE: String = "dd-MM-yyyy"
val FORMAT_TIME: String = "HH:mm"
val GROUP_SEPARATOR: Char = ','
val DECIMAL_SEPARATOR: Char = '.'

fun Long.formatToDate(): String? = this.formatDate(FORMAT_DATE)
fun String.formatToDate(): Long = this.formatDate(FORMAT_DATE)

fun Long.formatDateTime(): String? = this.formatDate("$FORMAT_DATE $FORMAT_TIME")
fun String.formatDateTime(): Long = this.formatDate("$FORMAT_DATE $FORMAT_TIME")

fun Long.formatDate(pattern: String): String? {
    // Zero and negative timestamps mean no date, so they give null instead of a date at or before
    // 1970.
    if (this <= 0)
        return null
    val sdf = SimpleDateFormat(pattern, Locale("pt", "PT"))
    sdf.timeZone = TimeZone.getDefault()
    return sdf.format(this)
}

@SuppressLint("SimpleDateFormat")
fun String.formatDate(pattern: String): Long {
    if (this == "")
        return 0L
    try {
        val sdf = SimpleDateFormat(pattern, Locale("pt", "PT"))
        sdf.timeZone = TimeZone.getDefault()
        val date: Date = sdf.parse(this)
        return date.time
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return 0L
}

fun Double.formatDouble(): String {
    // Zero becomes an empty string. Other values get at most two decimals with trailing zeros
    // dropped, so 2.50 gives "2.5" with the locale's separator.
    return if (this == 0.0) "" else DecimalFormat("0.##").format(this)
}

fun String.formatDouble(): Double {
    return when {
        isEmpty() -> 0.0
        // A comma is read as the decimal separator, so "1,5" parses as 1.5. Text that still isn't
        // a number throws NumberFormatException.
        contains(",") -> replace(",", ".").toDouble()
        else -> this.toDouble()
    }
}

fun formatGroupByN(numberGroup: Int, value: String?): String  {
    return if (value != null) {
        buildString{
            var count = 0
            // A space goes before a character once numberGroup characters have been written since
            // the last space. For example, "123456789" with 3 gives "123 456 789", with no
            // trailing space.
            repeat(value.length){
                if (count == numberGroup){
                    append(" ")
                    count = 0
                }
                append(value[it])
                count ++
            }
        }
    } else {
        ""
    }
}

/**
 * Formats a [kotlin.Double] with two decimals, in bold up to the decimal point,
 * followed by the upper-cased currency in a smaller size.
 *
 * @param doubleNumber the actual number
 * @return A [SpannableString] formated
 */

fun formatCurrency(doubleNumber: Double): SpannableString {
    return formatCurrency(doubleNumber, "MZN")
}

fun formatCurrency(doubleNumber: Double, currency: String?): SpannableString {
    var currencyAmount: String = DecimalFormat("0.00").format(doubleNumber)
    // DecimalFormat follows the device locale, so the decimal separator may be ',' instead of '.'.
    var indexOfDecimalPoint = currencyAmount.indexOf(".")
    if (indexOfDecimalPoint == -1)
        indexOfDecimalPoint = currencyAmount.indexOf(",")
    // Taken before the currency is appended, so it marks where the smaller span starts. For 1234.5
    // the amount is "1234.50", the decimal index is 4 and this value is 7.
    val indexOfCurrency = currencyAmount.length
    currency?.uppercase(Locale.getDefault())?.let { currencyAmount = "$currencyAmount $it" }

    val spannableString = SpannableString(currencyAmount)

    // Bolds only the whole-number part, which is characters 0 to 3 of "1234.50 MZN".
    spannableString.setSpan(
        StyleSpan(Typeface.BOLD),
        0,
        indexOfDecimalPoint,
        0
    )

    // Shrinks the space and the currency code, characters 7 to 10 in the example. With a null
    // currency this range is empty.
    spannableString.setSpan(
        RelativeSizeSpan(0.6f),
        indexOfCurrency, currencyAmount.length,
        0
    )

    return spannableString
}

/**
 * Not called: the explicit import of java.text.DecimalFormat wins over this function, so the
 * formats above follow the device locale.
 */
private fun DecimalFormat(pattern: String): DecimalFormat {
    val decimalFormatSymbols = DecimalFormatSymbols()
    decimalFormatSymbols.decimalSeparator = DECIMAL_SEPARATOR
    decimalFormatSymbols.groupingSeparator = GROUP_SEPARATOR
    val df = java.text.DecimalFormat(pattern)
    df.decimalFormatSymbols = decimalFormatSymbols
    return df
}
