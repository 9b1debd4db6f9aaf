package platform;

/**
 * The connection to the store's message broker, over which the QR readers of a branch report the
 * codes they read: connect with the broker login, then receive the messages of subscribed topics.
 */
public interface MqttClient {

    interface MessageListener {
        void onMessage(String message);
    }

    void connect(String credentials);

    void subscribe(String topic, MessageListener listener);

    void disconnect();
}
