/*
 * Gives a public static way to obtain an ApplicationWorldConverter, whose constructor is
 * package-private.
 */
package com.torlera.core.helpers.converters;

import providers.ConverterSource;

public abstract class ApplicationWorldConverterFactory implements ConverterSource {

    public static ApplicationWorldConverter createApplicationWorldConverter() {
        return new ApplicationWorldConverter();
    }
}
