package com.torlera.core.models.services.helpers;

public class QuantityUnit {
}
