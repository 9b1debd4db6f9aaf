/*
 * Shows the logged-in user's customer card in two ways. showContent asks the card service to
 * generate a card image on the io scheduler and shows the returned bytes on the main thread behind
 * a progress dialog. hideLoading builds display items from the stored login response and asks the
 * view to render them as a barcode or QR code, depending on configuration.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.helpers.converters.CustomerCardConverter;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.CustomerCardService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.schedulers.Schedulers;

import views.CustomerCardView;

import java.util.List;

/**
 * Presenter fuer die Kundenkarte.
 * Steuert QR-Code/Barcode-Anzeige.
 */
public class CustomerCardPresenter implements ContentView
{
	private final CustomerCardView documentView;
	private final LoginService loginService;
	private final CustomerCardService customerCardService;
	private final TrackingService tracker;
	private final ConfigService config;
	private final CustomerCardConverter converter;

	public CustomerCardPresenter(
			CustomerCardView documentView,
			LoginService loginService,
			CustomerCardService customerCardService,
			TrackingService tracker,
			ConfigService config,
			CustomerCardConverter converter)
	{
		this.documentView = documentView;
		this.loginService = loginService;
		this.customerCardService = customerCardService;
		this.tracker = tracker;
		this.config = config;
		this.converter = converter;
	}

	@Override
	public void showContent()
	{
    	  documentView.showProgressDialog(Strings.get("applications_gluefinder_please_wait"));

    	  customerCardService
		          .generateCard()
		          .subscribeOn(Schedulers.io())
		          .observeOn(BackgroundScheduler.mainThread())
		          .subscribe(this::showCard, this::showCardError);
	}

	/**
	 * The card is tracked with the source "manual" only when generation succeeds; the progress
	 * dialog is closed before the image is shown.
	 */
	private void showCard(byte[] data)
	{
		tracker.trackCustomerCard("manual");
		documentView.hideProgressDialog();
	    documentView.showCardImage(data);
    }

	/**
	 * Prints the stack trace and swaps the progress dialog for a fixed generation-error text; the
	 * throwable's own details do not reach the view.
	 */
	private void showCardError(Throwable throwable)
	{
		throwable.printStackTrace();

		documentView.hideProgressDialog();
		documentView.showError(
            Strings.get("customer_card_error_generating"));
	}

	@Override
	public void hideLoading()
	{
		LoginResponse user = loginService.getLoginResponse();
		List items = converter.convert(user);

		// Example: isCustomerCardAsBarcode true yields the type "CODE128", false yields "QRCODE";
		// this string goes to showCustomerCard together with the items.
		boolean asBarcode = config.getConfig().isCustomerCardAsBarcode();
		String type = asBarcode ? "CODE128" : "QRCODE";

		documentView.showCustomerCard(items, type);
	}

	@Override
	public void start()
	{
		tracker.trackScreen("CustomerCard");
	}
}
