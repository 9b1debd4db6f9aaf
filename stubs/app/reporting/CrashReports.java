// Stand-in for the crash-reporting SDK that app/crash/CrashHandler builds on (no registry here serves it): where
// reports wait (a folder of the app's files) and the upload to the backend host's /crash_reports.
package reporting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.ApiResponse;

/**
 * Where crash reports wait (a folder of the app's files) and where they go: the backend host, to
 * which {@link #upload} posts them as {"reports": [...]}, off the main thread. Set up once with the
 * app.
 */
public final class CrashReports {

    /** Answers an upload, on the upload's thread. */
    public interface Callback {
        void onResponse(ApiResponse response);
    }

    private static final ExecutorService uploads = Executors.newSingleThreadExecutor();
    private static File directory;
    private static String backendHost;

    private CrashReports() {
    }

    public static void init(File directory, String backendHost) {
        directory.mkdirs();
        CrashReports.directory = directory;
        CrashReports.backendHost = backendHost;
    }

    static File getDirectory() {
        return directory;
    }

    /** Errors of the VM running out of memory are not reported: writing the report would fail too. */
    public static boolean shouldReport(Throwable throwable) {
        return !(throwable instanceof OutOfMemoryError);
    }

    public static List<File> getReportFiles() {
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".json"));
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    public static void upload(String path, JSONArray reports, Callback callback) {
        uploads.execute(() -> callback.onResponse(post(path, reports)));
    }

    private static ApiResponse post(String path, JSONArray reports) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backendHost + "/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject().put("reports", reports).toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new ApiResponse(null, new IOException("HTTP " + connection.getResponseCode()));
            }
            try (InputStream in = connection.getInputStream()) {
                return new ApiResponse(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)), null);
            }
        } catch (IOException | JSONException e) {
            return new ApiResponse(null, e);
        }
    }
}
