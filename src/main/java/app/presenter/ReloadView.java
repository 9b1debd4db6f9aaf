/*
 * Base view contract with a reload call added to BaseView's showMessage.
 */
package app.presenter;

public interface ReloadView extends BaseView {
    void reload();
}
