package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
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
    private final Map<String, JsonArray> carts = new HashMap<>();
    private final Map<String, BiFunction<JsonObject, JsonObject, Object>> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private int counter = 1000;

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("backend.port", System.getenv().getOrDefault("BACKEND_PORT", "8089"));
        ShopBackend backend = new ShopBackend();
        backend.start(Integer.parseInt(port));
        System.out.println("Shop backend stand-in on http://127.0.0.1:" + backend.port());
    }

    public ShopBackend() {
        for (String name : new String[] {"config", "companies", "users", "categories", "articles", "branches",
                "orders", "quotes", "receipts", "templates", "subscriptions"}) {
            InputStream in = ShopBackend.class.getResourceAsStream("/seed/" + name + ".json");
            data.put(name, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray());
        }
        routes.put("/mobile/service/index.php/customerAppConfig", (body, user) -> config(true));
        routes.put("/mobile/service/index.php/customerAppConfigVersion", (body, user) -> config(false));
        routes.put("/ws/login", (body, user) -> login(body));
        routes.put("/ws/logout", (body, user) -> logout(user));
        routes.put("/ws/resetPassword", (body, user) -> resetPassword(body));
        routes.put("/ws/articles/search", (body, user) -> search(body));
        routes.put("/ws/articles/byIds", (body, user) -> articles("articles", byIds(body)));
        routes.put("/ws/articles/price", (body, user) -> price(body));
        routes.put("/ws/articles/availability", (body, user) -> availability(body));
        routes.put("/ws/articles/packagingUnits", (body, user) -> packagingUnits(body));
        routes.put("/ws/categories", (body, user) -> category(body));
        routes.put("/ws/branches", (body, user) -> branches(body));
        routes.put("/ws/cart", (body, user) -> cart(user));
        routes.put("/ws/cart/add", (body, user) -> addToCart(user, body));
        routes.put("/ws/cart/update", (body, user) -> updateCart(user, body));
        routes.put("/ws/cart/delete", (body, user) -> deleteFromCart(user, body));
        routes.put("/ws/cart/clear", (body, user) -> clearCart(user));
        routes.put("/ws/order/create", (body, user) -> createOrder(user, body));
        routes.put("/ws/orders", (body, user) -> list("orders", user, body));
        routes.put("/ws/orders/detail", (body, user) -> detail("orders", user, body));
        routes.put("/ws/quotes", (body, user) -> list("quotes", user, body));
        routes.put("/ws/quotes/detail", (body, user) -> detail("quotes", user, body));
        routes.put("/ws/quotes/toCart", (body, user) -> quoteToCart(user, body));
        routes.put("/ws/receipts", (body, user) -> list("receipts", user, body));
        routes.put("/ws/receipts/detail", (body, user) -> detail("receipts", user, body));
        routes.put("/ws/receipts/unlock", (body, user) -> unlockReceipt(user, body));
        routes.put("/ws/templates", (body, user) -> list("templates", user, body));
        routes.put("/ws/templates/create", (body, user) -> createTemplate(user, body));
        routes.put("/ws/templates/add", (body, user) -> addToTemplate(user, body));
        routes.put("/ws/subscriptions", (body, user) -> list("subscriptions", user, body));
        routes.put("/ws/subscriptions/detail", (body, user) -> detail("subscriptions", user, body));
        routes.put("/ws/subscriptions/delete", (body, user) -> delete("subscriptions", user, body));
        routes.put("/ws/subscriptions/updateItem", (body, user) -> updateSubscriptionItem(user, body, false));
        routes.put("/ws/subscriptions/deleteItem", (body, user) -> updateSubscriptionItem(user, body, true));
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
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
            JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("X-Session"));
            if (path.equals("/api/cva/predictions")) {
                answer = predictions(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
            } else if (!routes.containsKey(path)) {
                status = 404;
                answer = error("ERROR_REQUEST", "no endpoint " + path);
            } else if (user == null && path.startsWith("/ws/") && !path.equals("/ws/login")
                    && !path.equals("/ws/resetPassword") && !path.startsWith("/ws/articles")
                    && !path.equals("/ws/categories") && !path.equals("/ws/branches")) {
                status = 401;
                answer = error("ERROR_AUTHENTICATION", "login required");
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
        if (a == null) throw new Failure(404, "ERROR_ARTICLE", "unknown article " + number);
        return a;
    }

    private static JsonObject with(JsonObject base, String key, JsonElement value) {
        base.add(key, value);
        return base;
    }

    private JsonObject config(boolean full) {
        JsonObject config = data.get("config").get(0).getAsJsonObject().deepCopy();
        if (full) config.add("supportedCompanies", data.get("companies"));
        return config;
    }

    // Login by customer number (+ partner), user name or mobile number, each with the stored password.
    private JsonObject login(JsonObject body) {
        String type = String.valueOf(str(body, "loginType"));
        JsonObject match = null;
        for (JsonElement e : data.get("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean same = switch (type) {
                case "customernumber" -> u.get("customerID").getAsString().equals(str(body, "customerNumber"))
                        && u.get("partnerID").getAsString().equals(str(body, "partnerId"));
                case "mobilenumber" -> u.get("mobileNumber").getAsString().equals(str(body, "mobileNumber"));
                case "token" -> u.get("qrToken").getAsString().equals(str(body, "token"));
                default -> u.get("userName").getAsString().equalsIgnoreCase(String.valueOf(str(body, "userName")));
            };
            if (same && (type.equals("token") || u.get("password").getAsString().equals(str(body, "password")))) {
                match = u;
            }
        }
        if (match == null) throw new Failure(401, "ERROR_AUTHENTICATION", "wrong login or password");
        String token = UUID.randomUUID().toString();
        sessions.put(token, match);
        JsonObject user = match.deepCopy();
        user.remove("password");
        user.remove("qrToken");
        JsonObject response = ok();
        response.addProperty("sessionToken", token);
        response.add("user", user);
        response.add("customer", find("companies", "companyID", str(match, "companyID")) == null ? null
                : customerOf(match));
        response.add("settings", match.get("settings"));
        return response;
    }

    private JsonObject customerOf(JsonObject user) {
        JsonObject customer = new JsonObject();
        customer.addProperty("customerID", str(user, "customerID"));
        customer.addProperty("name", str(user, "customerName"));
        customer.addProperty("companyID", str(user, "companyID"));
        return customer;
    }

    private JsonObject logout(JsonObject user) {
        sessions.values().removeIf(u -> u == user);
        return ok();
    }

    private JsonObject resetPassword(JsonObject body) {
        if (find("users", "userName", str(body, "userName")) == null) {
            throw new Failure(404, "ERROR_REQUEST", "unknown user");
        }
        return ok();
    }

    // Words of the query must all occur in number, name, designation or EAN; optional category filter.
    private JsonObject search(JsonObject body) {
        String query = String.valueOf(str(body, "query") == null ? "" : str(body, "query")).toLowerCase(Locale.ROOT);
        String category = str(body, "categoryId");
        JsonArray hits = new JsonArray();
        for (JsonElement e : data.get("articles")) {
            JsonObject a = e.getAsJsonObject();
            String text = (str(a, "productNumber") + " " + str(a, "name") + " " + str(a, "designation") + " "
                    + str(a, "ean")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : query.split("\\s+")) all &= text.contains(word);
            if (all && (category == null || isInCategory(str(a, "categoryId"), category))) hits.add(a);
        }
        List<JsonElement> sorted = new ArrayList<>();
        hits.forEach(sorted::add);
        if ("price".equals(str(body, "sortKey"))) {
            sorted.sort((x, y) -> Double.compare(x.getAsJsonObject().get("price").getAsDouble(),
                    y.getAsJsonObject().get("price").getAsDouble()));
        }
        int count = body.has("resultCount") ? body.get("resultCount").getAsInt() : 20;
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        JsonArray pageHits = new JsonArray();
        for (int i = page * count; i < Math.min(sorted.size(), (page + 1) * count); i++) pageHits.add(sorted.get(i));
        JsonObject response = articles("articles", pageHits);
        response.addProperty("totalCount", sorted.size());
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

    private JsonArray byIds(JsonObject body) {
        JsonArray found = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("ids")) found.add(article(id.getAsString()));
        return found;
    }

    private JsonObject articles(String key, JsonArray list) {
        return with(ok(), key, list);
    }

    private JsonObject price(JsonObject body) {
        JsonObject a = article(str(body, "articleNumber"));
        JsonObject response = ok();
        response.addProperty("articleNumber", str(a, "productNumber"));
        response.add("price", a.get("price"));
        response.addProperty("currency", "EUR");
        return response;
    }

    // Stock per branch (or in total); status from the stock against one packaging unit.
    private JsonObject availability(JsonObject body) {
        JsonArray list = new JsonArray();
        String branch = str(body, "branchId");
        for (String sku : String.valueOf(str(body, "skus")).split(",")) {
            JsonObject a = article(sku.trim());
            JsonObject stock = a.getAsJsonObject("stock");
            int qty = 0;
            for (String b : stock.keySet()) if (branch == null || branch.equals(b)) qty += stock.get(b).getAsInt();
            int pu = a.get("pu").getAsInt();
            JsonObject av = new JsonObject();
            av.addProperty("sku", str(a, "productNumber"));
            av.addProperty("availabilityStatus", qty >= pu ? "AVAILABLE" : qty > 0 ? "PARTLY_AVAILABLE" : "NOT_AVAILABLE");
            av.addProperty("availableQuantityInPackingUnits", qty / pu);
            list.add(av);
        }
        return articles("availabilities", list);
    }

    private JsonObject packagingUnits(JsonObject body) {
        JsonObject a = article(str(body, "sku"));
        return articles("packagingUnits", a.getAsJsonArray("packagingUnits"));
    }

    private JsonObject category(JsonObject body) {
        String id = str(body, "categoryId");
        JsonObject category = id == null ? new JsonObject() : find("categories", "categoryId", id);
        if (category == null) throw new Failure(404, "ERROR_REQUEST", "unknown category " + id);
        JsonArray children = new JsonArray();
        for (JsonElement e : data.get("categories")) {
            if (java.util.Objects.equals(id, str(e.getAsJsonObject(), "parentId"))) children.add(e);
        }
        JsonObject response = with(ok(), "category", category);
        response.add("subcategories", children);
        return response;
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
        return articles("branches", list);
    }

    private JsonArray cartOf(JsonObject user) {
        return carts.computeIfAbsent(str(user, "userID"), k -> new JsonArray());
    }

    private JsonObject cart(JsonObject user) {
        JsonArray items = cartOf(user);
        double total = 0;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            total += i.get("price").getAsDouble() * i.get("count").getAsInt() / i.get("pu").getAsInt();
        }
        JsonObject cart = new JsonObject();
        cart.add("items", items);
        cart.addProperty("totalNetPrice", Math.round(total * 100) / 100.0);
        JsonObject response = with(ok(), "cart", cart);
        response.addProperty("cartUUID", "cart-" + str(user, "userID"));
        response.addProperty("currency", "EUR");
        return response;
    }

    // Adds a quantity (in pieces, rounded up to the packaging unit) of an article; the same article adds up.
    private JsonObject addToCart(JsonObject user, JsonObject body) {
        JsonObject a = article(str(body, "productNumber"));
        int pu = a.get("pu").getAsInt();
        int count = Integer.parseInt(str(body, "quantity"));
        if (count <= 0) throw new Failure(400, "ERROR_REQUEST", "quantity must be positive");
        count = (count + pu - 1) / pu * pu;
        for (JsonElement e : cartOf(user)) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "productNumber").equals(str(a, "productNumber"))) {
                item.addProperty("count", item.get("count").getAsInt() + count);
                return cart(user);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("itemId", "item-" + counter++);
        for (String key : new String[] {"productNumber", "ean", "name", "designation", "price", "pu", "imageUrl",
                "mediaCode"}) {
            item.add(key, a.get(key));
        }
        item.add("productName", a.get("name"));
        item.add("article", a.get("productNumber"));
        item.add("product", a.get("productNumber"));
        item.addProperty("count", count);
        cartOf(user).add(item);
        return cart(user);
    }

    private JsonObject cartItem(JsonObject user, String itemId) {
        for (JsonElement e : cartOf(user)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("itemId").getAsString().equals(itemId) || str(item, "productNumber").equals(itemId)) return item;
        }
        throw new Failure(404, "ERROR_REQUEST", "no cart item " + itemId);
    }

    private JsonObject updateCart(JsonObject user, JsonObject body) {
        JsonObject item = cartItem(user, str(body, "itemId"));
        int count = Integer.parseInt(str(body, "quantity"));
        if (count <= 0) return deleteFromCart(user, body);
        int pu = item.get("pu").getAsInt();
        item.addProperty("count", (count + pu - 1) / pu * pu);
        return cart(user);
    }

    private JsonObject deleteFromCart(JsonObject user, JsonObject body) {
        cartOf(user).remove(cartItem(user, str(body, "itemId")));
        return cart(user);
    }

    private JsonObject clearCart(JsonObject user) {
        carts.remove(str(user, "userID"));
        return cart(user);
    }

    // The cart becomes an order: stock is checked and taken at the chosen branch (or the first with stock).
    private JsonObject createOrder(JsonObject user, JsonObject body) {
        JsonArray items = cartOf(user);
        if (items.isEmpty()) throw new Failure(400, "ERROR_ALL_PLIS_VALIDATION", "the cart is empty");
        String branch = str(body, "branchId");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject stock = article(str(item, "productNumber")).getAsJsonObject("stock");
            int have = branch == null ? stock.keySet().stream().mapToInt(k -> stock.get(k).getAsInt()).sum()
                    : stock.has(branch) ? stock.get(branch).getAsInt() : 0;
            if (have < item.get("count").getAsInt()) {
                throw new Failure(409, "ERROR_STOCK_VALIDATION", "not enough stock of " + str(item, "productNumber"));
            }
        }
        JsonObject cart = cart(user).getAsJsonObject("cart");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject stock = article(str(item, "productNumber")).getAsJsonObject("stock");
            int need = item.get("count").getAsInt();
            for (String b : stock.keySet()) {
                if (branch != null && !branch.equals(b)) continue;
                int take = Math.min(need, stock.get(b).getAsInt());
                stock.addProperty(b, stock.get(b).getAsInt() - take);
                need -= take;
            }
        }
        JsonObject order = new JsonObject();
        String number = String.valueOf(counter++);
        order.addProperty("orderNumber", number);
        order.addProperty("customerID", str(user, "customerID"));
        order.addProperty("userID", str(user, "userID"));
        order.addProperty("orderDate", LocalDate.now().toString());
        order.addProperty("status", "OPEN");
        order.add("positions", items.deepCopy());
        order.add("totalNetPrice", cart.get("totalNetPrice"));
        for (String key : new String[] {"paymentType", "deliveryType", "branchId", "customerOrderNumber", "orderText",
                "email", "costCenter"}) {
            if (body.has(key)) order.add(key, body.get(key));
        }
        data.get("orders").add(order);
        carts.remove(str(user, "userID"));
        JsonObject response = ok();
        response.addProperty("statusCode", "SHOP_ORDER_OK");
        response.addProperty("transactionId", number);
        response.addProperty("clearTextTransactionId", number);
        response.addProperty("basketUuid", "cart-" + str(user, "userID"));
        response.addProperty("mail1", str(user, "email"));
        return response;
    }

    // Documents of the user's customer, newest first, optionally of one status or type.
    private JsonObject list(String collection, JsonObject user, JsonObject body) {
        JsonArray list = new JsonArray();
        String status = str(body, "status");
        for (JsonElement e : data.get(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (str(user, "customerID").equals(str(o, "customerID")) && (status == null || status.equals(str(o, "status"))
                    || status.equals(str(o, "type")))) {
                list.add(o);
            }
        }
        List<JsonElement> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort((x, y) -> String.valueOf(str(y.getAsJsonObject(), "date") + str(y.getAsJsonObject(), "orderDate"))
                .compareTo(str(x.getAsJsonObject(), "date") + str(x.getAsJsonObject(), "orderDate")));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        JsonObject response = articles(collection, out);
        response.addProperty("count", out.size());
        return response;
    }

    private JsonObject own(String collection, JsonObject user, String id) {
        for (JsonElement e : data.get(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (id != null && (id.equals(str(o, "id")) || id.equals(str(o, "orderNumber")))
                    && str(user, "customerID").equals(str(o, "customerID"))) {
                return o;
            }
        }
        throw new Failure(404, "ERROR_REQUEST", "no " + collection + " entry " + id);
    }

    private JsonObject detail(String collection, JsonObject user, JsonObject body) {
        return with(ok(), "detail", own(collection, user, str(body, "id")));
    }

    private JsonObject delete(String collection, JsonObject user, JsonObject body) {
        data.get(collection).remove(own(collection, user, str(body, "id")));
        return ok();
    }

    private JsonObject quoteToCart(JsonObject user, JsonObject body) {
        JsonObject quote = own("quotes", user, str(body, "id"));
        if (!"OPEN".equals(str(quote, "status"))) throw new Failure(409, "ERROR_REQUEST", "quote is not open");
        for (JsonElement p : quote.getAsJsonArray("positions")) {
            JsonObject add = new JsonObject();
            add.add("productNumber", p.getAsJsonObject().get("productNumber"));
            add.addProperty("quantity", p.getAsJsonObject().get("count").getAsString());
            addToCart(user, add);
        }
        quote.addProperty("status", "ACCEPTED");
        return cart(user);
    }

    // Receipts are locked until their receipt number is given for them.
    private JsonObject unlockReceipt(JsonObject user, JsonObject body) {
        JsonObject receipt = find("receipts", "receiptNumber", str(body, "receiptNumber"));
        if (receipt == null || !str(user, "customerID").equals(str(receipt, "customerID"))) {
            throw new Failure(404, "ERROR_REQUEST", "no receipt with that number");
        }
        receipt.addProperty("locked", false);
        return with(ok(), "detail", receipt);
    }

    private JsonObject createTemplate(JsonObject user, JsonObject body) {
        JsonObject template = new JsonObject();
        template.addProperty("id", "T" + counter++);
        template.addProperty("customerID", str(user, "customerID"));
        template.add("templateName", body.get("templateName"));
        template.addProperty("date", LocalDate.now().toString());
        JsonArray items = new JsonArray();
        if (body.has("items")) {
            for (JsonElement e : body.getAsJsonArray("items")) {
                JsonObject a = article(str(e.getAsJsonObject(), "productNumber"));
                items.add(with(with(new JsonObject(), "productNumber", a.get("productNumber")), "count",
                        e.getAsJsonObject().get("quantity")));
            }
        }
        template.add("items", items);
        data.get("templates").add(template);
        return with(ok(), "detail", template);
    }

    private JsonObject addToTemplate(JsonObject user, JsonObject body) {
        JsonObject template = own("templates", user, str(body, "id"));
        JsonObject a = article(str(body, "productNumber"));
        template.getAsJsonArray("items").add(with(with(new JsonObject(), "productNumber", a.get("productNumber")),
                "count", body.get("quantity")));
        return with(ok(), "detail", template);
    }

    private JsonObject updateSubscriptionItem(JsonObject user, JsonObject body, boolean remove) {
        JsonObject subscription = own("subscriptions", user, str(body, "id"));
        JsonArray items = subscription.getAsJsonArray("items");
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "productNumber").equals(str(body, "productNumber"))) {
                if (remove) items.remove(e);
                else e.getAsJsonObject().add("count", body.get("quantity"));
                return with(ok(), "detail", subscription);
            }
        }
        if (remove) throw new Failure(404, "ERROR_REQUEST", "no such subscription item");
        article(str(body, "productNumber"));
        items.add(with(with(new JsonObject(), "productNumber", body.get("productNumber")), "count", body.get("quantity")));
        return with(ok(), "detail", subscription);
    }

    // Glove finder: the glove categories ranked by a SHA-256 digest of the uploaded image parts.
    private JsonObject predictions(byte[] raw, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) {
            throw new Failure(400, "ERROR_REQUEST", "multipart body expected");
        }
        byte[] digest;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (byte[] part : fileParts(raw, contentType.substring(contentType.indexOf("boundary=") + 9))) sha.update(part);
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

    // The bytes of each part that carries a filename.
    private static List<byte[]> fileParts(byte[] raw, String boundary) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename=")) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.add(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (parts.isEmpty()) throw new Failure(400, "ERROR_REQUEST", "no image in the upload");
        return parts;
    }
}
