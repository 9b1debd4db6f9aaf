package com.torlera.core.services;

import com.torlera.core.models.services.LoginResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The session of the logged-in user: login in its several forms, the stored login response and its rights.
 */
public interface LoginService {
    /**
     * How a login ended: CART_MERGE_NECESSARY when the app cart and the account's cart both hold items.
     */
    enum LoginResult { SUCCESSFUL, CART_MERGE_NECESSARY, CART_MERGE_FAILED }

    Observable loginByCustomer(String customerId, String partnerId, String password, String loginType);
    Observable loginByMobile(String mobileNumber, String password, String loginType);
    Observable loginByUserName(String userName, String password, String loginType);
    Observable login(String customerId, String userId, String password, String loginMode);
    Observable login(String token, String secret, String loginMode);
    Observable login(String token);
    Observable resetPassword(String customerId, String partnerId, String userName);
    Observable deactivateUser();
    void logout();
    boolean isLoggedIn();
    LoginResponse getLoginResponse();
    LoginResponse getSession();
    LoginResponse getCurrentLogin();
    LoginResponse getCurrentUser();
    LoginResponse getLogin();
    LoginResponse getUser();
    void saveLoginResponse(LoginResponse loginResponse);
    String getUserToken();
    boolean hasRight(String right);
    boolean isLocationEnabled();
    Boolean isPriceVisible();
}
