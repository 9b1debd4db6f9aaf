/*
 * Says whether a list check applies and, if it does, whether the item is in the list.
 */
package com.belritra.datacapture.barcode;

public enum ListMembership {
    NOT_USING_LIST,
    IN_LIST,
    NOT_IN_LIST,
}
