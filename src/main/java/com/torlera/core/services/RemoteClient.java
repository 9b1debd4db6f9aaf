/*
 * Every call runs through send. request and upload first turn the body into bytes, either a JSON
 * object or multipart form data; send then checks the in-memory cache, opens an HttpURLConnection,
 * reads and maps the answer, and updates the cache. Both entry points return Observables built
 * with fromCallable, so nothing is sent until subscription, each subscription sends again, and the
 * work runs on the subscribing thread. The session token and the two cache maps are shared by all
 * requests of one instance, and the maps are only touched while holding the cache monitor.
 */
package com.torlera.core.services;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.torlera.core.models.services.FormDataRequest;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.models.services.WebServiceRequest;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends a Request to the shop backend over HTTP and maps the JSON answer to the request's response type.
 * The scheme and host of a URL ("https://{domainMM}/...", any {domain...} placeholder) are replaced by the
 * backend host, which is the constructor's argument, or the system property "backend.host", or
 * http://127.0.0.1:8089. The body is the request body as JSON (request) or multipart form data (upload);
 * the session token of the last login travels in the header X-Session. An answer with an HTTP error status
 * fails with a ServiceException, one that the request's error checker rejects with the checker's exception.
 * Cacheable requests are answered from memory for their cacheTtl seconds, or until a request below
 * their URL changes what they list.
 */
public class RemoteClient {

    public static final String BACKEND_HOST_PROPERTY = "backend.host";
    public static final String DEFAULT_BACKEND_HOST = "http://127.0.0.1:8089";

    /**
     * The scheme, host and port that replace the front of every request URL, with one trailing
     * slash cut off.
     */
    private final String backendHost;
    /**
     * Some responses declare statusCode and statusMessage again beside IntershopServiceResponse's, which Gson
     * refuses; the base class's two are skipped here and set after reading.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Body.class, (JsonSerializer<Body>) (body, type, context) -> context.serialize(body.values))
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    return field.getDeclaringClass() == IntershopServiceResponse.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .create();
    /**
     * Cached responses keyed by the Request. An entry counts only while cacheExpiry holds a future
     * time for the same key.
     */
    private final Map<Request, Object> cache = new HashMap<>();
    /**
     * Expiry times in epoch milliseconds. Removing a key here is enough to make send fetch again,
     * since the cached value is then ignored.
     */
    private final Map<Request, Long> cacheExpiry = new HashMap<>();
    /**
     * Read afresh by each send, so a new token applies to every request that starts after it is
     * set.
     */
    private volatile String sessionToken;

    public RemoteClient() {
        this(System.getProperty(BACKEND_HOST_PROPERTY, DEFAULT_BACKEND_HOST));
    }

    public RemoteClient(String backendHost) {
        this.backendHost = backendHost.endsWith("/") ? backendHost.substring(0, backendHost.length() - 1) : backendHost;
    }

    /**
     * The token that later requests carry; null after a logout.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Observable request(Request request) {
        return Observable.fromCallable(() -> {
            Object body = request.getRequestBody();
            // A null body is sent as {}. Body values are written through the registered adapter as
            // one flat object, so put("id", "7") gives {"id":"7"}.
            byte[] json = gson.toJson(body == null ? new JsonObject() : body).getBytes(StandardCharsets.UTF_8);
            return send(request, json, "application/json; charset=utf-8");
        });
    }

    public Observable upload(Request request) {
        return Observable.fromCallable(() -> {
            String boundary = "----" + UUID.randomUUID();
            // The body must be a FormDataRequest; otherwise the cast throws and the Observable
            // fails.
            return send(request, multipart((FormDataRequest) request.getRequestBody(), boundary),
                    "multipart/form-data; boundary=" + boundary);
        });
    }

    String resolveUrl(Request request) throws IOException {
        String url = request.getUrl().replaceFirst("^https?://[^/]*", backendHost);
        if (request.getUrlParameters() != null) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> parameter : ((Map<String, String>) request.getUrlParameters()).entrySet()) {
                // Keys and values are form-encoded; the first pair is joined with ? and the rest
                // with &. For example, {q=a b} gives "?q=a+b", and a null value becomes the text
                // null.
                query.append(query.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
            }
            url += query;
        }
        return url;
    }

    private Object send(Request request, byte[] body, String contentType) throws IOException {
        synchronized (cache) {
            Long expiry = cacheExpiry.get(request);
            // A hit needs the request to be cacheable and its expiry to lie strictly in the
            // future.
            if (request.isCacheable() && expiry != null && expiry > System.currentTimeMillis()) {
                return cache.get(request);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(request)).openConnection();
        connection.setRequestMethod(request.getRequestMethod());
        connection.setRequestProperty("Accept", "application/json");
        if (sessionToken != null) {
            connection.setRequestProperty("X-Session", sessionToken);
        }
        if (request.getCompanyCode() != null) {
            connection.setRequestProperty("X-Company", request.getCompanyCode());
        }
        // Headers are set in this order, and setRequestProperty replaces any earlier value of the
        // same name, so a header from getHeaders overrides Accept, X-Session or X-Company.
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : ((Map<String, String>) request.getHeaders()).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Only non-GET requests carry the prepared bytes; a GET sends no body even though request
        // serialized one.
        if (!Request.GET.equals(request.getRequestMethod())) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        String text;
        // Below 400 the answer is read from the input stream, otherwise from the error stream.
        // When the stream is null, the text is empty.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
        if (status >= 400) {
            // Error statuses stop here, before parsing, checking and caching, so an error answer
            // never enters the cache.
            throw ServiceException.from(status, text);
        }
        // An empty or blank answer is read as {}, which yields a response object holding its
        // defaults.
        JsonElement json = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        Object response = gson.fromJson(json, request.getType());
        // Restores the two status fields the exclusion strategy skipped; a field missing from the
        // JSON is set to null.
        if (response instanceof IntershopServiceResponse && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            ((IntershopServiceResponse) response).setStatusCode(object.has("statusCode") ? object.get("statusCode").getAsString() : null);
            ((IntershopServiceResponse) response).setStatusMessage(object.has("statusMessage") ? object.get("statusMessage").getAsString() : null);
        }
        // IOException (including ServiceException) and unchecked exceptions pass through
        // unchanged. Any other checked exception is wrapped in IOException, the only checked type
        // send declares. Either way, the response is not cached.
        if (request.getErrorChecker() != null) {
            try {
                request.getErrorChecker().check(response);
            } catch (IOException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        synchronized (cache) {
            if (request.isCacheable()) {
                cache.put(request, response);
                // Multiplying by 1000L turns seconds into milliseconds in long arithmetic: a
                // cacheTtl of 21600 sets the expiry 21,600,000 ms (six hours) ahead.
                cacheExpiry.put(request, System.currentTimeMillis() + request.getCacheTtl() * 1000L);
            } else {
                // A change below a cached list (e.g. templates/add below templates) makes the list stale.
                String list = request.getUrl().substring(0, request.getUrl().lastIndexOf('/'));
                // Only the expiry is removed. For example, ".../ws/templates/add" clears the entry
                // for ".../ws/templates". Matching uses the URL alone, so every cached request
                // with that URL goes, whatever its body.
                cacheExpiry.keySet().removeIf(cached -> list.equals(cached.getUrl()));
            }
        }
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Each parameter becomes one text part, and each file one part with name, filename and
     * Content-Type headers. Parts are separated by CRLF, and the form ends with the boundary
     * followed by --.
     */
    private static byte[] multipart(FormDataRequest form, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (form.getParameters() != null) {
            for (Map.Entry<String, String> parameter : form.getParameters().entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parameter.getKey()
                        + "\"\r\n\r\n" + parameter.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        if (form.getFiles() != null) {
            for (FormDataRequest.File file : form.getFiles()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getFormDataName()
                        + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType()
                        + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                // A Base64 file is decoded to its bytes here; otherwise its data is written raw.
                out.write(file.isBase64() ? Base64.getDecoder().decode(file.getBase64String()) : file.getData());
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    /**
     * A request body of named values, sent as one JSON object.
     */
    public static class Body extends WebServiceRequest {

        /**
         * The Gson adapter serializes only this map, so nothing inherited from WebServiceRequest
         * is written. The JSON keeps insertion order, while equality ignores order.
         */
        private final Map<String, Object> values = new LinkedHashMap<>();

        /**
         * Returns this for chaining; a repeated name replaces its earlier value in the same
         * position.
         */
        public Body put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Body && values.equals(((Body) o).values);
        }

        @Override
        public int hashCode() {
            return values.hashCode();
        }
    }

    /**
     * An answer with an HTTP error status; statusCode is the backend's code (e.g. ERROR_AUTHENTICATION), the
     * message its statusMessage, which the user may see.
     */
    public static class ServiceException extends IOException {

        /**
         * The HTTP status, e.g. 403, for callers that branch on it.
         */
        private final int httpStatus;
        private final String statusCode;

        public ServiceException(int httpStatus, String statusCode, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.statusCode = statusCode;
        }

        /**
         * Reads statusCode and statusMessage from a JSON error body, leaving the message empty
         * when it is absent. A body that is not a JSON object, or that lacks statusCode, throws
         * inside and gives ERROR_CONNECTION with the message "HTTP 502" for a 502.
         */
        static ServiceException from(int httpStatus, String body) {
            try {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                return new ServiceException(httpStatus, json.get("statusCode").getAsString(),
                        json.has("statusMessage") ? json.get("statusMessage").getAsString() : "");
            } catch (RuntimeException notJson) {
                return new ServiceException(httpStatus, "ERROR_CONNECTION", "HTTP " + httpStatus);
            }
        }

        public int getHttpStatus() {
            return httpStatus;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }
}
