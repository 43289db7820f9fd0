/*
 * Rebuilds Call objects, in document order, from HTML using ExportHtml's class and attribute
 * names, one per element of the call-item class.
 */
package pt.lanretra.call_log_clear.utils.export.html

import java.util.Date
import org.jsoup.Jsoup
import pt.lanretra.call_log_clear.entities.Call

class ImportHtml {
    fun build(html: String): List<Call> {
        val calls = mutableListOf<Call>()
        calls.clear()
        val doc = Jsoup.parse(html)
        for (e in doc.getElementsByClass(ExportHtml.CALL_ITEM)) {
            val call = Call()
            // Jsoup's select also matches the element itself. An empty or non-numeric type, time
            // or duration attribute throws NumberFormatException and ends the import.
            call.callType = e.select("div." + ExportHtml.CALL_ITEM).attr(ExportHtml.CALL_ITEM_TYPE).toInt()
            call.phoneNumber = e.select("label." + ExportHtml.CALL_ITEM_PHONE).text()
            call.callDayTime = Date(
                e.select("label." + ExportHtml.CALL_ITEM_TIME).attr(ExportHtml.CALL_ITEM_TIME).toLong()
            )
            call.callDuration = e.select("label." + ExportHtml.CALL_ITEM_DURATION).attr(ExportHtml.CALL_ITEM_DURATION).toInt()
            calls.add(call)
        }
        return calls
    }
}
