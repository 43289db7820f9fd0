/*
 * Holds one private extension on OnHierarchyChangeListener, taking a WebViewClient, with an empty
 * body.
 */
package pt.lanretra.call_log_clear.fragments

import android.view.ViewGroup
import android.webkit.WebViewClient

private fun ViewGroup.OnHierarchyChangeListener.webViewClient(webViewClient: WebViewClient) {
}
