/*
 * Installs a process-wide uncaught-exception handler that logs each reportable throwable, builds
 * and sends a crash report, and then passes the exception on to the handler that was installed
 * before it. Calling install also, when uploading is enabled and the device is online, gathers the
 * stored report files. It keeps the valid ones, sorts them and sends at most five as a JSON array
 * under "crash_reports". Those same five are marked uploaded only when the response has no error
 * and reports success. Registration happens once, but the upload attempt runs on every install
 * call.
 */
package app.crash

import org.json.JSONArray
import org.json.JSONException
import reporting.CrashReport
import reporting.CrashReport.ReportType
import reporting.CrashReports
import reporting.Logger
import sdk.ApiResponse
import sdk.Settings
import util.Connectivity

class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    /**
     * Reporting runs before delegation, so the report is built and sent before whatever the
     * previous handler does with the exception.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (CrashReports.shouldReport(e)) {
            Logger.log(e)
            CrashReport.Builder
                    .create(e, ReportType.CrashReport)
                    .send()
        }
        // Chaining keeps the earlier default handler's behaviour; when none was set, the exception
        // stops here after reporting.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {

        private val TAG = CrashHandler::class.java.canonicalName
        /**
         * Non-null once this class is registered as the default handler; it guards against
         * wrapping itself on repeated installs.
         */
        private var instance: CrashHandler? = null

        @Synchronized
        fun install() {
            // This check sits before the instance guard, so every install call can trigger an
            // upload, not only the first.
            if (Settings.isUploadEnabled()) {
                uploadReports()
            }
            if (instance != null) {
                return
            }
            // The handler captured here is the one chained to in uncaughtException.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(defaultHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun uploadReports() {
            if (Connectivity.isOffline()) {
                return
            }
            // Invalid reports are dropped before sorting, so the five sent are the first five
            // valid reports in compareWith order.
            val validReports = CrashReports.getReportFiles()
                    .map { CrashReport.Builder.fromFile(it) }
                    .filter { it.isValid }
                    .sortedWith(Comparator { o1, o2 -> o1.compareWith(o2) })
            val json = JSONArray()
            (0 until validReports.size.coerceAtMost(5))
                    .forEach { i ->
                        json.put(validReports[i])
                    }
            CrashReports.upload("crash_reports", json) {
                // take(5) selects the same reports that were put into the JSON array, so only sent
                // reports can be marked uploaded.
                onUploadResponse(validReports.take(5), it)
            }
        }

        private fun onUploadResponse(validReports: List<CrashReport>, response: ApiResponse) {
            try {
                if (response.error == null) {
                    // A null json body gives null, which is not true, so nothing is marked. A
                    // missing "success" key makes getBoolean throw JSONException, which is caught
                    // below, and again nothing is marked.
                    if (response.json?.getBoolean("success") == true) {
                        validReports.forEach(CrashReport::markUploaded)
                    }
                }
            } catch (e: JSONException) {
                // ignored
            }
        }
    }
}
