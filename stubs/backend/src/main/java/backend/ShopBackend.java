/*
 * Runs an HTTP server on the loopback address that answers JSON requests from data held in memory:
 * the constructor reads the seed arrays into `data` and maps each path to a handler, and `start`
 * binds the port and turns the seed's relative document paths into absolute addresses on this
 * server. `handle` is synchronized, so requests run one at a time and may share `currentSession`.
 * It first answers `/documents/` with a generated PDF and `/pay/` with `PaymentPage`. Any other
 * request goes through a path check (404), a session check for protected `/ws/` paths (401),
 * multipart parsing for uploads and predictions, and otherwise JSON parsing before the mapped
 * handler runs. A handler's `Failure` sets the HTTP status and error code, and any other runtime
 * exception becomes a 400. Per-user cart, coupons, favorites, uploads and picture live in
 * `userState`, keyed by user id and created on first use by `state`.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

/**
 * Stand-in for the shop backend, which can't be had: a plain HTTP server on 127.0.0.1 with the JSON endpoints
 * that the app's services (com.torlera.core.services) send, working on the data it keeps in memory, seeded
 * from src/main/resources/seed. Every request is a POST of a JSON object (the predictions one is multipart);
 * a logged-in call carries the session token from the login answer in the header "X-Session".
 * Port: system property "backend.port", else env BACKEND_PORT, else 8089.
 */
public class ShopBackend {

    private final Map<String, JsonArray> data = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** The session of the request being handled (requests are handled one at a time). */
    private String currentSession;
    private final Map<String, JsonObject> userState = new HashMap<>();
    private ChatBot chatBot;
    private final List<JsonObject> recommendationEvents = new ArrayList<>();
    private final Map<String, JsonObject> pushTokens = new HashMap<>();
    private final List<JsonObject> crashReports = new ArrayList<>();
    private final Map<String, BiFunction<JsonObject, JsonObject, Object>> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private static final List<String> OPEN = List.of("/ws/login", "/ws/resetPassword", "/ws/categories", "/ws/worlds",
            "/ws/branches", "/ws/branches/countries", "/ws/branches/stock", "/ws/models/essential", "/ws/recommendations",
            "/ws/dashboard", "/ws/gdpr/version", "/ws/gdpr/tools", "/ws/push/register", "/ws/weather", "/ws/translations");
    /** The guest (no session, no customer yet: no VAT); a login takes over the guest's session, its cart goes. */
    private final JsonObject guest = JsonParser.parseString("{\"userID\": \"guest\", \"settings\": {\"applicableVat\": 0}}").getAsJsonObject();
    private HttpServer server;
    private int counter = 1000;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String port = System.getProperty("backend.port", System.getenv().getOrDefault("BACKEND_PORT", "8089"));
        ShopBackend backend = new ShopBackend();
        backend.start(Integer.parseInt(port));
        System.out.println("Shop backend stand-in on http://127.0.0.1:" + backend.port());
    }

    public ShopBackend() {
        for (String name : new String[] {"config", "companies", "users", "categories", "articles", "branches",
                "orders", "quotes", "receipts", "templates", "subscriptions", "addresses", "worlds", "coupons", "contracts", "gdpr", "vehicles", "weather"}) {
            InputStream in = ShopBackend.class.getResourceAsStream("/seed/" + name + ".json");
            data.put(name, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray());
        }
        routes.put("/ws/articles/finder", (body, user) -> finder(body));
        routes.put("/mobile/service/index.php/customerAppConfig", (body, user) -> config(true));
        routes.put("/mobile/service/index.php/customerAppConfigVersion", (body, user) -> config(false));
        routes.put("/ws/login", (body, user) -> login(body));
        routes.put("/ws/logout", (body, user) -> {
            sessions.remove(currentSession);
            return ok();
        });
        routes.put("/ws/resetPassword", (body, user) -> resetPassword(body));
        routes.put("/ws/deactivateUser", (body, user) -> deactivate(user));
        routes.put("/ws/articles/search", (body, user) -> search(body));
        routes.put("/ws/articles/product", (body, user) -> product(body));
        routes.put("/ws/articles/batch", (body, user) -> batch(body));
        routes.put("/ws/articles/prices", (body, user) -> prices(body));
        routes.put("/ws/articles/availability", (body, user) -> availability(body));
        routes.put("/ws/articles/packagingUnits", (body, user) -> packagingUnits(body));
        routes.put("/ws/articles/links", (body, user) -> links(body));
        routes.put("/ws/articles/filters", (body, user) -> filters(body));
        routes.put("/ws/articles/lastOrder", (body, user) -> lastOrder(user, body));
        routes.put("/ws/articles/topSellers", (body, user) -> topSellers());
        routes.put("/ws/models/essential", (body, user) -> model(body));
        routes.put("/ws/categories", (body, user) -> category(body));
        routes.put("/ws/worlds", (body, user) -> worlds(body));
        routes.put("/ws/dashboard", (body, user) -> dashboard());
        routes.put("/ws/push/register", (body, user) -> registerPush(user, body));
        routes.put("/crash_reports", (body, user) -> receiveCrashReports(body));
        routes.put("/ws/gdpr/version", (body, user) -> gdprVersion(body));
        routes.put("/ws/gdpr/tools", (body, user) -> gdprTools(body));
        routes.put("/ws/recommendations", (body, user) -> recommendations(user, body));
        routes.put("/ws/recommendations/session", (body, user) -> ok());
        routes.put("/ws/recommendations/event", (body, user) -> recommendationEvent(user, body));
        routes.put("/ws/branches", (body, user) -> branches(body));
        routes.put("/ws/branches/countries", (body, user) -> branchCountries());
        routes.put("/ws/branches/stock", (body, user) -> branchStock(body));
        routes.put("/ws/cart", (body, user) -> cart(user, body));
        routes.put("/ws/cart/add", (body, user) -> addToCart(user, body));
        routes.put("/ws/cart/fastEntry", (body, user) -> fastEntry(user, body));
        routes.put("/ws/cart/update", (body, user) -> updateCart(user, body));
        routes.put("/ws/cart/delete", (body, user) -> deleteFromCart(user, body));
        routes.put("/ws/cart/clear", (body, user) -> clearCart(user));
        routes.put("/ws/cart/fromQuote", (body, user) -> quoteToCart(user, body));
        routes.put("/ws/cart/coupon/add", (body, user) -> addCoupon(user, body));
        routes.put("/ws/cart/coupon/remove", (body, user) -> removeCoupon(user, body));
        routes.put("/ws/budget", (body, user) -> budget(user));
        routes.put("/ws/checkout/paymentMethods", (body, user) -> paymentMethods(user));
        routes.put("/ws/checkout/deliveryOptions", (body, user) -> deliveryOptions(user, body));
        routes.put("/ws/order/create", (body, user) -> createOrder(user, body));
        routes.put("/ws/order/cancel", (body, user) -> cancelOrder(user, body));
        routes.put("/ws/orders", (body, user) -> list("orders", "orders", user, body));
        routes.put("/ws/orders/detail", (body, user) -> orderDetail(user, body));
        routes.put("/ws/approvals", (body, user) -> approvals(user));
        routes.put("/ws/approvals/detail", (body, user) -> detail("orders", user, body));
        routes.put("/ws/approvals/decide", (body, user) -> decide(user, body));
        routes.put("/ws/payment/url", (body, user) -> paymentUrl("order", String.valueOf(body.get("amount"))));
        routes.put("/ws/payment/receiptUrl", (body, user) -> paymentUrl("receipt", str(own("receipts", user,
                str(body, "id")), "receiptNumber")));
        routes.put("/ws/quotes", (body, user) -> list("quotes", "quotes", user, body));
        routes.put("/ws/quotes/detail", (body, user) -> detail("quotes", user, body));
        routes.put("/ws/receipts", (body, user) -> receipts(user, body));
        routes.put("/ws/receipts/detail", (body, user) -> detail("receipts", user, body));
        routes.put("/ws/receipts/unlock", (body, user) -> unlockReceipt(user, body));
        routes.put("/ws/templates", (body, user) -> list("templates", "templates", user, body));
        routes.put("/ws/templates/create", (body, user) -> createTemplate(user, body));
        routes.put("/ws/templates/add", (body, user) -> addToTemplate(user, body));
        routes.put("/ws/templates/delete", (body, user) -> delete("templates", user, body));
        routes.put("/ws/templates/removeItem", (body, user) -> removeTemplateItem(user, body));
        routes.put("/ws/subscriptions", (body, user) -> list("subscriptions", "subscriptions", user, body));
        routes.put("/ws/subscriptions/detail", (body, user) -> subscriptionDetail(user, body));
        routes.put("/ws/subscriptions/positions", (body, user) -> subscriptionAsCart(user, body));
        routes.put("/ws/subscriptions/delete", (body, user) -> delete("subscriptions", user, body));
        routes.put("/ws/subscriptions/updateItem", (body, user) -> updateSubscriptionItem(user, body, false));
        routes.put("/ws/subscriptions/deleteItem", (body, user) -> updateSubscriptionItem(user, body, true));
        routes.put("/ws/favorites", (body, user) -> favorites(user, body));
        routes.put("/ws/favorites/add", (body, user) -> addFavorite(user, body));
        routes.put("/ws/favorites/remove", (body, user) -> removeFavorites(user, body));
        routes.put("/ws/favorites/contains", (body, user) -> isFavorite(user, body));
        routes.put("/ws/addresses", (body, user) -> list("addresses", "addresses", user, body));
        routes.put("/ws/addresses/delete", (body, user) -> delete("addresses", user, body));
        routes.put("/ws/addresses/create", (body, user) -> createAddress(user, body));
        routes.put("/ws/contract", (body, user) -> contract(user));
        routes.put("/ws/customercard", (body, user) -> customerCard(user));
        routes.put("/ws/contract/status", (body, user) -> contractStatus(user, body));
        routes.put("/ws/loyalty/register", (body, user) -> registerLoyalty(user));
        routes.put("/ws/loyalty/score", (body, user) -> loyaltyScore(user));
        routes.put("/ws/profile/picture", (body, user) -> picture(user, null, false));
        routes.put("/ws/profile/picture/upload", (body, user) -> picture(user, str(body, "image"), false));
        routes.put("/ws/profile/picture/remove", (body, user) -> picture(user, null, true));
        routes.put("/ws/uploads", (body, user) -> uploads(user, null));
        routes.put("/ws/uploads/remove", (body, user) -> uploads(user, str(body, "fileName")));
        routes.put("/ws/scanandgo/token", (body, user) -> storeToken(user, body));
        routes.put("/ws/scanandgo/stores", (body, user) -> scanAndGoStores());
        routes.put("/ws/scanandgo/store", (body, user) -> storeInfo(body));
        routes.put("/ws/scanandgo/coupon", (body, user) -> scanAndGoCoupon(body));
        routes.put("/ws/scanandgo/services", (body, user) -> scanAndGoCheckout(user));
        routes.put("/ws/scanandgo/transfer", (body, user) -> transferToStore(user, body));
        chatBot = new ChatBot(data);
        routes.put("/ws/chatbot/message", (body, user) -> chatBot.answer(body));
        routes.put("/ws/chatbot/rating", (body, user) -> chatBot.rate(body));
        routes.put("/ws/weather", (body, user) -> weather(body));
        // The server's texts: the app's bundled translations (src/main/res/raw/translations.json, on the classpath as seed/).
        routes.put("/ws/translations", (body, user) -> with(ok(), "translations", JsonParser.parseReader(new InputStreamReader(
                ShopBackend.class.getResourceAsStream("/seed/translations.json"), StandardCharsets.UTF_8))));
        // The remote configuration's values (seed/remoteconfig.json), which the Firebase Remote Config stand-in fetches.
        routes.put("/remoteconfig", (body, user) -> JsonParser.parseReader(new InputStreamReader(
                ShopBackend.class.getResourceAsStream("/seed/remoteconfig.json"), StandardCharsets.UTF_8)));
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        // The documents' addresses (paths in the seed) are on this server.
        for (String collection : new String[] {"receipts", "quotes"}) {
            for (JsonElement e : data.get(collection)) {
                for (String key : new String[] {"invoiceUrl", "documentUrl"}) {
                    String url = str(e.getAsJsonObject(), key);
                    if (url != null && url.startsWith("/")) e.getAsJsonObject().addProperty(key, address(url));
                }
            }
        }
    }

    /** The address of a path on this server. */
    private String address(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            currentSession = exchange.getRequestHeaders().getFirst("X-Session");
            JsonObject user = sessions.get(currentSession);
            // A request without a session is a guest's: the cart routes work on the guest cart.
            if (user == null && path.startsWith("/ws/cart")) user = guest;
            if (path.startsWith("/documents/")) {
                document(exchange, path);
                return;
            }
            // The payment URLs made below open the payment provider's page (a stand-in, PaymentPage).
            if (path.startsWith("/pay/") && PaymentPage.answer(exchange, path)) return;
            if (path.equals("/api/cva/predictions")) {
                answer = predictions(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
            } else if (!routes.containsKey(path) && !path.equals("/ws/uploads/add")) {
                status = 404;
                answer = error("ERROR_REQUEST", "no endpoint " + path);
            } else if (user == null && path.startsWith("/ws/") && !OPEN.contains(path) && !path.startsWith("/ws/articles/")) {
                status = 401;
                answer = error("ERROR_AUTHENTICATION", "login required");
            } else if (path.equals("/ws/uploads/add")) {
                List<String[]> files = fileParts(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
                answer = addUploads(user, files);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8);
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                answer = routes.get(path).apply(body, user);
            }
        } catch (Failure f) {
            status = f.status;
            answer = error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("ERROR_REQUEST", String.valueOf(e.getMessage()));
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // A receipt's or a quote's document at the address its entry names (a GET without session, as a download
    // manager fetches it): a one-page PDF with the document's values.
    private void document(HttpExchange exchange, String path) throws IOException {
        JsonObject doc = null;
        for (String collection : new String[] {"receipts", "quotes"}) {
            for (JsonElement e : data.get(collection)) {
                String url = str(e.getAsJsonObject(), collection.equals("receipts") ? "invoiceUrl" : "documentUrl");
                if (url != null && url.endsWith(path)) doc = e.getAsJsonObject();
            }
        }
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String key : new String[] {"receiptNumber", "id", "title", "type", "receiptDate", "date", "orderNumber", "totalValue",
                "totalNetPrice", "currency"}) {
            if (doc != null && doc.has(key)) text.append(" (").append(key).append(": ").append(str(doc, key).replaceAll("[()\\\\]", "")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefStart = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xrefStart).append("\n%%EOF\n");
        byte[] out = pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(doc == null ? 404 : 200, doc == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (doc != null) os.write(out);
        }
    }

    static class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("statusMessage", message);
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", "OK");
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject find(String collection, String key, String value) {
        for (JsonElement e : data.get(collection)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject article(String number) {
        JsonObject a = find("articles", "productNumber", number);
        if (a == null) a = find("articles", "ean", number);
        // The EAN of one of its other packaging units.
        for (JsonElement e : a == null ? data.get("articles") : new JsonArray()) {
            for (JsonElement u : e.getAsJsonObject().getAsJsonArray("packagingUnits")) {
                if (java.util.Objects.equals(number, str(u.getAsJsonObject(), "ean"))) a = e.getAsJsonObject();
            }
        }
        if (a == null) throw new Failure(404, "ERROR_ARTICLE", "unknown article " + number);
        return a;
    }

    private static JsonObject with(JsonObject base, String key, JsonElement value) {
        base.add(key, value);
        return base;
    }

    // A company's expirationDate is a date (yyyy-MM-dd) or a number of days from today ("+3", "-1");
    // its tracker URLs (piwikUrl, countlyUrl) are paths on this backend.
    private JsonObject config(boolean full) {
        JsonObject config = data.get("config").get(0).getAsJsonObject().deepCopy();
        if (!full) return config;
        JsonArray companies = data.get("companies").deepCopy();
        for (JsonElement c : companies) {
            String date = str(c.getAsJsonObject(), "expirationDate");
            if (date != null && date.matches("[+-]\\d+")) {
                c.getAsJsonObject().addProperty("expirationDate", LocalDate.now().plusDays(Integer.parseInt(date)).toString());
            }
            for (String key : new String[] {"piwikUrl", "countlyUrl"}) {
                String path = str(c.getAsJsonObject(), key);
                if (path != null && path.startsWith("/")) c.getAsJsonObject().addProperty(key, address(path));
            }
        }
        return with(config, "supportedCompanies", companies);
    }

    /** Sets a company's expirationDate, in the seed's form (a date or days from today, "+3"), as a new config version. */
    public synchronized void setExpirationDate(String companyID, String date) {
        find("companies", "companyID", companyID).addProperty("expirationDate", date);
        // the changed config is served under a new version, which makes the apps fetch it again
        JsonObject config = data.get("config").get(0).getAsJsonObject();
        config.addProperty("version", String.valueOf(Integer.parseInt(str(config, "version")) + 1));
    }

    /** The ratings of the chat bot's answers kept so far. */
    public List<JsonObject> chatRatings() {
        return chatBot.ratings();
    }

    /** A user's Scan & Go order as last transferred (see transferToStore), for tests; null before any. */
    public synchronized JsonObject scanAndGoOrder(String userID) {
        return userState.containsKey(userID) ? userState.get(userID).getAsJsonObject("scanAndGoTransferred") : null;
    }

    private JsonObject userOf(JsonObject body) {
        String type = String.valueOf(str(body, "loginType"));
        for (JsonElement e : data.get("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean same = switch (type) {
                // the partner as the user types it, or as a saved login fills it (the user id)
                case "customernumber" -> u.get("customerID").getAsString().equals(str(body, "customerNumber"))
                        && (u.get("partnerID").getAsString().equals(str(body, "partnerId"))
                        || u.get("userID").getAsString().equals(str(body, "partnerId")));
                case "userid" -> u.get("customerID").getAsString().equals(str(body, "customerNumber"))
                        && u.get("userID").getAsString().equals(str(body, "userId"));
                case "mobilenumber" -> u.get("mobileNumber").getAsString().equals(mobileNumber(body));
                case "token" -> u.get("qrToken").getAsString().equals(str(body, "token"));
                default -> u.get("userName").getAsString().equalsIgnoreCase(String.valueOf(str(body, "userName")));
            };
            if (same) return u;
        }
        return null;
    }

    // The mobile number as the login form sends it: in full, or after the company's calling code that the form shows
    // in front of it (a leading 0 dropped).
    private String mobileNumber(JsonObject body) {
        String number = String.valueOf(str(body, "mobileNumber"));
        JsonObject company = find("companies", "companyID", str(body, "companyCode"));
        return number.startsWith("+") || company == null ? number : str(company, "countryCallingCode") + number.replaceFirst("^0", "");
    }

    // Login by customer number and partner, user id, user name or mobile number with the stored password, or
    // by the user's QR token.
    private JsonObject login(JsonObject body) {
        JsonObject match = userOf(body);
        boolean token = "token".equals(str(body, "loginType"));
        if (match == null || match.get("deactivated").getAsBoolean()
                || !token && !match.get("password").getAsString().equals(str(body, "password"))) {
            throw new Failure(401, "ERROR_AUTHENTICATION", "wrong login or password");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, match);
        userState.remove("guest");
        JsonObject user = new JsonObject();
        for (String key : new String[] {"customerID", "userID", "firstName", "lastName", "salutation", "email", "rights"}) {
            user.add(key, match.get(key));
        }
        user.add("orderConfirmationMailAddress", match.get("email"));
        JsonObject customer = new JsonObject();
        customer.add("customerID", match.get("customerID"));
        customer.add("name", match.get("customerName"));
        customer.add("address", match.get("address"));
        customer.add("communication", with(new JsonObject(), "email", match.get("email")));
        JsonObject response = ok();
        response.addProperty("sessionToken", session);
        response.add("user", user);
        response.add("customer", customer);
        response.add("settings", match.get("settings"));
        // Every customer has a sales rep; the image URL is null while the rep has no picture.
        response.add("salesRep", with(new JsonObject(), "imageUrl", match.get("salesRepImageUrl")));
        return response;
    }

    /** Ends every session of the user (an account that is deactivated); a logout ends only its own session. */
    private JsonObject logout(JsonObject user) {
        sessions.values().removeIf(u -> u == user);
        return ok();
    }

    private JsonObject resetPassword(JsonObject body) {
        body.addProperty("loginType", str(body, "userName") != null && !str(body, "userName").isEmpty() ? "username" : "customernumber");
        if (userOf(body) == null) throw new Failure(404, "ERROR_REQUEST", "unknown user");
        return ok();
    }

    private JsonObject deactivate(JsonObject user) {
        user.addProperty("deactivated", true);
        return logout(user);
    }

    // Words of the query must all occur in number, name, designation or EAN; optional category filter.
    private JsonObject search(JsonObject body) {
        String query = str(body, "query") == null ? "" : str(body, "query").toLowerCase(Locale.ROOT).trim();
        // a category id may carry the company code in front ("1401gloves-cut"), as the glove finder's do
        String category = str(body, "categoryId") == null ? null : str(body, "categoryId").replaceFirst("^\\d+", "");
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : data.get("articles")) {
            JsonObject a = e.getAsJsonObject();
            String text = (str(a, "productNumber") + " " + str(a, "name") + " " + str(a, "designation") + " "
                    + str(a, "ean")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : query.split("\\s+")) all &= text.contains(word);
            if (all && (category == null || isInCategory(str(a, "categoryId"), category))) hits.add(a);
        }
        if ("price".equals(str(body, "sortKey"))) {
            hits.sort(Comparator.comparingDouble(x -> x.getAsJsonObject().get("price").getAsDouble()));
        }
        int count = body.has("resultCount") && body.get("resultCount").getAsInt() > 0 ? body.get("resultCount").getAsInt() : 20;
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        JsonArray pageHits = new JsonArray();
        for (int i = page * count; i < Math.min(hits.size(), (page + 1) * count); i++) pageHits.add(hits.get(i));
        JsonObject response = with(ok(), "articles", pageHits);
        response.addProperty("totalCount", hits.size());
        return response;
    }

    private boolean isInCategory(String categoryId, String wanted) {
        for (String id = categoryId; id != null; ) {
            if (id.equals(wanted)) return true;
            JsonObject c = find("categories", "categoryId", id);
            id = c == null ? null : str(c, "parentId");
        }
        return false;
    }

    // An article given by EAN (first) or article number, with the fields of the product data answers.
    private JsonObject articleOf(JsonObject body) {
        JsonObject a = article(str(body, "ean") != null ? str(body, "ean") : str(body, "sku"));
        JsonObject product = a.deepCopy();
        product.remove("stock");
        product.add("product", a.get("productNumber"));
        product.add("categoryID", a.get("categoryId"));
        product.addProperty("categoryType", "PRODUCT");
        JsonArray images = new JsonArray();
        images.add(a.get("imageUrl"));
        product.add("images", images);
        return product;
    }

    private JsonObject product(JsonObject body) {
        JsonObject product = articleOf(body);
        product.addProperty("statusCode", stockOf(product, null) > 0 ? "OK" : "ERROR_NOTAVAILABLE");
        product.addProperty("currency", "EUR");
        return product;
    }

    private JsonObject batch(JsonObject body) {
        JsonArray products = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("ids")) {
            products.add(articleOf(with(new JsonObject(), "sku", id)));
        }
        return with(ok(), "products", products);
    }

    private int stockOf(JsonObject article, String branch) {
        JsonObject stock = article(str(article, "productNumber")).getAsJsonObject("stock");
        int qty = 0;
        for (String b : stock.keySet()) if (branch == null || branch.equals(b)) qty += stock.get(b).getAsInt();
        return qty;
    }

    // Prices of each article for its quantity: unit price per packaging unit times the units.
    private JsonObject prices(JsonObject body) {
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (String key : new String[] {"eans", "skus"}) {
            if (body.has(key) && body.get(key).isJsonObject()) {
                body.getAsJsonObject(key).entrySet().forEach(e -> wanted.put(e.getKey(), e.getValue().getAsInt()));
            }
        }
        if (body.has("ids")) body.getAsJsonArray("ids").forEach(id -> wanted.put(id.getAsString(), 1));
        JsonArray prices = new JsonArray();
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            JsonObject a = article(e.getKey());
            int units = Math.max(1, (e.getValue() + a.get("pu").getAsInt() - 1) / a.get("pu").getAsInt());
            JsonObject price = new JsonObject();
            price.add("product", a.get("productNumber"));
            price.add("ean", a.get("ean"));
            price.add("price", a.get("price"));
            price.addProperty("totalPrice", Math.round(units * a.get("price").getAsDouble() * 100) / 100.0);
            price.addProperty("currency", "EUR");
            prices.add(price);
        }
        return with(ok(), "prices", prices);
    }

    // Stock per branch (or in total); status from the stock against the wanted count.
    private JsonObject availability(JsonObject body) {
        JsonArray list = new JsonArray();
        String branch = str(body, "branchId");
        for (JsonElement p : body.getAsJsonArray("products")) {
            JsonObject wanted = p.getAsJsonObject();
            JsonObject a = article(str(wanted, "ean") != null ? str(wanted, "ean") : str(wanted, "product"));
            int qty = stockOf(a, branch);
            int pu = a.get("pu").getAsInt();
            int count = wanted.has("count") ? wanted.get("count").getAsInt() : 1;
            JsonObject av = new JsonObject();
            av.add("product", a.get("productNumber"));
            av.add("ean", a.get("ean"));
            av.addProperty("availabilityStatus", qty >= count ? "AVAILABLE" : qty > 0 ? "PARTLY_AVAILABLE" : "NOT_AVAILABLE");
            av.addProperty("availableQuantityInPackingUnits", qty / pu);
            list.add(av);
        }
        return with(ok(), "availabilities", list);
    }

    private JsonObject packagingUnits(JsonObject body) {
        return with(ok(), "packagingUnits", articleOf(body).getAsJsonArray("packagingUnits"));
    }

    // Links of an article: the other articles of its category, and those of its parent category.
    private JsonObject links(JsonObject body) {
        JsonObject a = articleOf(body);
        JsonObject category = find("categories", "categoryId", str(a, "categoryId"));
        JsonArray links = new JsonArray();
        for (JsonElement e : data.get("articles")) {
            JsonObject other = e.getAsJsonObject();
            if (!str(other, "productNumber").equals(str(a, "productNumber"))
                    && (str(other, "categoryId").equals(str(a, "categoryId"))
                    || isInCategory(str(other, "categoryId"), str(category, "parentId") == null ? "-" : str(category, "parentId")))) {
                links.add(with(with(new JsonObject(), "product", other.get("productNumber")), "name", other.get("name")));
            }
        }
        return with(ok(), "links", links);
    }

    // The model filters of a category: each article of it with its attributes from the designation.
    private JsonObject filters(JsonObject body) {
        String category = str(body, "categoryId") != null ? str(body, "categoryId") : str(articleOf(body), "categoryId");
        JsonArray products = new JsonArray();
        for (JsonElement e : data.get("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!isInCategory(str(a, "categoryId"), category)) continue;
            JsonArray attributes = new JsonArray();
            java.util.regex.Matcher size = java.util.regex.Pattern.compile("size (\\w+)").matcher(str(a, "designation"));
            if (size.find()) attributes.add(with(with(new JsonObject(), "filterName", new JsonPrimitive("Size")), "filterValue",
                    new JsonPrimitive(size.group(1))));
            java.util.regex.Matcher dim = java.util.regex.Pattern.compile("(\\d+ x \\d+ mm)").matcher(str(a, "designation"));
            if (dim.find()) attributes.add(with(with(new JsonObject(), "filterName", new JsonPrimitive("Dimension")), "filterValue",
                    new JsonPrimitive(dim.group(1))));
            products.add(with(with(with(with(new JsonObject(), "product", a.get("productNumber")), "msiNumber", a.get("productNumber")), "name", a.get("name")),
                    "modelFilterAttributes", attributes));
        }
        return with(ok(), "products", products);
    }

    // The product finder: the vehicles narrowed by the levels chosen so far (manufacturer, model, type,
    // build date, in this order); answers the next level's values, or below the last the articles that fit.
    private static final String[] FINDER_LEVELS = {"manufacturer", "model", "type", "buildDate"};

    private JsonObject finder(JsonObject body) {
        JsonArray chosen = body.has("levels") ? body.getAsJsonArray("levels") : new JsonArray();
        java.util.Set<String> values = new java.util.LinkedHashSet<>();
        for (JsonElement e : data.get("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            boolean fits = true;
            for (int i = 0; i < chosen.size(); i++) fits &= chosen.get(i).getAsString().equals(str(v, FINDER_LEVELS[i]));
            if (!fits) continue;
            if (chosen.size() < FINDER_LEVELS.length) values.add(str(v, FINDER_LEVELS[chosen.size()]));
            else v.getAsJsonArray("products").forEach(p -> values.add(p.getAsString()));
        }
        JsonArray entries = new JsonArray();
        for (String value : values) {
            JsonObject entry = with(new JsonObject(), "id", new JsonPrimitive(value));
            entry.add("name", chosen.size() < FINDER_LEVELS.length ? new JsonPrimitive(value) : article(value).get("name"));
            entries.add(entry);
        }
        return with(ok(), "entries", entries);
    }

    // The articles by the pieces ordered of them in all orders, most first.
    private JsonObject topSellers() {
        Map<String, Integer> pieces = new HashMap<>();
        for (JsonElement o : data.get("orders")) {
            for (JsonElement p : o.getAsJsonObject().getAsJsonArray("positions")) {
                pieces.merge(str(p.getAsJsonObject(), "productNumber"), p.getAsJsonObject().get("count").getAsInt(), Integer::sum);
            }
        }
        List<String> numbers = new ArrayList<>(pieces.keySet());
        numbers.sort(Comparator.comparing((String n) -> pieces.get(n)).reversed());
        JsonArray articles = new JsonArray();
        numbers.forEach(n -> articles.add(articleOf(with(new JsonObject(), "sku", new JsonPrimitive(n)))));
        JsonObject response = with(ok(), "articles", articles);
        response.addProperty("totalCount", articles.size());
        return response;
    }

    private JsonObject gdprOf(JsonObject body) {
        JsonObject gdpr = find("gdpr", "companyID", str(body, "companyCode"));
        if (gdpr == null) throw new Failure(404, "ERROR_REQUEST", "unknown company " + str(body, "companyCode"));
        return gdpr;
    }

    // The tool list's version, and the tools added after the version the app knows (all without one):
    // the technically essential ones as necessary, the others as normal.
    private JsonObject gdprVersion(JsonObject body) {
        JsonObject gdpr = gdprOf(body);
        String known = str(body, "knownVersion") == null ? "" : str(body, "knownVersion");
        JsonArray necessary = new JsonArray();
        JsonArray normal = new JsonArray();
        for (JsonElement t : gdpr.getAsJsonArray("tools")) {
            JsonObject tool = t.getAsJsonObject();
            if (known.isEmpty() || str(tool, "since").compareTo(known) > 0) {
                ("technicallyEssential".equals(str(tool, "type")) ? necessary : normal).add(tool);
            }
        }
        JsonObject response = with(ok(), "version", gdpr.get("version"));
        response.add("necessaryTools", necessary);
        response.add("normalTools", normal);
        return response;
    }

    private JsonObject gdprTools(JsonObject body) {
        JsonObject gdpr = gdprOf(body);
        JsonObject response = with(ok(), "version", gdpr.get("version"));
        for (String type : new String[] {"technicallyEssential", "analytics", "comfortPersonalization", "feedback", "remarketing"}) {
            JsonArray tools = new JsonArray();
            gdpr.getAsJsonArray("tools").forEach(t -> {
                if (type.equals(str(t.getAsJsonObject(), "type"))) tools.add(t);
            });
            response.add(type, tools);
        }
        return response;
    }

    // A device's push token, with its company and (when logged in) its user.
    private JsonObject registerPush(JsonObject user, JsonObject body) {
        if (str(body, "token") == null) throw new Failure(400, "ERROR_REQUEST", "no token");
        JsonObject device = with(new JsonObject(), "companyCode", body.get("companyCode"));
        if (user != null) device.add("userID", user.get("userID"));
        pushTokens.put(str(body, "token"), device);
        return ok();
    }

    // The app's crash reports, kept; the app drops those that were received.
    private JsonObject receiveCrashReports(JsonObject body) {
        body.getAsJsonArray("reports").forEach(report -> crashReports.add(report.getAsJsonObject()));
        return with(new JsonObject(), "success", new JsonPrimitive(true));
    }

    // The dashboard: the top sellers, the group of the products recommended to the customer (which the app loads
    // when it is opened, see recommendations), the application worlds, a link tile and the branches' events.
    private JsonObject dashboard() {
        JsonArray items = new JsonArray();
        JsonObject top = with(new JsonObject(), "type", new JsonPrimitive("TOPSELLER"));
        top.add("items", topSellers().getAsJsonArray("articles"));
        items.add(top);
        items.add(with(with(new JsonObject(), "type", new JsonPrimitive("RECOUSER")), "mediaCode", new JsonPrimitive("CS018")));
        JsonObject worlds = with(new JsonObject(), "type", new JsonPrimitive("APPLICATIONWORLDS"));
        worlds.add("items", data.get("worlds"));
        items.add(worlds);
        // A link tile into the app: the wiper blade finder.
        items.add(with(with(new JsonObject(), "type", new JsonPrimitive("APPSCREEN")), "identifier",
                new JsonPrimitive("examplespecificapp://link/?screen=WiperFinder")));
        for (JsonElement b : data.get("branches")) {
            JsonArray events = b.getAsJsonObject().getAsJsonArray("events");
            for (int i = 0; events != null && i < events.size(); i++) {
                JsonObject event = events.get(i).getAsJsonObject();
                JsonObject entry = with(with(new JsonObject(), "type", new JsonPrimitive("BRANCHEVENT")), "branchName", b.getAsJsonObject().get("name"));
                entry.add("title", event.get("title"));
                entry.add("text", event.get("text"));
                entry.addProperty("startMillis", java.time.OffsetDateTime.parse(str(event, "start")).toInstant().toEpochMilli());
                entry.addProperty("endMillis", java.time.OffsetDateTime.parse(str(event, "end")).toInstant().toEpochMilli());
                items.add(entry);
            }
        }
        return with(ok(), "items", items);
    }

    // The user's latest order holding the article.
    private JsonObject lastOrder(JsonObject user, JsonObject body) {
        String sku = str(articleOf(body), "productNumber");
        JsonObject last = null;
        for (JsonElement e : data.get("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(user, "customerID").equals(str(o, "customerID"))) continue;
            for (JsonElement p : o.getAsJsonArray("positions")) {
                if (sku.equals(str(p.getAsJsonObject(), "productNumber"))
                        && (last == null || str(o, "orderDate").compareTo(str(last, "orderDate")) > 0)) {
                    last = with(with(with(new JsonObject(), "orderNumber", o.get("orderNumber")), "orderDate",
                            o.get("orderDate")), "count", p.getAsJsonObject().get("count"));
                }
            }
        }
        return last == null ? ok() : with(ok(), "lastOrder", last);
    }

    // A product model is a catalogue category: its name, and the names and images of its articles.
    private JsonObject model(JsonObject body) {
        String id = str(body, "modelId");
        JsonObject category = null;
        for (JsonElement e : data.get("categories")) {
            if (id != null && id.endsWith(str(e.getAsJsonObject(), "categoryId"))) category = e.getAsJsonObject();
        }
        if (category == null) throw new Failure(404, "ERROR_NOTAVAILABLE", "unknown model " + id);
        JsonArray images = new JsonArray();
        StringBuilder usp = new StringBuilder();
        for (JsonElement e : data.get("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (isInCategory(str(a, "categoryId"), str(category, "categoryId"))) {
                images.add(a.get("imageUrl"));
                usp.append(usp.length() == 0 ? "" : "; ").append(str(a, "designation"));
            }
        }
        JsonObject response = with(ok(), "name", category.get("name"));
        response.addProperty("uspText", usp.toString());
        response.add("images", images);
        return response;
    }

    private JsonObject category(JsonObject body) {
        List<String> ids = new ArrayList<>();
        if (body.has("categoryIds")) body.getAsJsonArray("categoryIds").forEach(id -> ids.add(id.getAsString()));
        else ids.add(str(body, "categoryId"));
        JsonArray results = new JsonArray();
        for (String id : ids) {
            JsonObject category = id == null ? null : find("categories", "categoryId", id);
            if (id != null && category == null) throw new Failure(404, "ERROR_REQUEST", "unknown category " + id);
            for (JsonElement e : data.get("categories")) {
                if (java.util.Objects.equals(id, str(e.getAsJsonObject(), "parentId"))) {
                    results.add(with(e.getAsJsonObject().deepCopy(), "resultType", new JsonPrimitive("CATEGORY")));
                }
            }
            for (JsonElement e : data.get("articles")) {
                if (id != null && id.equals(str(e.getAsJsonObject(), "categoryId"))) {
                    results.add(with(articleOf(with(new JsonObject(), "sku", e.getAsJsonObject().get("productNumber"))),
                            "resultType", new JsonPrimitive("PRODUCT")));
                }
            }
        }
        return with(ok(), "categoryResult", results);
    }

    // For an article (parameter itemid): the others of its parent category, those the users clicked most first.
    // Otherwise the articles of the customer's past orders' categories (the customer named by parameter userId,
    // the customer id as URL-safe Base64, else the logged-in one's), or of a category parameter.
    private JsonObject recommendations(JsonObject sessionUser, JsonObject body) {
        JsonObject user = sessionUser;
        java.util.Set<String> categories = new java.util.LinkedHashSet<>();
        String item = null;
        if (body.has("parameters") && body.get("parameters").isJsonArray()) {
            for (JsonElement p : body.getAsJsonArray("parameters")) {
                String name = str(p.getAsJsonObject(), "name");
                if ("userId".equalsIgnoreCase(name)) user = with(new JsonObject(), "customerID", new JsonPrimitive(new String(
                        java.util.Base64.getUrlDecoder().decode(str(p.getAsJsonObject(), "value")), StandardCharsets.UTF_8)));
                if ("itemid".equals(name)) item = str(articleOf(with(new JsonObject(), "sku", p.getAsJsonObject().get("value"))), "productNumber");
                if ("category".equals(name)) categories.add(str(p.getAsJsonObject(), "value"));
            }
        }
        if (item != null) {
            JsonObject category = find("categories", "categoryId", str(article(item), "categoryId"));
            categories.add(str(category, "parentId") != null ? str(category, "parentId") : str(category, "categoryId"));
        }
        JsonObject customer = user;
        if (categories.isEmpty() && customer != null) {
            data.get("orders").forEach(o -> {
                if (str(customer, "customerID").equals(str(o.getAsJsonObject(), "customerID"))) {
                    o.getAsJsonObject().getAsJsonArray("positions").forEach(p -> categories.add(str(
                            article(str(p.getAsJsonObject(), "productNumber")), "categoryId")));
                }
            });
        }
        Map<String, Integer> clicks = new HashMap<>();
        recommendationEvents.forEach(e -> clicks.merge(str(e, "id"), 1, Integer::sum));
        List<JsonObject> picks = new ArrayList<>();
        for (JsonElement e : data.get("articles")) {
            JsonObject a = e.getAsJsonObject();
            boolean related = categories.stream().anyMatch(c -> isInCategory(str(a, "categoryId"), c));
            if (related && !str(a, "productNumber").equals(item)) picks.add(a);
        }
        picks.sort(Comparator.comparing((JsonObject a) -> clicks.getOrDefault(str(a, "productNumber"), 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject a : picks) {
            JsonObject r = with(new JsonObject(), "id", a.get("productNumber"));
            for (String key : new String[] {"name", "imageUrl", "categoryId", "price"}) r.add(key, a.get(key));
            out.add(r);
        }
        JsonObject response = with(ok(), "recommendations", out);
        response.add("widget", body.get("widget"));
        return response;
    }

    private JsonObject recommendationEvent(JsonObject user, JsonObject body) {
        body.addProperty("userID", str(user, "userID"));
        recommendationEvents.add(body);
        return ok();
    }

    // The application worlds, or the categories of one world as its applications.
    private JsonObject worlds(JsonObject body) {
        String id = str(body, "id");
        if (id == null) return with(ok(), "applicationWorlds", data.get("worlds"));
        JsonObject world = find("worlds", "appWorldID", id);
        if (world == null) throw new Failure(404, "ERROR_REQUEST", "unknown world " + id);
        JsonArray apps = new JsonArray();
        for (JsonElement c : world.getAsJsonArray("categories")) {
            JsonObject category = find("categories", "categoryId", c.getAsString());
            JsonObject app = with(new JsonObject(), "appWorldID", category.get("categoryId"));
            app.add("title", category.get("name"));
            app.addProperty("imageUrl", "https://img.example/" + c.getAsString() + ".png");
            apps.add(app);
        }
        return with(ok(), "applicationWorlds", apps);
    }

    private JsonObject branches(JsonObject body) {
        JsonArray list = new JsonArray();
        String country = str(body, "countryISO");
        String query = str(body, "query");
        for (JsonElement e : data.get("branches")) {
            JsonObject b = e.getAsJsonObject();
            boolean match = (country == null || country.equalsIgnoreCase(str(b, "countryISO")))
                    && (query == null || (str(b, "name") + " " + str(b, "city") + " " + str(b, "zip"))
                    .toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)));
            if (match) list.add(b);
        }
        return with(ok(), "branches", list);
    }

    private JsonObject branchCountries() {
        java.util.TreeSet<String> countries = new java.util.TreeSet<>();
        data.get("branches").forEach(b -> countries.add(str(b.getAsJsonObject(), "countryISO")));
        JsonArray list = new JsonArray();
        countries.forEach(list::add);
        return with(ok(), "countries", list);
    }

    // Stock of articles (comma-separated numbers) in the given branches, or in all.
    private JsonObject branchStock(JsonObject body) {
        JsonArray result = new JsonArray();
        List<String> wanted = new ArrayList<>();
        if (body.has("branchIds")) body.getAsJsonArray("branchIds").forEach(b -> wanted.add(b.getAsString()));
        for (JsonElement e : data.get("branches")) {
            String branch = str(e.getAsJsonObject(), "branchId");
            if (!wanted.isEmpty() && !wanted.contains(branch)) continue;
            JsonArray products = new JsonArray();
            for (String number : String.valueOf(str(body, "products")).split(",")) {
                JsonObject a = article(number.trim());
                JsonObject p = with(new JsonObject(), "product", a.get("productNumber"));
                p.add("ean", a.get("ean"));
                p.add("pu", a.get("pu"));
                p.addProperty("count", stockOf(a, branch));
                // The same stock as the product's article (number, stock) lines, as the checkout reads it.
                JsonObject article = with(new JsonObject(), "number", a.get("productNumber"));
                article.addProperty("stock", stockOf(a, branch));
                JsonArray articles = new JsonArray();
                articles.add(article);
                p.add("articles", articles);
                products.add(p);
            }
            result.add(with(with(new JsonObject(), "branchID", new JsonPrimitive(branch)), "products", products));
        }
        return with(ok(), "branchStock", result);
    }

    private JsonObject state(JsonObject user) {
        return userState.computeIfAbsent(str(user, "userID"), k -> {
            JsonObject s = new JsonObject();
            s.add("cart", new JsonArray());
            s.add("coupons", new JsonArray());
            s.add("favorites", new JsonArray());
            s.add("uploads", new JsonArray());
            s.addProperty("picture", "");
            return s;
        });
    }

    private JsonArray cartOf(JsonObject user) {
        return state(user).getAsJsonArray("cart");
    }

    // The cart with its totals: net, less coupon discounts, plus the delivery cost, and gross with the user's VAT.
    // It keeps pieces; an item's count in the answer is packaging units (pieces / pu), as the app reads it.
    private JsonObject cart(JsonObject user, JsonObject body) {
        JsonArray items = new JsonArray();
        double net = 0;
        for (JsonElement e : cartOf(user)) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("count", i.get("count").getAsInt() / i.get("pu").getAsInt());
            net += i.get("price").getAsDouble() * i.get("count").getAsInt();
            items.add(i);
        }
        for (JsonElement c : state(user).getAsJsonArray("coupons")) {
            net -= net * find("coupons", "couponCode", c.getAsString()).get("percent").getAsDouble() / 100;
        }
        if (body != null && body.has("deliveryCost") && !body.get("deliveryCost").isJsonNull()) {
            net += body.get("deliveryCost").getAsDouble();
        }
        double vat = user.getAsJsonObject("settings").get("applicableVat").getAsDouble();
        JsonObject cart = new JsonObject();
        cart.add("items", items);
        JsonArray coupons = new JsonArray();
        state(user).getAsJsonArray("coupons").forEach(c -> coupons.add(with(with(new JsonObject(), "code", c), "couponCode", c)));
        // A cart without coupons has none listed (the app reads a listed coupon as applied).
        if (!coupons.isEmpty()) cart.add("coupons", coupons);
        cart.addProperty("totalNetPrice", Math.round(net * 100) / 100.0);
        cart.addProperty("totalGrossPrice", Math.round(net * (1 + vat) * 100) / 100.0);
        JsonObject response = with(ok(), "cart", cart);
        // A user whose seed names an ERP warning gets the cart with the ERP's status: prices not confirmed.
        if (user.has("erpWarning") && user.get("erpWarning").getAsBoolean()) {
            response.addProperty("statusCode", "ERROR_ERP");
            response.addProperty("statusMessage", "prices not confirmed by the ERP");
        }
        response.addProperty("cartUUID", "cart-" + str(user, "userID"));
        response.addProperty("currency", "EUR");
        return response;
    }

    // Adds a quantity (in pieces, rounded up to the packaging unit its EAN names, else the article's own) of an
    // article, priced for the unit's pieces; the same article in the same unit adds up.
    private JsonObject addToCart(JsonObject user, JsonObject body) {
        JsonObject a = article(str(body, "productNumber"));
        JsonObject unit = a;
        for (JsonElement u : a.has("packagingUnits") ? a.getAsJsonArray("packagingUnits") : new JsonArray()) {
            if (str(u.getAsJsonObject(), "ean").equals(str(body, "ean"))) unit = u.getAsJsonObject();
        }
        int pu = unit.get("pu").getAsInt();
        int count = Integer.parseInt(str(body, "quantity"));
        if (count <= 0) throw new Failure(400, "ERROR_REQUEST", "quantity must be positive");
        count = (count + pu - 1) / pu * pu;
        for (JsonElement e : cartOf(user)) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "product").equals(str(a, "productNumber")) && java.util.Objects.equals(str(item, "ean"), str(unit, "ean"))) {
                item.addProperty("count", item.get("count").getAsInt() + count);
                return cart(user, null);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("itemId", "item-" + counter++);
        for (String key : new String[] {"ean", "name", "designation", "price", "pu", "quantityUnit", "imageUrl", "mediaCode"}) {
            item.add(key, a.get(key));
        }
        item.add("ean", unit.get("ean"));
        item.add("pu", unit.get("pu"));
        item.addProperty("price", Math.round(a.get("price").getAsDouble() * unit.get("pu").getAsInt() / a.get("pu").getAsInt() * 100) / 100.0);
        item.add("productName", a.get("name"));
        item.add("productNumber", a.get("productNumber"));
        item.add("article", a.get("productNumber"));
        item.add("product", a.get("productNumber"));
        item.addProperty("count", count);
        cartOf(user).add(item);
        return cart(user, null);
    }

    // Adds an article by number; without a quantity one packaging unit. Tells whether the quantity was rounded.
    private JsonObject fastEntry(JsonObject user, JsonObject body) {
        JsonObject a = article(str(body, "productNumber"));
        String quantity = str(body, "quantity") == null ? a.get("pu").getAsString() : str(body, "quantity");
        addToCart(user, with(with(new JsonObject(), "productNumber", a.get("productNumber")), "quantity",
                new JsonPrimitive(quantity)));
        JsonObject response = ok();
        response.add("product", a.get("productNumber"));
        response.addProperty("quantityAdjusted", Integer.parseInt(quantity) % a.get("pu").getAsInt() != 0);
        return response;
    }

    private JsonObject cartItem(JsonObject user, String itemId) {
        for (JsonElement e : cartOf(user)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("itemId").getAsString().equals(itemId) || str(item, "product").equals(itemId)) return item;
        }
        throw new Failure(404, "ERROR_REQUEST", "no cart item " + itemId);
    }

    private JsonObject updateCart(JsonObject user, JsonObject body) {
        JsonObject item = cartItem(user, str(body, "itemId"));
        int count = Integer.parseInt(str(body, "quantity"));
        if (count <= 0) return deleteFromCart(user, body);
        int pu = item.get("pu").getAsInt();
        item.addProperty("count", (count + pu - 1) / pu * pu);
        if (str(body, "text") != null) item.add("text1", body.get("text"));
        if (str(body, "costUnit") != null) item.add("costUnit", body.get("costUnit"));
        return cart(user, null);
    }

    private JsonObject deleteFromCart(JsonObject user, JsonObject body) {
        cartOf(user).remove(cartItem(user, str(body, "itemId")));
        return cart(user, null);
    }

    private JsonObject clearCart(JsonObject user) {
        cartOf(user).asList().clear();
        state(user).getAsJsonArray("coupons").asList().clear();
        return cart(user, null);
    }

    // A coupon applies when it exists and the cart's net value reaches its minimum.
    private JsonObject addCoupon(JsonObject user, JsonObject body) {
        JsonObject coupon = find("coupons", "couponCode", str(body, "couponCode"));
        if (coupon == null) throw new Failure(404, "ERROR_COUPON", "unknown coupon");
        if (cart(user, null).getAsJsonObject("cart").get("totalNetPrice").getAsDouble() < coupon.get("minimumNet").getAsDouble()) {
            throw new Failure(409, "ERROR_COUPONS_VALIDATION", "the cart is below the coupon's minimum");
        }
        JsonArray coupons = state(user).getAsJsonArray("coupons");
        if (!coupons.contains(coupon.get("couponCode"))) coupons.add(coupon.get("couponCode"));
        JsonObject response = cart(user, null);
        response.add("couponInfo", with(new JsonObject(), "coupon", with(new JsonObject(), "couponCode", coupon.get("couponCode"))));
        return response;
    }

    // A coupon not on the cart (a refused one, which the app takes off) leaves the cart as it is.
    private JsonObject removeCoupon(JsonObject user, JsonObject body) {
        state(user).getAsJsonArray("coupons").remove(new JsonPrimitive(String.valueOf(str(body, "couponCode"))));
        return cart(user, null);
    }

    // The monthly budget less this month's orders of the user.
    private double budgetLeft(JsonObject user) {
        double left = user.getAsJsonObject("settings").get("monthlyBudget").getAsDouble();
        String month = LocalDate.now().toString().substring(0, 7);
        for (JsonElement e : data.get("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(user, "userID").equals(str(o, "userID")) && str(o, "orderDate").startsWith(month)
                    && !"CANCELLED".equals(str(o, "status"))) {
                left -= o.get("totalNetPrice").getAsDouble();
            }
        }
        return Math.round(left * 100) / 100.0;
    }

    private JsonObject budget(JsonObject user) {
        JsonObject response = ok();
        response.addProperty("budgetRemaining", budgetLeft(user));
        return response;
    }

    private JsonObject paymentMethods(JsonObject user) {
        JsonArray methods = new JsonArray();
        for (JsonElement type : find("companies", "companyID", str(user, "companyID")).getAsJsonArray("paymentTypes")) {
            JsonObject method = with(new JsonObject(), "id", type);
            method.add("additionalSelectionValues", new JsonObject());
            methods.add(method);
        }
        return with(ok(), "methods", methods);
    }

    // Delivery (DEFAULT, EXPRESS within Germany) needs an address with street, zip and city; collecting at a
    // branch (CAC, BRANCH_OFFICE) needs a branch in the address's country, same-day delivery (SADA) one that delivers same-day. With budgeting active the delivery
    // and collect options wait for approval (*_APPROVAL).
    private JsonObject deliveryOptions(JsonObject user, JsonObject body) {
        Map<String, String> address = new HashMap<>();
        user.getAsJsonObject("address").getAsJsonArray("fields").forEach(f -> address.put(str(f.getAsJsonObject(), "name"),
                str(f.getAsJsonObject(), "value")));
        if (body.has("fields") && body.get("fields").isJsonArray()) {
            address.keySet().retainAll(List.of("countryISO"));
            body.getAsJsonArray("fields").forEach(f -> address.put(str(f.getAsJsonObject(), "name"), str(f.getAsJsonObject(), "value")));
        }
        boolean complete = address.get("street") != null && address.get("zip") != null && address.get("city") != null;
        String country = address.get("countryISO");
        boolean branchNear = branches(with(new JsonObject(), "countryISO", new JsonPrimitive(country)))
                .getAsJsonArray("branches").size() > 0;
        boolean approval = user.getAsJsonObject("settings").get("budgetingActive").getAsBoolean();
        boolean sameDay = data.get("branches").asList().stream().anyMatch(b -> b.getAsJsonObject().get("sameDay").getAsBoolean()
                && country != null && country.equals(str(b.getAsJsonObject(), "countryISO")));
        JsonArray options = new JsonArray();
        String[][] all = {{approval ? "DEFAULT_APPROVAL" : "DEFAULT", String.valueOf(complete)},
                {"EXPRESS", String.valueOf(complete && "DE".equals(country))},
                {approval ? "CAC_APPROVAL" : "CAC", String.valueOf(branchNear)}, {"BRANCH_OFFICE", String.valueOf(branchNear)},
                {"SADA", String.valueOf(complete && sameDay)}};
        for (String[] option : all) {
            JsonObject o = with(new JsonObject(), "id", new JsonPrimitive(option[0]));
            o.addProperty("available", Boolean.parseBoolean(option[1]));
            options.add(o);
        }
        return with(ok(), "deliveryOptions", options);
    }

    // The cart becomes an order: stock is checked and taken at the chosen branch (or wherever there is some).
    // With budgeting active, an order beyond the budget left waits for an approver instead.
    private JsonObject createOrder(JsonObject user, JsonObject body) {
        JsonArray items = cartOf(user);
        if (items.isEmpty()) throw new Failure(400, "ERROR_ALL_PLIS_VALIDATION", "the cart is empty");
        String branch = str(body, "branchId");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (stockOf(article(str(item, "product")), branch) < item.get("count").getAsInt()) {
                throw new Failure(409, "ERROR_STOCK_VALIDATION", "not enough stock of " + str(item, "product"));
            }
        }
        double net = cart(user, null).getAsJsonObject("cart").get("totalNetPrice").getAsDouble();
        boolean approval = user.getAsJsonObject("settings").get("budgetingActive").getAsBoolean() && net > budgetLeft(user);
        if (!approval) takeStock(items, branch);
        JsonObject order = new JsonObject();
        String number = String.valueOf(counter++);
        order.addProperty("orderNumber", number);
        order.addProperty("customerID", str(user, "customerID"));
        order.addProperty("userID", str(user, "userID"));
        order.addProperty("orderDate", LocalDate.now().toString());
        order.addProperty("status", approval ? "APPROVAL_PENDING" : "OPEN");
        order.add("positions", items.deepCopy());
        order.addProperty("totalNetPrice", net);
        for (String key : new String[] {"fulfillment", "paymentType", "deliveryType", "branchId", "customerOrderNumber",
                "orderText", "costCenter", "deliveryDate"}) {
            if (body.has(key)) order.add(key, body.get(key));
        }
        // the cart's files go with its order
        order.add("files", state(user).remove("uploads"));
        state(user).add("uploads", new JsonArray());
        data.get("orders").add(order);
        clearCart(user);
        JsonObject response = ok();
        response.addProperty("statusCode", approval ? "RUNNING" : "SHOP_ORDER_OK");
        response.addProperty("transactionId", number);
        response.addProperty("clearTextTransactionId", number);
        response.addProperty("basketUuid", "cart-" + str(user, "userID"));
        response.addProperty("mail1", str(user, "email"));
        return response;
    }

    private void takeStock(JsonArray items, String branch) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject stock = article(str(item, "product")).getAsJsonObject("stock");
            int need = item.get("count").getAsInt();
            for (String b : stock.keySet()) {
                if (branch != null && !branch.equals(b)) continue;
                int take = Math.min(need, stock.get(b).getAsInt());
                stock.addProperty(b, stock.get(b).getAsInt() - take);
                need -= take;
            }
        }
    }

    private JsonObject cancelOrder(JsonObject user, JsonObject body) {
        JsonObject order = own("orders", user, str(body, "id"));
        if (!"OPEN".equals(str(order, "status")) && !"APPROVAL_PENDING".equals(str(order, "status"))) {
            throw new Failure(409, "ERROR_REQUEST", "order " + str(order, "orderNumber") + " can't be cancelled");
        }
        order.addProperty("status", "CANCELLED");
        return ok();
    }

    private JsonObject orderDetail(JsonObject user, JsonObject body) {
        JsonObject order = own("orders", user, str(body, "id")).deepCopy();
        JsonArray invoices = new JsonArray();
        for (JsonElement r : data.get("receipts")) {
            if (str(order, "orderNumber").equals(str(r.getAsJsonObject(), "orderNumber"))) {
                invoices.add(with(with(with(new JsonObject(), "invoiceUrl", r.getAsJsonObject().get("invoiceUrl")),
                        "invoiceNumber", r.getAsJsonObject().get("receiptNumber")), "locked", r.getAsJsonObject().get("locked")));
            }
        }
        JsonObject response = with(ok(), "detail", order);
        response.add("invoices", invoices);
        return response;
    }

    private JsonObject approvals(JsonObject user) {
        return list("orders", "orders", user, with(new JsonObject(), "status", new JsonPrimitive("APPROVAL_PENDING")));
    }

    // An approver places a waiting order (its stock is taken) or rejects it; addToCart puts it into his cart.
    private JsonObject decide(JsonObject user, JsonObject body) {
        if (!user.getAsJsonArray("rights").contains(new JsonPrimitive("Right.APPROVE_ORDERS"))) {
            throw new Failure(403, "ERROR_NO_ORDER_RIGHTS", "no right to approve");
        }
        JsonObject order = own("orders", user, str(body, "id"));
        if (!"APPROVAL_PENDING".equals(str(order, "status"))) throw new Failure(409, "ERROR_REQUEST", "not waiting");
        if (body.has("addToCart") && !body.get("addToCart").isJsonNull() && body.get("addToCart").getAsBoolean()) {
            order.getAsJsonArray("positions").forEach(p -> addToCart(user, with(with(new JsonObject(), "productNumber",
                    p.getAsJsonObject().get("product")), "quantity", p.getAsJsonObject().get("count"))));
            order.addProperty("status", "MOVED_TO_CART");
            return cart(user, null);
        }
        boolean approved = body.has("approved") && !body.get("approved").isJsonNull() && body.get("approved").getAsBoolean();
        if (approved) takeStock(order.getAsJsonArray("positions"), str(order, "branchId"));
        order.addProperty("status", approved ? "OPEN" : "REJECTED");
        if (body.has("comment")) order.add("comment", body.get("comment"));
        return ok();
    }

    private JsonObject paymentUrl(String kind, String reference) {
        JsonObject response = ok();
        response.addProperty("paymentUrl", address("/pay/" + kind + "/" + reference));
        return response;
    }

    private JsonObject receipts(JsonObject user, JsonObject body) {
        // status OPEN: the receipts not paid yet; ALL: every receipt; else a receipt type
        String status = str(body, "status");
        JsonObject query = body.deepCopy();
        if ("OPEN".equals(status) || "ALL".equals(status)) query.remove("status");
        JsonObject response = list("receipts", "receipts", user, query);
        if ("OPEN".equals(status)) response.getAsJsonArray("receipts").asList().removeIf(r -> r.getAsJsonObject().get("paid").getAsBoolean());
        String order = str(body, "orderNumber");
        if (order != null) response.getAsJsonArray("receipts").asList().removeIf(r -> !order.equals(str(r.getAsJsonObject(), "orderNumber")));
        return response;
    }

    // Documents of the user's customer, newest (then latest added) first, optionally of one status or type.
    private JsonObject list(String collection, String key, JsonObject user, JsonObject body) {
        String status = str(body, "status");
        List<JsonElement> sorted = new ArrayList<>();
        for (JsonElement e : data.get(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (str(user, "customerID").equals(str(o, "customerID")) && (status == null || status.equals(str(o, "status"))
                    || status.equals(str(o, "type")))) {
                sorted.add(o);
            }
        }
        java.util.Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JsonElement x) -> dateOf(x.getAsJsonObject())).reversed());
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        JsonObject response = with(ok(), key, out);
        response.addProperty("count", out.size());
        return response;
    }

    private static String dateOf(JsonObject o) {
        for (String key : new String[] {"orderDate", "date", "receiptDate"}) if (o.has(key)) return str(o, key);
        return "";
    }

    private JsonObject own(String collection, JsonObject user, String id) {
        for (JsonElement e : data.get(collection)) {
            JsonObject o = e.getAsJsonObject();
            boolean same = false;
            for (String key : new String[] {"id", "orderNumber", "templateId", "receiptNumber", "addressId"}) {
                same |= id != null && id.equals(str(o, key));
            }
            if (same && str(user, "customerID").equals(str(o, "customerID"))) return o;
        }
        throw new Failure(404, "ERROR_REQUEST", "no " + collection + " entry " + id);
    }

    private JsonObject detail(String collection, JsonObject user, JsonObject body) {
        JsonObject entry = own(collection, user, str(body, "id"));
        if (entry.has("locked") && entry.get("locked").getAsBoolean()) {
            throw new Failure(403, "ERROR_AUTHENTICATION", "the receipt is locked");
        }
        JsonObject response = entry.deepCopy();
        response.addProperty("statusCode", "OK");
        return response;
    }

    private JsonObject delete(String collection, JsonObject user, JsonObject body) {
        data.get(collection).remove(own(collection, user, str(body, "id")));
        return ok();
    }

    // A new delivery address of the customer (pending until the shop's office confirms it); without street, zip
    // or city the answer is ERROR_VALIDATION with the fields sent, and nothing is kept.
    private JsonObject createAddress(JsonObject user, JsonObject body) {
        Map<String, String> values = new HashMap<>();
        JsonArray display = new JsonArray();
        body.getAsJsonArray("fields").forEach(f -> values.put(str(f.getAsJsonObject(), "name"), str(f.getAsJsonObject(), "value")));
        for (String name : new String[] {"street", "zip", "city"}) {
            if (values.get(name) == null || values.get(name).isEmpty()) {
                return with(with(ok(), "statusCode", new JsonPrimitive("ERROR_VALIDATION")), "formFields", body.get("fields"));
            }
        }
        body.getAsJsonArray("fields").forEach(f -> display.add(f.getAsJsonObject().get("value")));
        JsonObject address = with(new JsonObject(), "addressId", new JsonPrimitive("A" + counter++));
        address.add("customerID", user.get("customerID"));
        address.addProperty("addressSource", "APP");
        address.addProperty("pending", true);
        address.add("fields", body.get("fields"));
        address.add("displayAddress", display);
        data.get("addresses").add(address);
        return with(ok(), "addressId", address.get("addressId"));
    }

    private JsonObject quoteToCart(JsonObject user, JsonObject body) {
        JsonObject quote = own("quotes", user, str(body, "id"));
        if (!"OPEN".equals(str(quote, "status"))) throw new Failure(409, "ERROR_REQUEST", "quote is not open");
        // no positions named (none, or an empty list): the whole quote
        JsonArray chosen = body.has("positions") && body.get("positions").isJsonArray()
                && body.getAsJsonArray("positions").size() > 0 ? body.getAsJsonArray("positions") : null;
        for (JsonElement p : quote.getAsJsonArray("positions")) {
            String number = str(p.getAsJsonObject(), "productNumber");
            if (chosen != null && !chosen.contains(new JsonPrimitive(number))) continue;
            addToCart(user, with(with(new JsonObject(), "productNumber", new JsonPrimitive(number)), "quantity",
                    p.getAsJsonObject().get("count")));
        }
        quote.addProperty("status", "ACCEPTED");
        quote.addProperty("active", false);
        return cart(user, null);
    }

    // Receipts are locked until their receipt number is given for them.
    private JsonObject unlockReceipt(JsonObject user, JsonObject body) {
        JsonObject receipt = find("receipts", "receiptNumber", str(body, "receiptNumber"));
        if (receipt == null || !str(user, "customerID").equals(str(receipt, "customerID"))) {
            throw new Failure(404, "ERROR_REQUEST", "no receipt with that number");
        }
        receipt.addProperty("locked", false);
        return ok();
    }

    // A template from a quotation's positions or from given items.
    private JsonObject createTemplate(JsonObject user, JsonObject body) {
        JsonArray wanted = new JsonArray();
        if (str(body, "quoteId") != null) {
            own("quotes", user, str(body, "quoteId")).getAsJsonArray("positions").forEach(p -> wanted.add(with(with(
                    new JsonObject(), "productNumber", p.getAsJsonObject().get("productNumber")), "quantity",
                    p.getAsJsonObject().get("count"))));
        } else if (body.has("items")) {
            wanted.addAll(body.getAsJsonArray("items"));
        }
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "T" + counter++);
        template.addProperty("customerID", str(user, "customerID"));
        template.add("templateName", body.get("templateName"));
        template.addProperty("date", LocalDate.now().toString());
        template.add("items", new JsonArray());
        for (JsonElement e : wanted) addTemplateItem(template, e.getAsJsonObject());
        data.get("templates").add(template);
        return with(ok(), "templateId", template.get("templateId"));
    }

    private void addTemplateItem(JsonObject template, JsonObject wanted) {
        JsonObject a = article(str(wanted, "productNumber"));
        JsonObject item = with(with(new JsonObject(), "productNumber", a.get("productNumber")), "ean", a.get("ean"));
        item.add("count", wanted.get("quantity"));
        item.add("templateId", template.get("templateId"));
        template.getAsJsonArray("items").add(item);
    }

    // Adds an article to the customer's template of that name, made when there is none.
    private JsonObject addToTemplate(JsonObject user, JsonObject body) {
        JsonObject template = null;
        for (JsonElement e : data.get("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (str(user, "customerID").equals(str(t, "customerID")) && str(t, "templateName").equals(str(body, "templateName"))) {
                template = t;
            }
        }
        if (template == null) {
            createTemplate(user, with(new JsonObject(), "templateName", body.get("templateName")));
            return addToTemplate(user, body);
        }
        addTemplateItem(template, body);
        return with(ok(), "templateId", template.get("templateId"));
    }

    // Takes the item with the EAN out of the customer's template; an EAN it doesn't hold is a 404.
    private JsonObject removeTemplateItem(JsonObject user, JsonObject body) {
        JsonArray items = own("templates", user, str(body, "id")).getAsJsonArray("items");
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "ean").equals(str(body, "ean"))) {
                items.remove(e);
                return ok();
            }
        }
        throw new Failure(404, "ERROR_REQUEST", "the template holds no item " + str(body, "ean"));
    }

    /** A subscription with its positions as "cart": each article's data with the count delivered. */
    private JsonObject subscriptionDetail(JsonObject user, JsonObject body) {
        JsonObject response = detail("subscriptions", user, body);
        response.add("cart", subscriptionAsCart(user, body).getAsJsonObject("cart").get("items"));
        return response;
    }

    private JsonObject subscriptionAsCart(JsonObject user, JsonObject body) {
        JsonObject subscription = own("subscriptions", user, str(body, "id"));
        JsonArray items = new JsonArray();
        for (JsonElement e : subscription.getAsJsonArray("items")) {
            JsonObject a = article(str(e.getAsJsonObject(), "productNumber")).deepCopy();
            a.add("product", a.get("productNumber"));
            a.add("count", e.getAsJsonObject().get("count"));
            a.remove("stock");
            items.add(a);
        }
        JsonObject response = with(ok(), "cart", with(new JsonObject(), "items", items));
        response.add("cartUUID", subscription.get("id"));
        return response;
    }

    private JsonObject updateSubscriptionItem(JsonObject user, JsonObject body, boolean remove) {
        JsonObject subscription = own("subscriptions", user, str(body, "id"));
        JsonArray items = subscription.getAsJsonArray("items");
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "productNumber").equals(str(body, "productNumber"))) {
                if (remove) items.remove(e);
                else e.getAsJsonObject().add("count", body.get("quantity"));
                return ok();
            }
        }
        if (remove) throw new Failure(404, "ERROR_REQUEST", "no such subscription item");
        JsonObject a = article(str(body, "productNumber"));
        items.add(with(with(new JsonObject(), "productNumber", a.get("productNumber")), "count", body.get("quantity")));
        return ok();
    }

    private JsonObject favorites(JsonObject user, JsonObject body) {
        return with(ok(), "favorites", state(user).getAsJsonArray("favorites").deepCopy());
    }

    private JsonObject addFavorite(JsonObject user, JsonObject body) {
        JsonObject a = article(str(body, "productNumber"));
        for (JsonElement f : state(user).getAsJsonArray("favorites")) {
            if (str(a, "productNumber").equals(str(f.getAsJsonObject(), "number"))) return ok();
        }
        JsonObject favorite = with(new JsonObject(), "listItemID", new JsonPrimitive("F" + counter++));
        favorite.add("number", a.get("productNumber"));
        for (String key : new String[] {"name", "imageUrl", "designation"}) favorite.add(key, a.get(key));
        state(user).getAsJsonArray("favorites").add(favorite);
        return ok();
    }

    private JsonObject removeFavorites(JsonObject user, JsonObject body) {
        List<String> ids = new ArrayList<>();
        body.getAsJsonArray("ids").forEach(id -> ids.add(id.getAsString()));
        state(user).getAsJsonArray("favorites").asList().removeIf(f -> ids.contains(str(f.getAsJsonObject(), "listItemID")));
        return ok();
    }

    private JsonObject isFavorite(JsonObject user, JsonObject body) {
        boolean found = false;
        for (JsonElement f : state(user).getAsJsonArray("favorites")) {
            String number = str(f.getAsJsonObject(), "number");
            found |= number.equals(str(body, "productNumber")) || number.equals(str(body, "modelNumber"));
        }
        JsonObject response = ok();
        response.addProperty("favorite", found);
        return response;
    }

    // A card image (PNG, Base64) with the customer's name, number and the user's name.
    private JsonObject customerCard(JsonObject user) {
        java.awt.image.BufferedImage card = new java.awt.image.BufferedImage(600, 360, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = card.createGraphics();
        g.setColor(new java.awt.Color(204, 0, 0));
        g.fillRect(0, 0, 600, 360);
        g.setColor(java.awt.Color.WHITE);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 30));
        g.drawString(str(user, "customerName"), 30, 80);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 24));
        g.drawString("Customer " + str(user, "customerID"), 30, 220);
        g.drawString(str(user, "firstName") + " " + str(user, "lastName"), 30, 270);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(card, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject response = ok();
        response.addProperty("image", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        return response;
    }

    private JsonObject contract(JsonObject user) {
        JsonArray contracts = new JsonArray();
        data.get("contracts").forEach(c -> {
            if (str(user, "customerID").equals(str(c.getAsJsonObject(), "customerID"))) contracts.add(c);
        });
        return with(ok(), "contracts", contracts);
    }

    private JsonObject contractStatus(JsonObject user, JsonObject body) {
        JsonObject contract = find("contracts", "customerID", str(user, "customerID"));
        if (contract == null) throw new Failure(404, "ERROR_REQUEST", "no contract");
        contract.addProperty("status", body.get("active").getAsBoolean() ? "ACTIVE" : "INACTIVE");
        return ok();
    }

    private JsonObject registerLoyalty(JsonObject user) {
        JsonObject settings = user.getAsJsonObject("settings");
        if ("REGISTERED".equals(str(settings, "customerLoyaltyProgramStatus"))) {
            throw new Failure(409, "ERROR_REQUEST", "already registered");
        }
        settings.addProperty("customerLoyaltyProgramStatus", "REGISTERED");
        settings.addProperty("userCardNumber", "LP" + str(user, "customerID") + str(user, "userID"));
        return with(ok(), "settings", settings);
    }

    /** A registered customer's points: one per full unit of net value ordered. */
    private JsonObject loyaltyScore(JsonObject user) {
        if (!"REGISTERED".equals(str(user.getAsJsonObject("settings"), "customerLoyaltyProgramStatus"))) {
            throw new Failure(403, "ERROR_NOT_REGISTERED", "not registered for the loyalty program");
        }
        double total = 0;
        for (JsonElement e : data.get("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(user, "customerID").equals(str(order, "customerID"))) total += order.get("totalNetPrice").getAsDouble();
        }
        JsonObject response = ok();
        response.addProperty("score", (int) Math.floor(total));
        response.addProperty("moreInfoUrl", "https://loyalty.example/" + str(user, "companyID"));
        return response;
    }

    private JsonObject picture(JsonObject user, String image, boolean remove) {
        if (image != null) state(user).addProperty("picture", image);
        if (remove) state(user).addProperty("picture", "");
        JsonObject response = ok();
        response.add("image", state(user).get("picture"));
        response.addProperty("size", state(user).get("picture").getAsString().length());
        return response;
    }

    private JsonObject uploads(JsonObject user, String remove) {
        JsonArray files = state(user).getAsJsonArray("uploads");
        if (remove != null && !files.asList().removeIf(f -> remove.equals(str(f.getAsJsonObject(), "fileName")))) {
            throw new Failure(404, "ERROR_REQUEST", "no file " + remove);
        }
        return with(ok(), "fileInfos", files);
    }

    // Files for the cart, refused beyond their company's limits for an order's files (types, bytes per file, in total):
    // every file of the request is checked before any is stored, so a refused request stores none.
    private JsonObject addUploads(JsonObject user, List<String[]> files) {
        JsonObject limits = find("companies", "companyID", str(user, "companyID")).getAsJsonObject("attachmentUploads");
        if (limits != null) {
            limits = limits.getAsJsonObject("BASKET");
            long total = 0;
            for (JsonElement f : state(user).getAsJsonArray("uploads")) total += f.getAsJsonObject().get("size").getAsLong();
            for (String[] upload : files) {
                String fileName = upload[0];
                int size = upload[1].length();
                total += size;
                String type = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
                if (!limits.getAsJsonArray("allowedFileTypes").contains(new JsonPrimitive(type))) throw new Failure(400, "ERROR_FILE_TYPE", "no " + type + " files");
                if (size > limits.get("maxFileBytes").getAsLong()) throw new Failure(400, "ERROR_FILE_SIZE", fileName + " is too large");
                if (total > limits.get("maxTotalBytes").getAsLong()) throw new Failure(400, "ERROR_TOTAL_FILE_SIZE", "the files are too large in total");
            }
        }
        for (String[] upload : files) {
            JsonObject file = with(new JsonObject(), "fileName", new JsonPrimitive(upload[0]));
            file.addProperty("size", upload[1].length());
            state(user).getAsJsonArray("uploads").add(file);
        }
        return uploads(user, null);
    }

    private JsonObject scanAndGoStores() {
        JsonArray stores = new JsonArray();
        data.get("branches").forEach(b -> {
            if (b.getAsJsonObject().get("scanAndGo").getAsBoolean()) stores.add(b);
        });
        return with(ok(), "stores", stores);
    }

    private JsonObject scanAndGoStore(String storeId) {
        JsonObject store = find("branches", "branchId", storeId);
        if (store == null || !(store.get("scanAndGo").getAsBoolean() || store.has("wuerth24"))) {
            throw new Failure(404, "ERROR_REQUEST", "no Scan & Go store " + storeId);
        }
        return store;
    }

    // Outside its opening hours a store runs in NIGHT mode, where the scan area needs the access device.
    private JsonObject storeInfo(JsonObject body) {
        JsonObject store = scanAndGoStore(str(body, "storeId"));
        int hour = java.time.LocalTime.now().getHour();
        boolean open = hour >= store.get("openFrom").getAsInt() && hour < store.get("openTo").getAsInt();
        JsonObject response = ok();
        response.addProperty("operationMode", open ? "DAY" : "NIGHT");
        response.addProperty("scanAreaAccessRequired", !open);
        response.addProperty("scanAreaFree", open);
        response.addProperty("showroomAccessDevice", open ? "" : "GATE");
        response.add("deactivator", store.get("deactivator"));
        return response;
    }

    // The scanned items with the coupon's discount taken off their prices.
    private JsonObject scanAndGoCoupon(JsonObject body) {
        scanAndGoStore(str(body, "storeId"));
        JsonObject coupon = find("coupons", "couponCode", str(body, "couponCode"));
        if (coupon == null) throw new Failure(404, "ERROR_COUPON", "unknown coupon");
        double factor = 1 - coupon.get("percent").getAsDouble() / 100;
        JsonArray items = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("items")) {
            JsonObject scanned = e.getAsJsonObject();
            String number = str(scanned, "articleNumber") != null ? str(scanned, "articleNumber") : str(scanned, "product");
            // an article described by hand (no such article number) has no price to discount
            if (find("articles", "productNumber", number) == null && scanned.get("ean") == null) continue;
            JsonObject a = article(number);
            JsonObject item = with(with(new JsonObject(), "product", a.get("productNumber")), "ean", a.get("ean"));
            item.add("name", a.get("name"));
            item.add("pu", a.get("pu"));
            item.add("count", scanned.has("quantity") ? scanned.get("quantity") : scanned.get("count"));
            item.addProperty("price", Math.round(a.get("price").getAsDouble() * factor * 100) / 100.0);
            items.add(item);
        }
        JsonObject response = with(ok(), "items", items);
        response.add("couponCode", coupon.get("couponCode"));
        return response;
    }

    // Starts a Scan & Go checkout: an order reference reserved for the user; a cost center and an order number that are
    // not empty ask the user for theirs (the app's checkout reads them so).
    private JsonObject scanAndGoCheckout(JsonObject user) {
        JsonObject response = ok();
        String number = "SG" + counter++;
        response.addProperty("orderReference", number);
        response.addProperty("orderNumber", "REQUIRED");
        response.addProperty("costCenter", "CC-" + str(user, "customerID"));
        state(user).add("scanAndGoOrder", new JsonPrimitive(number));
        return response;
    }

    private JsonObject transferToStore(JsonObject user, JsonObject body) {
        if (!String.valueOf(str(body, "orderReference")).equals(str(state(user), "scanAndGoOrder"))) {
            throw new Failure(404, "ERROR_REQUEST", "no Scan & Go order " + str(body, "orderReference"));
        }
        // the order as transferred: reference, store, status, the user's cost center and customer order number
        state(user).add("scanAndGoTransferred", body);
        return ok();
    }

    // A Scan & Go access token for a branch, valid for the user's session.
    private JsonObject storeToken(JsonObject user, JsonObject body) {
        if (find("branches", "branchId", str(body, "storeId")) == null) {
            throw new Failure(404, "ERROR_REQUEST", "unknown store " + str(body, "storeId"));
        }
        JsonObject response = ok();
        response.addProperty("token", str(body, "storeId") + "-" + str(user, "userID") + "-" + counter++);
        response.addProperty("operationMode", "SCAN_AND_GO");
        response.addProperty("showroomAccessDevice", false);
        return response;
    }

    // Glove finder: the glove categories ranked by a SHA-256 digest of the uploaded image parts.
    private JsonObject predictions(byte[] raw, String contentType) {
        byte[] digest;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (String[] part : fileParts(raw, contentType)) sha.update(part[1].getBytes(StandardCharsets.ISO_8859_1));
            digest = sha.digest();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        List<JsonObject> gloves = new ArrayList<>();
        for (JsonElement e : data.get("categories")) {
            if ("gloves".equals(str(e.getAsJsonObject(), "parentId"))) gloves.add(e.getAsJsonObject());
        }
        final byte[] d = digest;
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < gloves.size(); i++) order.add(i);
        order.sort((x, y) -> Integer.compare(d[y % d.length] & 0xff, d[x % d.length] & 0xff));
        JsonArray predictions = new JsonArray();
        for (int position = 0; position < order.size(); position++) {
            JsonObject p = new JsonObject();
            p.add("categoryId", gloves.get(order.get(position)).get("categoryId"));
            p.addProperty("positionId", position + 1);
            predictions.add(p);
        }
        JsonObject response = new JsonObject();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 8; i++) id.append(String.format("%02x", digest[i]));
        response.addProperty("responseId", id.toString());
        response.add("predictions", predictions);
        return response;
    }

    // The file name and the content (as ISO-8859-1 text, one char a byte) of each part that carries a file.
    private static List<String[]> fileParts(byte[] raw, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) {
            throw new Failure(400, "ERROR_REQUEST", "multipart body expected");
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        List<String[]> parts = new ArrayList<>();
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"")
                    .matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (!name.find()) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.add(new String[] {name.group(1), content});
        }
        if (parts.isEmpty()) throw new Failure(400, "ERROR_REQUEST", "no file in the upload");
        return parts;
    }

    // The weather of the seed city nearest to the given latitude and longitude.
    private JsonObject weather(JsonObject body) {
        double latitude = Double.parseDouble(str(body, "latitude"));
        double longitude = Double.parseDouble(str(body, "longitude"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : data.get("weather")) {
            JsonObject city = e.getAsJsonObject();
            double dLat = city.get("latitude").getAsDouble() - latitude;
            double dLon = (city.get("longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        JsonObject response = ok();
        response.add("city", nearest.get("city"));
        response.add("temperature", nearest.get("temperature"));
        response.add("icon", nearest.get("icon"));
        return response;
    }
}
