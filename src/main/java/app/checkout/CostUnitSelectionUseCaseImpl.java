package app.checkout;

import cc.CostUnitUtils;

import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.usecases.GetCostUnitSelectionParams;
import com.torlera.core.models.usecases.GetCostUnitSelectionResult;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.LoginService;

import common.Strings;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the customer picks a cost unit with, for the order (HEAD) or a cart item (ITEM): with several
 * active cost unit types and none chosen yet, the list of types (each marked COST_UNIT_LIST, so that
 * picking one asks for its value); otherwise a text input for the value of the one type, prefilled with
 * the current value.
 */
public class CostUnitSelectionUseCaseImpl implements CostUnitSelectionUseCase {

    private final LoginService loginService;

    public CostUnitSelectionUseCaseImpl(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public Observable getCostUnitSelection(GetCostUnitSelectionParams params) {
        return Observable.fromCallable(() -> select(params));
    }

    private GetCostUnitSelectionResult select(GetCostUnitSelectionParams params) {
        List<LoginResponse.CostUnitType> types = CostUnitUtils.filterByType(
                loginService.getLoginResponse().getSettings().getCostUnitSettings(), params.getSourceType());
        String title = Strings.get("cart_item_costcenter");
        if (params.getSelectedCostUnitType() == null && types.size() > 1) {
            List<DisplayItem> options = new ArrayList<>();
            for (LoginResponse.CostUnitType type : types) {
                options.add(new DisplayItem().setTitle(type.getCostUnitType()).setIdentifier1(type.getCostUnitType())
                        .setIdentifier2(GetCostUnitSelectionResult.InputType.COST_UNIT_LIST.name()));
            }
            return new GetCostUnitSelectionResult(GetCostUnitSelectionResult.InputType.COST_UNIT_LIST, title, params.getCurrentValue(), null, options);
        }
        String type = params.getSelectedCostUnitType() != null ? params.getSelectedCostUnitType()
                : types.isEmpty() ? null : types.get(0).getCostUnitType();
        return new GetCostUnitSelectionResult(GetCostUnitSelectionResult.InputType.TEXT_INPUT, title,
                params.getCurrentValue(), type, null);
    }
}
