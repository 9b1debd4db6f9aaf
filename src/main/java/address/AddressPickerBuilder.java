/*
 * Gathers address values into one Bundle under fixed keys and hands that Bundle to a new
 * AddressPickerFragment on build. Each setter returns the builder, so calls chain.
 */
package address;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates AddressPickerFragment with the values set here as its arguments.
 */
public final class AddressPickerBuilder {

    /**
     * Every setter and build share this Bundle; calling a setter again overwrites the earlier
     * value under its key.
     */
    private final Bundle mArguments = new Bundle();

    public AddressPickerBuilder setCountry(String country) {
        mArguments.putString("country", country);
        return this;
    }

    public AddressPickerBuilder setZipCode(String zipCode) {
        mArguments.putString("zip_code", zipCode);
        return this;
    }

    public AddressPickerBuilder setCity(String city) {
        mArguments.putString("city", city);
        return this;
    }

    public AddressPickerBuilder setStreet(String street) {
        mArguments.putString("street", street);
        return this;
    }

    public AddressPickerFragment build() {
        return RouteFragment.withArguments(new AddressPickerFragment(), mArguments);
    }
}
