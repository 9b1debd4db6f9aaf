package app.presenter;

import java.util.List;

public interface ProductView {
    void showPriceRange(String min, String max);
    void showLoading();
    void hideLoading();
    void showDetails(String title, String message);
    void showEmpty();
    /**
     * The first price is passed beside the list as a separate String.
     */
    void showItems(List items, String firstPrice);
    void showCartEmpty();
    void dismiss();
    void showQuantity(String message, long quantity, int min);
    void showMessage(String message);
    void showResults(List products);
}
