package app.helper

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

/**
 * Hands a document (a receipt, a quote) to the system's download manager, into the public
 * Downloads folder under fileName, with a notification when it is done.
 */
object DownloadHelper {

    /** The id of the download, or -1 where there is nothing to download. */
    @JvmStatic
    fun startDownload(context: Context, url: String?, fileName: String?): Long {
        if (url.isNullOrEmpty()) {
            return -1
        }
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        return manager.enqueue(request)
    }
}
