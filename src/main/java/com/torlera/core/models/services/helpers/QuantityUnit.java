package com.torlera.core.models.services.helpers;

/**
 * The unit a quantity is counted in (piece, metre, ...), as the shop names it for a packaging
 * unit. The formatters turn it into the short and long unit labels.
 */
public class QuantityUnit {
}
