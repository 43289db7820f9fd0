/*
 * Holds an optional title and subtitle for a list's header row.
 */
package pt.lanretra.call_log_clear.adapters

public data class HeaderData( val title: String? = null, val subTitle: String? = null)
