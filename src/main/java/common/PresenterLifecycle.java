package common;

import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.presenters.ProfileView;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide session that screens share: the logged-in customer with the credentials the app
 * logs in again with, the login response, the company, the session and guest ids, and the
 * presenters registered while their screen is shown.
 */
public final class PresenterLifecycle {

    private static final List<Object> presenters = new CopyOnWriteArrayList<>();
    private static final String guestId = UUID.randomUUID().toString();
    private static String customerId;
    private static String userId;
    private static String password;
    private static String token;
    private static String companyCode;
    private static String sessionId;
    private static LoginResponse loginResponse;

    private PresenterLifecycle() {
    }

    public static void register(Object presenter) {
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    public static void unregister(Object presenter) {
        presenters.remove(presenter);
    }

    /**
     * Starts a session for the customer; a new session id is made for it.
     */
    public static void login(String customerId, String userId, String mobileNumber, String userName,
                             String password, LoginResponse loginResponse) {
        PresenterLifecycle.customerId = customerId;
        PresenterLifecycle.userId = userId;
        PresenterLifecycle.password = password;
        PresenterLifecycle.loginResponse = loginResponse;
        PresenterLifecycle.sessionId = UUID.randomUUID().toString();
        notifyListeners(true);
    }

    /**
     * Ends the session (log-out): its login response and password are forgotten.
     */
    public static void logout() {
        PresenterLifecycle.password = null;
        PresenterLifecycle.loginResponse = null;
        notifyListeners(false);
    }

    /**
     * Tells the registered presenters that the session started or ended, on the main thread: auth
     * state listeners, session listeners and, on a log-out, the profile.
     */
    private static void notifyListeners(boolean loggedIn) {
        BackgroundScheduler.mainThread().scheduleDirect(() -> {
            for (Object presenter : presenters) {
                if (presenter instanceof AuthStateListener && loggedIn) {
                    ((AuthStateListener) presenter).onAuthStateChanged("login");
                } else if (presenter instanceof AuthStateListener) {
                    ((AuthStateListener) presenter).onAuthStateCleared();
                }
                if (presenter instanceof SessionListener && loggedIn) {
                    ((SessionListener) presenter).onAppResumed();
                } else if (presenter instanceof SessionListener) {
                    ((SessionListener) presenter).onSessionExpired(null);
                }
                if (presenter instanceof ProfileView && !loggedIn) {
                    ((ProfileView) presenter).onLogout();
                }
            }
        });
    }

    public static boolean hasSession() {
        return loginResponse != null;
    }

    /**
     * The login response of the session, null without one.
     */
    public static LoginResponse getInstance() {
        return loginResponse;
    }

    public static String getCustomerId() {
        return customerId;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getPassword() {
        return password;
    }

    public static String getToken() {
        return token;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getGuestId() {
        return guestId;
    }

    public static String getCompanyCode() {
        return companyCode;
    }

    public static void setCompanyCode(String companyCode) {
        PresenterLifecycle.companyCode = companyCode;
    }
}
