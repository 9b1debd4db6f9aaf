/*
 * Picks the lookup by whether a product number is given, then maps each returned unit to a
 * presenter PackagingUnit. An unchangeablePackagingUnit of 0 means no restriction; any other value
 * keeps only units of that size.
 */
package app.checkout;

import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.GetPackagingUnitsResponse;
import com.torlera.core.models.usecases.GetPackagingUnitsParams;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The packaging units of an article (by its number, else by its EAN). Where the packaging size may not
 * change (an item from a quotation), only the unit of that size is offered.
 */
public class PackagingUnitsUseCaseImpl implements PackagingUnitsUseCase {

    private final WebShopService webShopService;

    public PackagingUnitsUseCaseImpl(WebShopService webShopService) {
        this.webShopService = webShopService;
    }

    @Override
    public Observable getPackagingUnits(GetPackagingUnitsParams params) {
        // A non-null product number wins even when an EAN is also set; the EAN is used only when
        // the number is null.
        Observable response = params.getProductNumber() != null
                ? webShopService.loadCountryConfig(params.getProductNumber())
                : webShopService.loadSupplier(params.getEan());
        return response.map(units -> toPackagingUnits((GetPackagingUnitsResponse) units, params.getUnchangeablePackagingUnit()));
    }

    static List<PackagingUnit> toPackagingUnits(GetPackagingUnitsResponse response, int unchangeablePackagingUnit) {
        List<PackagingUnit> units = new ArrayList<>();
        // A missing unit list yields an empty list, not an error.
        if (response.getPackagingUnits() == null) {
            return units;
        }
        for (GetPackagingUnitsResponse.PackagingUnit unit : response.getPackagingUnits()) {
            // With a fixed size of 10 and units of 1, 10 and 50, only the 10 unit is kept; with 0
            // all three pass. The pu fills both pu and packaging size, and the SKU becomes the
            // number.
            if (unchangeablePackagingUnit == 0 || unit.getPu() == unchangeablePackagingUnit) {
                units.add(new PackagingUnit().setEan(unit.getEan()).setPu(unit.getPu()).setQuantityUnit(unit.getQuantityUnit())
                        .setPackagingSize(unit.getPu()).setNumber(unit.getSku()));
            }
        }
        return units;
    }
}
