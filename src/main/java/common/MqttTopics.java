package common;

/**
 * The broker login and topics of the store QR readers: one topic per reader device of a branch
 * (its last path segment names the reader), and one for the whole branch.
 */
public interface MqttTopics {

    String getCredentials();

    String getDeviceTopic(String branchId, String device);

    String getBranchTopic(String branchId);
}
