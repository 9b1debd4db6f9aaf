package com.torlera.core.models.views;

public class ScalePriceDisplayItem {
}
