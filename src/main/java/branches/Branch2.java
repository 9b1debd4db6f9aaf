package branches;

/**
 * How an order that involves a branch is fulfilled: picked up after click and collect, at the
 * branch office, or from a BuyBox.
 */
public enum Branch2 {
    CLICK_COLLECT,
    BRANCH_OFFICE,
    BUYBOX,
    /** Not an order: the branches that hold a product, looked up from its detail page. */
    PRODUCT_DETAIL
}
