package com.torlera.core.models.database;

public class ShippingAddress {
}
