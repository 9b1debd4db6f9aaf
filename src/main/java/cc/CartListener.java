package cc;

/**
 * Told of the cart's item count, its secondary totals and an ERP warning of its prices.
 */
public interface CartListener {

    void showProgress(int cartTotal);

    void updateSecondaryTotals();

    void showErpWarning();

    void hideErpWarning();
}
