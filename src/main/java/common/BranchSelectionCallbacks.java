package common;

/**
 * What the branch selection hears besides its screen: the search text, the end of a branch update
 * (DismissListener) and the end of the screen.
 */
public interface BranchSelectionCallbacks extends DismissListener {

    void onSearchTextChanged(String query);

    void destroy();
}
