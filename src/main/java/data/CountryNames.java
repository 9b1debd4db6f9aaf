package data;

import java.util.Locale;

/**
 * The name of a country, from its ISO 3166 code, in the device's language.
 */
public class CountryNames {

    public String getName(String isoCode) {
        return new Locale("", isoCode).getDisplayCountry();
    }
}
