/*
 * Reads the base items of the cached cart, asks the stock service for one plant's stock of their
 * products, and picks that plant's entry from the answer. The branch's plant code is both the only
 * plant in the query and the key findStock matches against each returned entry's branch ID.
 */
package app.checkout;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.BranchStockResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.StockService;

import common.CartUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stock a branch holds of the articles in the cart (the cart last loaded). A branch the answer
 * doesn't name holds none.
 */
public class BranchStockLoader {

    private final StockService stockService;
    private final ShoppingCartService cartService;

    public BranchStockLoader(StockService stockService, ShoppingCartService cartService) {
        this.stockService = stockService;
        this.cartService = cartService;
    }

    /**
     * Product numbers are collected in cart order, one per base item, with repeats passed on as
     * they appear.
     */
    public Observable<BranchStockResponse.BranchStock> loadBranchStock(Branch branch) {
        List<String> products = new ArrayList<>();
        for (GetShoppingCartResponse.BaseItem item : CartUtils.getBaseItems(cartService.getCachedCart())) {
            products.add(item.getProduct());
        }
        return stockService.getBranchStock(Collections.singletonList(branch.getPlant()), products)
                .map(response -> findStock(response, branch.getPlant()));
    }

    /**
     * The first entry whose branch ID equals the plant code wins. A null list or no match yields a
     * new empty BranchStock instead of null, which RxJava 3 would not let map emit.
     */
    private static BranchStockResponse.BranchStock findStock(BranchStockResponse response, String branchId) {
        if (response.getBranchStock() != null) {
            for (BranchStockResponse.BranchStock stock : response.getBranchStock()) {
                if (branchId.equals(stock.getBranchID())) {
                    return stock;
                }
            }
        }
        return new BranchStockResponse.BranchStock();
    }
}
