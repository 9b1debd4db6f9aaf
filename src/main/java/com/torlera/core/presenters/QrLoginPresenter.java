/*
 * Logs a user in with a QR token. login shows a loading message and zips the login request with a
 * timer, so the success message never appears before timeoutMillis has passed. It then waits
 * timeoutMillis more and dismisses the view. showOrder and showOrderError start login only while
 * the session is logged in. Otherwise showOrderError sets the WANTS_TO_LOGIN flag and sends the
 * user to the login screen.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.FlagStore;
import common.Strings;

import com.torlera.core.models.services.AuthenticateUserQRResponse;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import views.OrderView;

import java.util.concurrent.TimeUnit;

public class QrLoginPresenter implements OrderPresenter {

    private final com.torlera.core.services.LoginService session;
    private final TrackingService analytics;
    private final OrderView view;
    private final CompositeDisposable disposables;
    private final FlagStore loginFlags;
    /**
     * Minimum duration of the login request and delay before the view is dismissed, in milliseconds.
     */

    int timeoutMillis = 1000;

    public QrLoginPresenter(OrderView view, TrackingService analytics, LoginService session, FlagStore loginFlags) {
        this.view = view;
        this.analytics = analytics;
        this.session = session;
        this.loginFlags = loginFlags;
        disposables = new CompositeDisposable();
    }

    /**
     * Returns the response unchanged so it can be used inside map, where it shows the success text
     * on the main thread.
     */
    private com.torlera.core.models.services.AuthenticateUserQRResponse onLoginSucceeded(com.torlera.core.models.services.AuthenticateUserQRResponse item) {
        analytics.trackLogin();
        view.showSuccess(Strings.get("STR_Login_Succeed_Title"));
        return item;
    }

    private void dismissLoginView(com.torlera.core.models.services.AuthenticateUserQRResponse it) {
        view.dismiss();
    }

    private void onLoginError(Throwable e) {
        e.printStackTrace();
        String message = Strings.get("wuerthapp_error_unknown");
        view.showError(message);
    }

    /**
     * Combiner for zip that keeps the login response and drops the timer's tick value.
     */
    private static com.torlera.core.models.services.AuthenticateUserQRResponse passResponse(com.torlera.core.models.services.AuthenticateUserQRResponse item, Long ignored) {
        return item;
    }

    /**
     * With timeoutMillis at 1000, a response after 300 ms is emitted at 1000 ms and the view is
     * dismissed at about 2000 ms. A response after 1500 ms is emitted at 1500 ms and dismissed at
     * about 2500 ms. Errors from the login request skip map, and delay does not hold them back, so
     * they reach onLoginError directly. delay emits on its own scheduler, which is why observeOn
     * is applied a second time.
     */
    void login(String token) {
        view.showLoading(Strings.get("login_loading"));
        disposables.add(
            Observable.zip(
                session.login(token),
                Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS),
                QrLoginPresenter::passResponse
            )
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .map(QrLoginPresenter.this::onLoginSucceeded)
                .delay(timeoutMillis, TimeUnit.MILLISECONDS)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(this::dismissLoginView, this::onLoginError)
        );
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showOrderError(String error) {
        // The string argument is used as the QR login token.
        if (session.isLoggedIn()) {
            login(error);
        } else {
            loginFlags.setFlag("WANTS_TO_LOGIN");
            view.navigateToLogin();
        }
    }

    @Override
    public void hideLoading() {
        view.showLoginPrompt(
            "wuerth_qr_code",
            Strings.get("qr_code_login_title"),
            Strings.get("qr_code_login_description"),
            Strings.get("login_now")
        );
    }

    @Override
    public void showOrder(String text) {
        analytics.trackScreen("QRCodeLogin");
        // Login starts only when the session is logged in and the FlagStore lookup for
        // WANTS_TO_LOGIN, called with true, returns true.
        if (session.isLoggedIn() && loginFlags.getFlag("WANTS_TO_LOGIN", true)) {
            login(text);
        }
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }
}
