package app.checkout;

import com.torlera.core.models.usecases.GetCostUnitSelectionParams;
import com.torlera.core.models.usecases.GetCostUnitSelectionResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * The cost units the customer may choose from, for the cart head or one item.
 */
public interface CostUnitSelectionUseCase {

    Observable<GetCostUnitSelectionResult> getCostUnitSelection(GetCostUnitSelectionParams params);
}
