package cc;

import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.usecases.GetCostUnitSelectionParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cost unit settings of the login: which cost unit types are in use for the order head
 * and for the cart items.
 */
public final class CostUnitUtils {

    private CostUnitUtils() {
    }

    /**
     * The active cost unit types of the order head (HEAD) or of the items (ITEM).
     */
    public static List<LoginResponse.CostUnitType> filterByType(LoginResponse.CostUnitSettings settings,
                                                                GetCostUnitSelectionParams.SourceType sourceType) {
        List<LoginResponse.CostUnitType> active = new ArrayList<>();
        if (settings == null || settings.getCostUnits() == null) {
            return active;
        }
        List<LoginResponse.CostUnitType> types = sourceType == GetCostUnitSelectionParams.SourceType.HEAD
                ? settings.getCostUnits().getHEAD() : settings.getCostUnits().getITEM();
        if (types != null) {
            for (LoginResponse.CostUnitType type : types) {
                if (type.isActive()) {
                    active.add(type);
                }
            }
        }
        return active;
    }

    /**
     * Cost units are in use when the head or the items have an active type.
     */
    public static boolean isCostUnitEnabled(LoginResponse.CostUnitSettings settings) {
        return !filterByType(settings, GetCostUnitSelectionParams.SourceType.HEAD).isEmpty()
                || !filterByType(settings, GetCostUnitSelectionParams.SourceType.ITEM).isEmpty();
    }
}
