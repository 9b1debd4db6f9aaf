// Stand-in for the crash-reporting SDK that app/crash/CrashHandler builds on (no registry here serves it): a crash
// report kept as a JSON file until it is uploaded.
package reporting;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One crash, as the JSON object that is uploaded: type, time (epoch ms), exception class, message and
 * stack trace. A report waits in its file under {@link CrashReports#getReportFiles()} until it is
 * uploaded.
 */
public class CrashReport extends JSONObject {

    public enum ReportType {
        CrashReport
    }

    private final File file;

    private CrashReport(String json, File file) throws JSONException {
        super(json);
        this.file = file;
    }

    /** Valid when it tells when it happened and where. */
    public boolean isValid() {
        return optLong("time", 0) > 0 && optString("stackTrace", "").length() > 0;
    }

    /** The newer report comes first. */
    public int compareWith(CrashReport other) {
        return Long.compare(other.optLong("time", 0), optLong("time", 0));
    }

    public void markUploaded() {
        file.delete();
    }

    public static class Builder {

        private final JSONObject json = new JSONObject();

        public static Builder create(Throwable throwable, ReportType type) {
            Builder builder = new Builder();
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            try {
                builder.json.put("type", type.name())
                        .put("time", System.currentTimeMillis())
                        .put("exception", throwable.getClass().getName())
                        .put("message", String.valueOf(throwable.getMessage()))
                        .put("stackTrace", trace.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return builder;
        }

        /** Stores the report, to be uploaded on the next start. */
        public void send() {
            File file = new File(CrashReports.getDirectory(), json.optLong("time") + "-" + System.nanoTime() + ".json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.e("CrashReport", "The report can't be stored", e);
            }
        }

        /** The stored report; one that can't be read is empty, so not valid. */
        public static CrashReport fromFile(File file) {
            try {
                return new CrashReport(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), file);
            } catch (IOException | JSONException e) {
                try {
                    return new CrashReport("{}", file);
                } catch (JSONException impossible) {
                    throw new IllegalStateException(impossible);
                }
            }
        }
    }
}
