package com.torlera.core.presenters;

/**
 * The webshop screen: loads the shop while online, and tells whether a scanned code is one to handle
 * as a code (true) or a shop link the screen opened instead (false).
 */
public interface WebshopUrlPresenter {
    void initialize();

    boolean isValidCode(String barcode);

    void destroy();
}
