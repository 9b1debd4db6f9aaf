package branches;

/**
 * How an order that involves a branch is fulfilled: picked up after click and collect, at the
 * branch office, or from a BuyBox.
 */
public enum Branch2 {
    CLICK_COLLECT,
    BRANCH_OFFICE,
    BUYBOX
}
