package views;

/**
 * The subscription (requisition) detail host: its title and, once set, its content.
 */
public interface SubscriptionDetailScreen {
    void setTitle(String title);

    void showContent();
}
