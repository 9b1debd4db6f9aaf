// Stand-in for the message broker client of the stores' QR readers (an MQTT client library and the
// store's broker, which can't be had here): an in-process broker. A subscriber gets the messages
// delivered to its topic while connected; deliver() is how a QR reader's message comes in.
package platform;

import common.MqttTopics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The broker connection and its addressing: one topic per branch ("stores/{branch}") and below it
 * one per reader device ("stores/{branch}/{device}", the last segment naming the reader).
 */
public class StoreBroker implements MqttClient, MqttTopics {

    private static final String LOGIN = "app";

    private final Map<String, List<MessageListener>> subscriptions = new LinkedHashMap<>();
    private String credentials;

    @Override
    public synchronized void connect(String credentials) {
        this.credentials = credentials;
    }

    @Override
    public synchronized void subscribe(String topic, MessageListener listener) {
        if (credentials == null) {
            throw new IllegalStateException("not connected");
        }
        subscriptions.computeIfAbsent(topic, t -> new ArrayList<>()).add(listener);
    }

    @Override
    public synchronized void disconnect() {
        credentials = null;
        subscriptions.clear();
    }

    /** Hands a message to the subscribers of its topic; false when none listens. */
    public boolean deliver(String topic, String message) {
        List<MessageListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(subscriptions.getOrDefault(topic, new ArrayList<>()));
        }
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
        return !listeners.isEmpty();
    }

    @Override
    public String getCredentials() {
        return LOGIN;
    }

    @Override
    public String getDeviceTopic(String branchId, String device) {
        return getBranchTopic(branchId) + "/" + device;
    }

    @Override
    public String getBranchTopic(String branchId) {
        return "stores/" + branchId;
    }
}
