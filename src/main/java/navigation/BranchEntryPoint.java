package navigation;

/**
 * Where the branch finder was opened from, so it can say what it is looked up for.
 */
public enum BranchEntryPoint {
    PRODUCT_DETAIL
}
