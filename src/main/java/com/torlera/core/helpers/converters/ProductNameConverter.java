package com.torlera.core.helpers.converters;

import java.util.Locale;

/**
 * The name a dashboard section or position type is tracked under: lower case, with every run of
 * other characters than letters and digits turned into one "-" ("Top Seller" gives "top-seller").
 */
public final class ProductNameConverter {

    private ProductNameConverter() {
    }

    public static String convert(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }
}
