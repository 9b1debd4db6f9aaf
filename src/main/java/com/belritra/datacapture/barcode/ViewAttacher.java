/*
 * Declares one method that takes the ViewGroup a view is attached to.
 */
package com.belritra.datacapture.barcode;

import android.view.ViewGroup;

public interface ViewAttacher {
    void attachView(ViewGroup viewGroup);
}
