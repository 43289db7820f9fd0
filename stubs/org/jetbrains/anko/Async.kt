// Stand-in for org.jetbrains.anko.doAsync (org.jetbrains.anko:anko-commons, not served by any registry):
// only the form the app calls, doAsync { ... }. The block runs on a background executor; what it throws
// is printed, and the returned Future ends with the block.
package org.jetbrains.anko

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

// Daemon threads, so that a pending block does not keep the JVM of a run alive.
private val backgroundExecutor: ExecutorService =
    Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors()) { runnable ->
        Thread(runnable).apply { isDaemon = true }
    }

fun <T> T.doAsync(task: () -> Unit): Future<Unit> {
    return backgroundExecutor.submit<Unit> {
        try {
            task()
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }
}
