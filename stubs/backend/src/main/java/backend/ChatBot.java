/*
 * Reads the text from messagePayload, or from message when that is absent or null, and cuts it
 * into lower-case words split on anything but letters and digits, without stop words or
 * one-character words. An article matches by a word of four or more characters from its name, also
 * with a trailing s, by its number without spaces or by its EAN; the first three are kept. Any
 * branch word lists every branch. The FAQ entry sharing most keywords wins, the earlier on a tie.
 * Answer ids run m1, m2 and so on, and ratings and that counter change only under the bot's lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The chat bot of the stand-in backend. It answers a message from the data the backend keeps: the
 * articles whose name, number or EAN the message names (offered as products), the branches whose
 * city or name it names, or that it asks about (offered as branch actions), and the FAQ entry
 * (seed/faq.json) whose keywords it shares most; with none of these it says what it can answer.
 */
class ChatBot {

    private static final Set<String> BRANCH_WORDS = new HashSet<>(Arrays.asList("branch", "branches", "store", "stores",
            "opening", "open", "hours"));
    private static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList("the", "and", "for", "with", "what", "how",
            "you", "your", "have", "need", "are", "can", "does", "where", "which", "size", "please"));
    private static final int MAX_PRODUCTS = 3;

    private final Map<String, JsonArray> data;
    private final JsonArray faq;
    private final List<JsonObject> ratings = new ArrayList<>();
    private int counter;

    ChatBot(Map<String, JsonArray> data) {
        this.data = data;
        this.faq = JsonParser.parseReader(new InputStreamReader(ChatBot.class.getResourceAsStream("/seed/faq.json"),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** The bot's answer to a message: {"messages": [{id, text, sentByUser, products, actions}]}. */
    synchronized JsonObject answer(JsonObject body) {
        String text = body.has("messagePayload") && !body.get("messagePayload").isJsonNull()
                ? body.get("messagePayload").getAsString() : body.get("message").getAsString();
        List<String> words = words(text);
        JsonArray products = products(words);
        JsonArray actions = branches(words);
        List<String> lines = new ArrayList<>();
        String faqAnswer = faqAnswer(words);
        if (faqAnswer != null) lines.add(faqAnswer);
        if (products.size() > 0) lines.add("These articles match your question:");
        if (actions.size() > 0) lines.add("These branches can help you:");
        if (lines.isEmpty()) {
            lines.add("I found no answer to that. Ask me about an article (its name or number), a branch, returns, "
                    + "delivery, invoices, coupons or Scan & Go.");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", "m" + ++counter);
        message.addProperty("text", String.join("\n\n", lines));
        message.addProperty("sentByUser", false);
        message.add("products", products);
        message.add("actions", actions);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", "OK");
        answer.add("messages", messages);
        return answer;
    }

    /** Keeps the rating of an answer (in place of an earlier one); an undo takes the answer's rating back. */
    synchronized JsonObject rate(JsonObject body) {
        ratings.removeIf(rating -> rating.get("messageId").equals(body.get("messageId")));
        if (!body.has("undo") || !body.get("undo").getAsBoolean()) {
            ratings.add(body);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", "OK");
        return answer;
    }

    /** The ratings kept: {messageId, feedbackType, undo}. */
    synchronized List<JsonObject> ratings() {
        return new ArrayList<>(ratings);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() >= 2 && !STOP_WORDS.contains(word)) words.add(word);
        }
        return words;
    }

    private JsonArray products(List<String> words) {
        JsonArray products = new JsonArray();
        for (JsonElement e : data.get("articles")) {
            JsonObject article = e.getAsJsonObject();
            String name = article.get("name").getAsString().toLowerCase(Locale.ROOT);
            List<String> nameWords = words(name);
            String number = article.get("productNumber").getAsString().replace(" ", "");
            boolean named = false;
            for (String word : words) {
                named |= word.length() >= 4 && (nameWords.contains(word) || (word.endsWith("s") && nameWords.contains(word.substring(0, word.length() - 1))))
                        || word.equals(number) || word.equals(article.get("ean").getAsString());
            }
            if (named && products.size() < MAX_PRODUCTS) {
                JsonObject product = new JsonObject();
                product.add("productNumber", article.get("productNumber"));
                product.add("name", article.get("name"));
                products.add(product);
            }
        }
        return products;
    }

    private JsonArray branches(List<String> words) {
        boolean asked = words.stream().anyMatch(BRANCH_WORDS::contains);
        JsonArray actions = new JsonArray();
        for (JsonElement e : data.get("branches")) {
            JsonObject branch = e.getAsJsonObject();
            List<String> place = words(branch.get("city").getAsString() + " " + branch.get("name").getAsString());
            place.removeAll(BRANCH_WORDS);
            if (words.stream().anyMatch(place::contains) || asked) {
                JsonObject action = new JsonObject();
                action.addProperty("actionType", "BRANCH");
                action.add("identifier", branch.get("branchId"));
                action.addProperty("title", branch.get("name").getAsString() + " (" + branch.get("openingHours").getAsString() + ")");
                actions.add(action);
            }
        }
        return actions;
    }

    private String faqAnswer(List<String> words) {
        String best = null;
        int bestScore = 0;
        for (JsonElement e : faq) {
            int score = 0;
            for (JsonElement keyword : e.getAsJsonObject().getAsJsonArray("keywords")) {
                if (words.contains(keyword.getAsString())) score++;
            }
            if (score > bestScore) {
                bestScore = score;
                best = e.getAsJsonObject().get("answer").getAsString();
            }
        }
        return best;
    }
}
