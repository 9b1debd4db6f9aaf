/*
 * Checks the product variations presenter against a class-wide ShopBackend: opening the "screws"
 * category with no filters lists its products and one filter per attribute, and choosing a filter
 * value narrows the products. The view is a Recorder proxy, and the lists are read from the
 * arguments of its recorded calls.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import app.checkout.ProductVariationsUseCase;
import app.presenter.ProductVariationsScreen;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.AttributeMapper;
import com.torlera.core.helpers.converters.VariationMapper;
import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.ModelFilterItem;
import com.torlera.core.models.views.ModelProductItem;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Recorder;

/**
 * Variations: a model's products are listed with a filter per attribute; choosing a value leaves
 * the products that have it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductVariationsPresenterTest {

    /**
     * Started once before the class and stopped after it.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aChosenValueLeavesTheProductsThatHaveIt() throws Exception {
        Recorder view = new Recorder(null);
        ProductVariationsPresenter presenter = new ProductVariationsPresenter(view.as(ProductVariationsScreen.class),
                new Recorder(null).as(TrackingService.class), new ProductVariationsUseCase(new WebShopServiceImpl(
                new RemoteClient("http://127.0.0.1:" + backend.port())), new VariationMapper(), new AttributeMapper()), null);

        // An empty filter map means no value is chosen yet, so every product of the category is
        // listed.
        presenter.navigateToVariations(new ProductVariationsNavigationParams().setCategoryId("screws").setFilterMap(new HashMap<>()));
        // Waits for showProducts, then reads showModelProducts and showFilters, which are expected
        // to be recorded by then.
        view.await("showProducts");
        List<ModelProductItem> products = (List<ModelProductItem>) view.args("showModelProducts", 0)[0];
        List<ModelFilterItem> filters = (List<ModelFilterItem>) view.args("showFilters", 0)[0];
        assertEquals(2, products.size());
        assertEquals("Dimension", filters.get(0).getFilterName());

        // Picks "6 x 60 mm" on the first filter, Dimension; the current filters, products and
        // category are passed back in.
        presenter.showVariationFilters(filters.get(0), "6 x 60 mm", filters, products, "screws");
        // Read without waiting, so the narrowed list is expected to be recorded before
        // showVariationFilters returns.
        List<ModelProductItem> left = (List<ModelProductItem>) view.args("showProducts", 1)[0];
        assertEquals(1, left.size());
        assertEquals("Wood screw 6x60", left.get(0).getProductName());
        presenter.destroy();
    }
}
