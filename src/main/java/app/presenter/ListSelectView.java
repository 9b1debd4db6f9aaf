/*
 * Shows a list, and opens each of four finder screens through its own call.
 */
package app.presenter;

import java.util.List;

public interface ListSelectView {

    void showList(List itemList);

    void showDowelFinder();

    void showGlueFinder();

    void showWiperFinder();

    void showEarProtectionFinder();
}
