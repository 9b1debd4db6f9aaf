/*
 * Keeps a list of multi-scan items in shared state and updates them after a rescan. showProducts
 * registers on the event bus, stores the items and shows them. rescanItem records the item's EAN
 * in the state and opens the scanner. When the bus later delivers a ScanPreviewAddToCartEvent, the
 * item with the recorded EAN is rewritten from the cart item and the list is shown again. destroy
 * unregisters from the bus.
 */
package com.torlera.core.presenters;

import common.EventBusProvider;
import common.Strings;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.MultiScanListState;
import com.torlera.core.models.presenters.PositionMetaData;
import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.MultipleProductDisplayItem;
import com.torlera.core.services.TrackingService;

import platform.ColorResolver;

import views.MultiScanListView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Presenter fuer die Mehrfach-Scan-Listenansicht.
 * Verwaltet eine Liste von MultipleProductDisplayItems, aktualisiert EAN-Werte
 * nach dem Scannen und hebt Eintraege visuell hervor, wenn ein gescannter Artikel
 * in den Warenkorb gelegt wurde.
 */
public class MultiScanListPresenter implements MultipleProductView
{
	private final MultiScanListView view;
	private final TrackingService tracker;
	private final ColorResolver colorResolver;
	private final MultiScanListState state;
	private final CompositeDisposable disposables;

	public MultiScanListPresenter(
		MultiScanListView view,
		TrackingService tracker,
		ColorResolver colorResolver,
		MultiScanListState state)
	{
		this.view = view;
		this.tracker = tracker;
		this.colorResolver = colorResolver;
		this.state = state;
		this.disposables = new CompositeDisposable();
	}

	@Override
	public void showProducts(List<MultipleProductDisplayItem> items)
	{
        EventBusProvider.get().register(this);
        
        state.setDisplayItems(items);

        view.setErrorText(Strings.get("scan_error"));
        view.showItems(items);
	}

	@Override
	public void rescanItem(MultipleProductDisplayItem item)
	{
        // Recorded so onScanPreviewAddToCart can find this item once the scanner returns. It must
        // be set before that event arrives, since replaceScannedItem calls equals on it.
        state.setEanToUpdate(item.getEan());

        ScanMetaData metadata = new ScanMetaData();
		// Example: an item with replacement EAN X is scanned as value X of type EAN; an item
		// without one sends its product value as type ARTICLE.
		metadata.setValue(item.getReplacementEan() != null
			? 
            item.getReplacementEan() : 
            item.getProduct());
		
        metadata.setValueType(item.getReplacementEan() != null
            ? ScanMetaData.ValueType.EAN
            : ScanMetaData.ValueType.ARTICLE);
		metadata.setPositionMetaData(positionMetaDataOf(item));

        view.openScanner(metadata, 1);
	}

    @Subscribe
    public void onScanPreviewAddToCart(BusEvents.ScanPreviewAddToCartEvent scanPreviewAdded)
    {
        List<MultipleProductDisplayItem> items = state.getDisplayItems();
        GetShoppingCartResponse.Item cartItem = scanPreviewAdded.getItem();
        String updateEan = state.getEanToUpdate();
        
        // The returned list is shown but not written back to the state.
        items = replaceScannedItem(items, cartItem, updateEan);

        view.showItems(items);
    }

	@Override
	public void start()
	{
		tracker.trackScreen("MultiScanList");
	}

	@Override
	public void stop()
	{
		disposables.clear();
	}

	@Override
	public void destroy()
	{
		EventBusProvider.get().unregister(this);
        disposables.dispose();
	}

	List<MultipleProductDisplayItem> replaceScannedItem(List<MultipleProductDisplayItem> items, GetShoppingCartResponse.Item cartItem, String eanToUpdate)
    {
		// Copies only the list; the loop still changes the item objects it shares with the state,
		// so the state sees those changes.
		items = new ArrayList<>(items);
        for (MultipleProductDisplayItem displayItem : items)
        {
            // Every item whose EAN equals the recorded one is updated, so duplicates all change.
            // Example: with EANs A and B, B recorded, and a cart item with EAN C, A stays as it is
            // and B becomes C, disabled, with a tick icon and the highlight color.
            if (eanToUpdate.equals(displayItem.getEan()))
            {
                displayItem.setEan(cartItem.getEan());
                displayItem.setDescription(cartItem.getName());
                displayItem.setEnabled(false);
                displayItem.setIcon("interface_tick");
                displayItem.setColor(colorResolver.getHighlightColor());
            }
        }
		
        return items;
    }

	/**
	 * Falls back to an empty PositionMetaData, so the scan metadata never carries null position
	 * data.
	 */
	PositionMetaData positionMetaDataOf(MultipleProductDisplayItem item)
	{
		return item.getPositionMetaData() != null
			? item.getPositionMetaData()
			: new PositionMetaData();
	}
}
