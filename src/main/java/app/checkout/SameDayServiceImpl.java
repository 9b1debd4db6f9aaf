package app.checkout;

import ac.NoBranchException;
import ac.TooLateException;
import ac.WeekendException;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.usecases.GetSameDayInfoResult;
import com.torlera.core.services.Clock;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import io.reactivex.rxjava3.core.Observable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.torlera.core.models.services.GetSameDayDeliveryBranchDataResponse;
import com.google.gson.JsonObject;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.ShoppingCartService;

import common.AmountFormatter;
import common.CartUtils;

import java.util.ArrayList;
import java.util.List;

import platform.BranchRepository;

/**
 * Same-day delivery from the company's branches that deliver on the same day: on weekdays, ordered before the
 * cut-off at noon, delivered in the afternoon (two to six hours after the cut-off, at no extra cost). With one such
 * branch it delivers; with several, each branch's id with the cart's articles
 * (number and pieces needed) is handed on for the choice, as the JSON map SameDayCombinationPresenterImpl reads.
 */
public class SameDayServiceImpl implements SameDayService {

    static final int CUTOFF_HOUR = 12;

    private final Clock clock;
    private final BranchRepository branches;
    private final ShoppingCartService cart;

    /** Without the cart: a choice of branches names no articles for them. */
    public SameDayServiceImpl(Clock clock, BranchRepository branches) {
        this(clock, branches, null);
    }

    public SameDayServiceImpl(Clock clock, BranchRepository branches, ShoppingCartService cart) {
        this.clock = clock;
        this.branches = branches;
        this.cart = cart;
    }

    @Override
    public Observable<GetSameDayInfoResult> getSameDayInfo() {
        return Observable.fromCallable(() -> {
            DateTime now = clock.now();
            if (now.getDayOfWeek() >= DateTimeConstants.SATURDAY) {
                throw new WeekendException();
            }
            DateTime cutoff = now.withTime(CUTOFF_HOUR, 0, 0, 0);
            if (now.isAfter(cutoff)) {
                throw new TooLateException(cutoff);
            }
            List<Branch> active = new ArrayList<>();
            for (Branch branch : branches.getBranches(true, null)) {
                if (branch.isSameDay()) {
                    active.add(branch);
                }
            }
            if (active.isEmpty()) {
                throw new NoBranchException();
            }
            GetSameDayDeliveryBranchDataResponse.Timeframe timeframe = new Gson().fromJson("{\"price\": 0, \"deliveryFrom\": \""
                    + cutoff.plusHours(2) + "\", \"deliveryTo\": \"" + cutoff.plusHours(6) + "\"}", GetSameDayDeliveryBranchDataResponse.Timeframe.class);
            if (active.size() == 1) {
                return new GetSameDayInfoResult().setDeliveryBranch(active.get(0).getPlant()).setSelectedTimeframe(timeframe);
            }
            JsonArray articles = new JsonArray();
            GetShoppingCartResponse shown = cart == null ? null : cart.getCachedCart() != null ? cart.getCachedCart()
                    : (GetShoppingCartResponse) cart.loadCart().blockingFirst();
            for (GetShoppingCartResponse.BaseItem item : shown == null ? new ArrayList<GetShoppingCartResponse.BaseItem>() : CartUtils.getBaseItems(shown)) {
                int pu = item instanceof GetShoppingCartResponse.Item ? ((GetShoppingCartResponse.Item) item).getPu() : 1;
                JsonObject article = new JsonObject();
                article.addProperty("number", item.getProduct());
                article.addProperty("stock", AmountFormatter.computeAmount(item.getCount(), Math.max(pu, 1)));
                articles.add(article);
            }
            JsonObject transfer = new JsonObject();
            for (Branch branch : active) {
                transfer.add(branch.getPlant(), articles);
            }
            return new GetSameDayInfoResult().setTransfer(transfer).setSelectedTimeframe(timeframe);
        });
    }
}
