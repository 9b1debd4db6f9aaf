package app.presenter;

/**
 * The offer to choose a store (branch) that StoreView.showStore makes: its Callback hears the action.
 */
public interface BranchSelection {

    interface Callback {
        void onAction();
    }
}
