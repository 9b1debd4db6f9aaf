package com.torlera.core.services;

import com.torlera.core.models.services.AuthenticateUserQRResponse;
import com.torlera.core.models.services.DeactivateUserResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.ResetPasswordResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The session of the logged-in user: login in its several forms, the stored login response and its rights.
 */
public interface LoginService {
    /**
     * How a login ended: CART_MERGE_NECESSARY when the app cart and the account's cart both hold items.
     */
    enum LoginResult { SUCCESSFUL, CART_MERGE_NECESSARY, CART_MERGE_FAILED }

    Observable<LoginResult> loginByCustomer(String customerId, String partnerId, String password, String loginType);
    Observable<LoginResult> loginByMobile(String mobileNumber, String password, String loginType);
    Observable<LoginResult> loginByUserName(String userName, String password, String loginType);
    Observable<LoginResult> login(String customerId, String userId, String password, String loginMode);
    Observable<LoginResult> login(String token, String secret, String loginMode);
    Observable<AuthenticateUserQRResponse> login(String token);
    Observable<ResetPasswordResponse> resetPassword(String customerId, String partnerId, String userName);
    Observable<DeactivateUserResponse> deactivateUser();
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
