// Stand-in for the crash-reporting SDK that app/crash/CrashHandler builds on (no registry here serves it): the
// answer of an upload.
package sdk;

import org.json.JSONObject;

/**
 * The answer of an upload: the JSON object the server sent, or the error that kept it from
 * answering.
 */
public class ApiResponse {

    private final JSONObject json;
    private final Exception error;

    public ApiResponse(JSONObject json, Exception error) {
        this.json = json;
        this.error = error;
    }

    public JSONObject getJson() {
        return json;
    }

    public Exception getError() {
        return error;
    }
}
