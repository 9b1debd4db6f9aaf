/*
 * Shows the user's receipts with a type filter and a sort that persists across visits.
 * showReceiptList registers on the event bus and loads the default query: open receipts with the
 * saved sort. loadReceipts pairs the service response with the company config through the
 * converter, sorts the result and shows it on the main thread. loadingQuery, interruptedQuery and
 * unlockPending link the lifecycle calls: stop remembers an unfinished load and cancels it, and
 * start reloads either the default query after an unlock event or the interrupted query. Sort
 * changes re-sort the cached receipts without a new request.
 */
package com.torlera.core.presenters;

import errors.MissingRightException;
import errors.NoReceiptsException;

import common.BackgroundScheduler;
import common.EventBusProvider;
import utils.ReceiptSorter;
import common.Strings;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.ReceiptOverviewConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.GetReceiptsQuery;
import com.torlera.core.models.presenters.ReceiptSortType;
import com.torlera.core.models.presenters.ReceiptType;
import com.torlera.core.models.presenters.SortDirection;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetReceiptOverviewResponse;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptOverviewDisplayItem;
import com.torlera.core.models.views.ReceiptTypeOption;
import com.torlera.core.models.views.SortOption;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.ReceiptService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import platform.PermissionChecker;
import platform.PreferencesStore;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.presenter.ReceiptListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter fuer die Belegübersicht.
 */
public class ReceiptOverviewPresenter implements ReceiptsOverviewView
{
	private final ReceiptListView view;
	private final TrackingService tracker;
	private final ReceiptService receiptService;
	private final ConfigService config;
	private final ReceiptOverviewConverter combiner;
	private final PermissionChecker permissions;
	private final PreferencesStore preferences;
	private final CompositeDisposable disposables;

	/**
	 * Set by onReceiptsUnlocked; start consumes it and then loads the default query instead of any
	 * interrupted one.
	 */
	private boolean unlockPending;

	/**
	 * Query of the receipt load that has not yet delivered a result or an error.
	 */
	private GetReceiptsQuery loadingQuery;

	/**
	 * Query of a receipt load that stop cancelled; start loads it again.
	 */
	private GetReceiptsQuery interruptedQuery;

    /**
     * Minimum delay, in milliseconds, before a loaded response is passed on; it is
     * package-private, so code in this package can change it.
     */
    int refreshIntervalMillis = 500;

	public ReceiptOverviewPresenter(
		ReceiptListView view,
		TrackingService tracker,
		ReceiptService receiptService,
		ConfigService config,
		ReceiptOverviewConverter combiner,
		PermissionChecker permissions,
		PreferencesStore preferences)
	{
		this.view = view;
		this.tracker = tracker;
		this.receiptService = receiptService;
		this.config = config;
		this.combiner = combiner;
		this.permissions = permissions;
		this.preferences = preferences;
		this.disposables = new CompositeDisposable();
	}
	
	@Override
	public void showReceiptList()
	{
        // Lets onReceiptsUnlocked receive events until destroy unregisters.
        EventBusProvider.get().register(this);
        
        // Built once and shared by the query display, the sort options and the load, so all three
        // show the same type and sort.
        GetReceiptsQuery query = defaultQuery();
        
        view.showQuery(query);
		view.setTitle(Strings.get("profile_receipts"));
		
		view.showReceiptTypeOptions(receiptTypeOptions());
        view.showSortOptions(Strings.get("receipt_filter_sort_type_title"), 
            sortOptions(query));
        
        loadReceipts(query);
	}
	
	@Override
	public void start()
	{
		tracker.trackScreen("ReceiptOverview");

        // Read and cleared first, so an interrupted query is reloaded at most once and is dropped
        // when an unlock forces the default query.
        GetReceiptsQuery interrupted = interruptedQuery;
        interruptedQuery = null;

        if (unlockPending)
        {
            unlockPending = false;
            loadReceipts(defaultQuery());
        }
        else if (interrupted != null)
        {
            loadReceipts(interrupted);
        }
	}

    @Override
	public void stop()
	{
		// loadingQuery is still set only if the load has not delivered yet, so after a finished
		// load this stores null and start loads nothing. clear then cancels the pending request
		// without calling its handlers.
		interruptedQuery = loadingQuery;
		disposables.clear();
	}

	@Override
	public void destroy()
	{
        EventBusProvider.get().unregister(this);
		disposables.dispose();
	}
	
	@Override
	public void showFilteredReceipts(ReceiptType receiptType, GetReceiptsQuery query)
	{
		// Picking the type already in the query does nothing, so the current or pending result
		// stays.
		if (receiptType == query.getReceiptType())
			return;
		
		// Cancels an unfinished load, so its older result cannot arrive after the new one.
		disposables.clear();
		
		// The passed query is changed in place, so the caller's object carries the new type.
		query.setReceiptType(receiptType);
		view.showQuery(query);
		loadReceipts(query);
	}
	
	@Override
	public void showSortedReceipts(ReceiptSortType sortType, GetReceiptsQuery query, List<ReceiptOverviewDisplayItem> cachedReceipts)
	{
        // Example: RECEIPT_DATE DESC with RECEIPT_DATE picked becomes ASC. Picked again it becomes
        // DESC, since only DESC flips. Picking VALUE from any state starts at DESC.
        if (query.getSortType() == sortType && query.getSortDirection() == SortDirection.DESC)
            query.setSortDirection(SortDirection.ASC);
        else
            query.setSortDirection(SortDirection.DESC);
        
        query.setSortType(sortType);

        // Stored by enum name, so savedSortType and savedSortDirection can restore both through
        // valueOf on the next defaultQuery.
        preferences.putString(
        		"preferences_receipt_sort_type",
        		sortType.name());

        preferences.putString(
        		"preferences_receipt_sort_direction",
        		query.getSortDirection().name());

        view.showQuery(query);

        view.showSortOptions(Strings.get("receipt_filter_sort_type_title"), 
        		sortOptions(query));
        
        // Re-sorts the receipts already on screen instead of loading them again; sorting runs on
        // the io scheduler and the list reaches the view on the main thread.
        disposables.add(
        		Observable
					.just(true)
					.map(t -> sortWithType(cachedReceipts, sortType, query, t))
					.observeOn(BackgroundScheduler.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(view::showReceipts));
	}
	
	@Override
	public void showEmptyReceipts()
	{
		view.showEmptyReceipts();
	}
	
	@Override
	public void downloadReceipt(ReceiptOverviewDisplayItem receipt)
	{
		// Example: the title "Invoice 42" gives "Invoice_42.pdf"; only spaces are replaced.
		String filename = receipt
			.getTitle()
			.replace(" ", "_") + ".pdf";
		
		// Without storage permission the download moves into the permission callback, and tracking
		// happens there too, so a refused request is never tracked.
		if (!permissions.isGranted(PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE))
        {
            requestStoragePermission(receipt.getDownloadUrl(), filename, receipt.getReceiptNo());
            return;
        }

		tracker.trackReceiptDownload(receipt.getReceiptNo(), "receiptoverview");
        view.downloadFile(receipt.getDownloadUrl(), filename);
	}

    @Override
	public void openReceipt(ReceiptOverviewDisplayItem receipt)
	{
		view.openReceiptDetail(receipt.getReceiptNo(), receipt.getReceiptDate(), "ReceiptOverview");
	}

    /**
     * The callback receives whether permission was granted and passes it on, together with the
     * download details it captured.
     */
    void requestStoragePermission(String downloadUrl, String filename, String receiptNo)
    {
        permissions.requestPermission(
	        Strings.get("downloads_extstorage_perm_expl_message"),
	        PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE,
	        (granted) -> downloadAfterPermission(receiptNo, downloadUrl, filename, granted));
    }

    private void downloadAfterPermission(String receiptNo, String downloadUrl, String filename, boolean granted)
    {
        if (granted)
        {
            tracker.trackReceiptDownload(receiptNo, "receiptoverview");
            view.downloadFile(downloadUrl, filename);
        }
        else
        {
            // On refusal the explanation title and message appear instead of a download.
            view.showMessageDialog(
                Strings.get("downloads_extstorage_perm_expl_title"),
                Strings.get("downloads_extstorage_perm_expl_message"));
        }
    }

    @Subscribe
    public void onReceiptsUnlocked(BusEvents.UnlockReceiptsEvent receiptsUnlocked)
    {
        // Only sets a flag; the reload waits for the next start, so an event that arrives while
        // stopped loads nothing at that moment.
        this.unlockPending = true;
    }

    /**
     * Always starts with open receipts, whatever type was filtered before, but uses the persisted
     * sort type and direction.
     */
    GetReceiptsQuery defaultQuery()
	{
		return new GetReceiptsQuery(
				
			ReceiptType.OPEN,

			savedSortType(),

			savedSortDirection());
	}

    SortDirection savedSortDirection()
    {
        try
        {
            // A missing entry reads the DESC default. An unknown stored name makes valueOf throw
            // IllegalArgumentException, which is caught below and also gives DESC.
            String savedValue = preferences.getString(
					"preferences_receipt_sort_direction",
					SortDirection.DESC.name());
            return SortDirection.valueOf(savedValue);
        }
        catch (IllegalArgumentException illegalArgument)
        {
            return SortDirection.DESC;
        }
    }

    ReceiptSortType savedSortType()
    {
        try
        {
            // Same fallback as the direction: a missing or unknown name gives RECEIPT_DATE.
            String savedValue = preferences.getString(
				    "preferences_receipt_sort_type",
				    ReceiptSortType.RECEIPT_DATE.name());

            return ReceiptSortType.valueOf(savedValue);
        }
        catch (IllegalArgumentException illegalArgument)
        {
            return ReceiptSortType.RECEIPT_DATE;
        }
    }

    List<ReceiptTypeOption> receiptTypeOptions()
	{
		// OPEN is listed first and ALL second, and the view receives them in this order.
		List<ReceiptTypeOption> options = new ArrayList<>();
        options.add(new ReceiptTypeOption(
            ReceiptType.OPEN, Strings.get("receipt_filter_receipt_type_open")));
        
        options.add(new ReceiptTypeOption(
            ReceiptType.ALL, Strings.get("receipt_filter_receipt_type_all")));

        return options;
	}

    List<SortOption> sortOptions(GetReceiptsQuery query)
    {
        List<SortOption> options = new ArrayList<>();
        options.add(new SortOption(ReceiptSortType.RECEIPT_DATE, Strings.get("receipt_filter_sort_type_receipt_date")));
        options.add(new SortOption(ReceiptSortType.DUE_DATE, Strings.get("receipt_filter_sort_type_due_date")));
        options.add(new SortOption(ReceiptSortType.VALUE, Strings.get("receipt_detail_sum")));

        // Only the option matching the query's sort type is marked selected and given the current
        // direction, so the view can show which way it sorts.
        for (SortOption option : options)
        {
            if (option.getSortType() == query.getSortType())
            {
                option.setSelected(true);
                option.setSortDirection(query.getSortDirection());
            }
        }

        return options;
    }
    
    void loadReceipts(GetReceiptsQuery query)
    {
    	// Recorded before the request so stop can capture it as interrupted; showReceipts and
    	// showLoadError reset it to null.
    	loadingQuery = query;
    	view.showLoading();
        
        // Die Antwort wird fruehestens nach refreshIntervalMillis weitergegeben
        Observable<GetReceiptOverviewResponse> receipts = Observable.zip(
            receiptService.getReceipts(query.getReceiptType()),
            Observable.timer(
				refreshIntervalMillis, 
				TimeUnit.MILLISECONDS),
            (sources, ticks) -> keepResponse(sources, ticks));
        
        // The config is read once here, when the load starts. zip emits once, at the later of the
        // response and the single timer tick: with a 500 ms interval, a response after 120 ms
        // passes on at 500 ms, and one after 900 ms at 900 ms.
        Observable<ConfigResponse.CompanyConfig> configuration = Observable.just(config.getConfig());
        
        // The combiner joins the response and the company config into display items, which are
        // then sorted by the query's type and direction; results and errors both reach the view on
        // the main thread.
        disposables.add(
        		Observable
					.combineLatest(receipts, configuration, combiner)
					.map(t -> sortReceipts(query, t))
					.observeOn(BackgroundScheduler.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(
								
						t -> showReceipts(t),

						t -> showLoadError(t)));
    }

    /**
     * The timer tick only sets the timing; the response passes through unchanged.
     */
    private static GetReceiptOverviewResponse keepResponse(GetReceiptOverviewResponse source, Long tick)
    {
        return source;
    }

    private static List<ReceiptOverviewDisplayItem> sortReceipts(GetReceiptsQuery query, List<ReceiptOverviewDisplayItem> source)
    {
        return ReceiptSorter.sort(
			        source,
			        query.getSortType(),
			        query.getSortDirection());
    }

    /**
     * Sorts by the newly picked type and the query's direction, which has already been toggled by
     * then.
     */
    private static List<ReceiptOverviewDisplayItem> sortWithType(
            List<ReceiptOverviewDisplayItem> cachedReceipts, ReceiptSortType sortType, GetReceiptsQuery query, Boolean hasChanged)
    {
        return ReceiptSorter.sort(
			        cachedReceipts,
			        sortType,
			        query.getSortDirection());
    }

    private void showReceipts(List<ReceiptOverviewDisplayItem> receipts)
    {
        loadingQuery = null;
        view.hideLoading();
		view.showFilters();
        view.showReceipts(receipts);
    }

    private void showLoadError(Throwable throwable)
    {
        throwable.printStackTrace();

        loadingQuery = null;
        view.hideLoading();
        view.showError(toErrorText(throwable));
        
        // Filters are shown again for every error except MissingRightException.
        if (!(throwable instanceof MissingRightException))
        {
            view.showFilters();
        }
    }

    /**
     * Checks are made in order and the first match wins; only the missing-right text carries a
     * fourth string.
     */
    ErrorText toErrorText(Throwable throwable)
    {
        if (throwable instanceof MissingRightException)
        {
            return new ErrorText(
                "web_warning",
                Strings.get("receipt_overview_error_title_missing_right"),
                Strings.get("receipt_overview_error_description_missing_right"),
                Strings.get("receipt_overview_error_button_title_missing_right"));
        }

        if (throwable instanceof NoReceiptsException)
        {
            return new ErrorText(
                "wuerth_filter",
                Strings.get("receipt_overview_error_title_no_receipts"),
                Strings.get("receipt_overview_error_description_no_receipts"));
        }

        return new ErrorText(
            "web_warning",
            Strings.get("receipt_overview_error_title_unknown"),
            Strings.get("receipt_overview_error_description_unknown"));
    }
}
