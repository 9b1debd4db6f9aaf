package common;

import com.torlera.core.models.services.GetTokenResponse;
import com.torlera.core.presenters.OnboardingFlow;
import com.torlera.core.services.TokenService;

import io.reactivex.rxjava3.schedulers.Schedulers;

import navigation.NavigationHelper;

/**
 * Opens a store's guide on the host activity's routes: the access token screen of the plant in the
 * guide's display mode, with a token fetched for it.
 */
public class HostGuideNavigator implements GuideNavigator {

    private final NavigationHelper host;
    private final TokenService tokenService;

    public HostGuideNavigator(NavigationHelper host, TokenService tokenService) {
        this.host = host;
        this.tokenService = tokenService;
    }

    @Override
    public void openGuide(String plant, OnboardingFlow flow) {
        tokenService.getToken(plant)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.get())
                .subscribe((GetTokenResponse response) -> host.showQrCode(response.getToken(), plant, flow),
                        Throwable::printStackTrace);
    }
}
