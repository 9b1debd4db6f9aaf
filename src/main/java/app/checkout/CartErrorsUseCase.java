/*
 * Gathers checkout error items for the current cart. Framed-price, cost-unit, budget and
 * order-limit checks each produce error items, which are appended in that order to one list that
 * loadCartErrors emits once. Only the budget check can call a service, so the chain switches to
 * flatMap at that step. The other checks run synchronously and add to the same mutable list.
 */
package app.checkout;

import common.CartUtils;
import common.OrderLimitValidator;
import common.PriceCalculator;
import common.Strings;

import com.torlera.core.models.presenters.OrderLimitError;
import com.torlera.core.models.services.GetBudgetRemainingResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.services.BudgetService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ShoppingCartService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CartErrorsUseCase {

    private final BudgetService budgetService;
    private final ShoppingCartService authService;
    private final LoginService session;
    private final OrderLimitValidator orderLimitService;

    public CartErrorsUseCase(BudgetService budgetService, ShoppingCartService authService, LoginService session, OrderLimitValidator orderLimitService) {
        this.budgetService = budgetService;
        this.authService = authService;
        this.session = session;
        this.orderLimitService = orderLimitService;
    }

    /**
     * Appends in place and returns the same list, so the chain in collectAllErrors keeps passing a
     * single list along.
     */
    private List appendCostUnitErrors(LoginResponse it, GetShoppingCartResponse getShoppingCartResponse, List list) {
        list.addAll(collectCostUnitErrors(it, getShoppingCartResponse));
        return list;
    }

    private List appendOrderLimitErrors(LoginResponse it, GetShoppingCartResponse getShoppingCartResponse, List list) {
        list.addAll(collectOrderLimitErrors(it, getShoppingCartResponse));
        return list;
    }

    /**
     * The order of these steps fixes the order of errors in the emitted list: framed prices come
     * first and order limits last.
     */
    private Observable collectAllErrors(LoginResponse loginResponse, GetShoppingCartResponse cart) {
        return Observable
                .just(collectFramedPriceErrors(loginResponse, cart))
                .map(collectedList -> appendCostUnitErrors(loginResponse, cart, (List) collectedList))
                .flatMap(collectedList -> collectBudgetErrorsInto(loginResponse, cart, (List) collectedList))
                .map(collectedList -> appendOrderLimitErrors(loginResponse, cart, (List) collectedList));
    }

    /**
     * Adds b's items to a and returns a, so budget errors land in the list built by the earlier
     * steps.
     */
    private static List mergeLists(List a, List b) {
        a.addAll(b);
        return a;
    }

    private Observable collectBudgetErrorsInto(LoginResponse loginResponse, GetShoppingCartResponse cart, List list) {
        return collectBudgetErrors(loginResponse, cart).map(cartList -> mergeLists(list, (List) cartList));
    }

    /**
     * Every error item is created with type 1 and the given heading and message.
     */
    CartDisplayItem.ErrorItem createErrorItem(String str, String str2) {
        return (CartDisplayItem.ErrorItem) new CartDisplayItem.ErrorItem().setErrorHeading(str).setErrorMessage(str2).setType(1);
    }

    /**
     * Works on the cached cart, so no cart request is made (the cart is loaded only when none is cached,
     * as after the tab host's pause). The login response is read once up front and passed to every check.
     */
    public Observable loadCartErrors() {
        // Read once, so every check sees the same login settings.
        LoginResponse loginResponse = session.getLoginResponse();
        return (authService.getCachedCart() != null ? Observable.just(authService.getCachedCart()) : authService.loadCart())
                .flatMap(cart -> collectAllErrors(loginResponse, cart));
    }

    /**
     * When budgeting is inactive, no budget request is made and an empty list is emitted.
     * Otherwise the remaining budget is fetched and compared with the cart total in
     * appendBudgetErrors.
     */
    Observable collectBudgetErrors(LoginResponse getLoginResponse, GetShoppingCartResponse getShoppingCartResponse) {
        String currency = getShoppingCartResponse.getCurrency();
        List arrayList = new ArrayList();
        if (!getLoginResponse.getSettings().isBudgetingActive()) {
            return Observable.just(arrayList);
        }
        return budgetService.getBudgetRemaining().map(getBudgetRemainingResponse -> appendBudgetErrors(getShoppingCartResponse, currency, arrayList, (GetBudgetRemainingResponse) getBudgetRemainingResponse));
    }

    /**
     * Runs only when item cost units are required. Each item from CartUtils.getBaseItems with a
     * null or empty cost unit gets its own error naming the item, so two such items give two
     * errors.
     */
    List collectCostUnitErrors(LoginResponse loginResponse, GetShoppingCartResponse cart) {
        List arrayList = new ArrayList();
        if (loginResponse.getSettings().getCostUnitSettings().isITEMCostUnitRequired()) {
            for (GetShoppingCartResponse.BaseItem baseItem : CartUtils.getBaseItems(cart)) {
                if (baseItem.getCostUnit() == null || baseItem.getCostUnit().length() == 0) {
                    arrayList.add(createErrorItem(Strings.get("error_costcenter_heading"), MessageFormat.format(Strings.get("error_single_article_costcenter"), baseItem.getName())));
                }
            }
        }
        return arrayList;
    }

    /**
     * Reads the items directly from the cart's item list and produces one error per failing item,
     * with the item named in the message.
     */
    List collectFramedPriceErrors(LoginResponse loginResponse, GetShoppingCartResponse cart) {
        List arrayList = new ArrayList();
        if (loginResponse.getSettings().isOrderMustContainOnlyFramedPrices()) {
            for (GetShoppingCartResponse.BaseItem baseItem : cart.getCart().getItems()) {
                // Items without condition "K" have no framed price
                if (!"K".equals(baseItem.getCondition())) {
                    arrayList.add(createErrorItem(Strings.get("error_framedprices_title"), MessageFormat.format(Strings.get("error_framedprices"), baseItem.getName())));
                }
            }
        }
        return arrayList;
    }

    /**
     * Each violation returned by the order limit validator becomes one error item under a shared
     * heading, with its amount formatted in the cart's currency.
     */
    List collectOrderLimitErrors(LoginResponse loginResponse, GetShoppingCartResponse cart) {
        List arrayList = new ArrayList();
        List<OrderLimitError> validate = orderLimitService.validate(cart, loginResponse);
        String currency = cart.getCurrency();
        String str = Strings.get("error_ordervaluelimits_header");
        for (OrderLimitError orderLimitError : validate) {
            arrayList.add(createErrorItem(str, orderLimitMessage(orderLimitError, currency)));
        }
        return arrayList;
    }

    /**
     * For item-level limits, the item name fills the first placeholder and the formatted limit the
     * second. Order-level limits pass only the formatted limit. An unlisted error type yields an
     * empty message.
     */
    String orderLimitMessage(OrderLimitError orderLimitError, String currency) {
        switch (orderLimitError.getErrorType()) {
            case SINGLE_ARTICLE_MINIMUM:
                return MessageFormat.format(Strings.get("error_single_article_minimum"), orderLimitError.getName(), PriceCalculator.format(orderLimitError.getValue(), currency));
            case SINGLE_ARTICLE_MAXIMUM:
                return MessageFormat.format(Strings.get("error_single_article_maximum"), orderLimitError.getName(), PriceCalculator.format(orderLimitError.getValue(), currency));
            case CART_POSITION_MINIMUM:
                return MessageFormat.format(Strings.get("error_order_item_minimum"), orderLimitError.getName(), PriceCalculator.format(orderLimitError.getValue(), currency));
            case CART_POSITION_MAXIMUM:
                return MessageFormat.format(Strings.get("error_order_item_maximum"), orderLimitError.getName(), PriceCalculator.format(orderLimitError.getValue(), currency));
            case ORDER_MINIMUM:
                return MessageFormat.format(Strings.get("error_order_value_minimum"), PriceCalculator.format(orderLimitError.getValue(), currency));
            case ORDER_MAXIMUM:
                return MessageFormat.format(Strings.get("error_order_value_maximum"), PriceCalculator.format(orderLimitError.getValue(), currency));
            default:
                return "";
        }
    }

    /**
     * An error is added only when a budget is defined and the cart total exceeds the remaining
     * budget. A total of 120 against 100 remaining gives an error; a total of exactly 100 does
     * not. The remaining amount is formatted in the cart's currency.
     */
    private List appendBudgetErrors(GetShoppingCartResponse getShoppingCartResponse, String str, List list, GetBudgetRemainingResponse getBudgetRemainingResponse) {
        double total = CartUtils.getTotal(getShoppingCartResponse);
        if (!"NO_BUDGET_DEFINED".equals(getBudgetRemainingResponse.getStatusCode()) && total > getBudgetRemainingResponse.getBudgetRemaining()) {
            String format = MessageFormat.format(Strings.get("error_budgeting_message"), Strings.getCurrencyFormat(str).format(getBudgetRemainingResponse.getBudgetRemaining()));
            list.add(createErrorItem(Strings.get("error_budgeting_message"), format));
        }
        return list;
    }
}
