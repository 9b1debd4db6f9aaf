package com.torlera.core.presenters;

/**
 * The common type of the screens' contracts in this package; each contract declares its own calls.
 */
public interface BaseView {
}
