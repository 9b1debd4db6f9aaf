package common;

import com.torlera.core.models.services.GetTokenResponse;
import com.torlera.core.presenters.OnboardingFlow;
import com.torlera.core.services.TokenService;

import io.reactivex.rxjava3.schedulers.Schedulers;

import navigation.NavigationHelper;

/**
 * Opens a store's guide on the host activity's routes: the access token screen of the plant in the
 * guide's display mode, with a token fetched for it. A branch's onboarding flow (Navigator) is its
 * store's guide. Released with the screen that holds it; nothing opens afterwards.
 */
public class HostGuideNavigator implements GuideNavigator, Navigator {

    private NavigationHelper host;
    private final TokenService tokenService;

    public HostGuideNavigator(NavigationHelper host, TokenService tokenService) {
        this.host = host;
        this.tokenService = tokenService;
    }

    @Override
    public void openGuide(String plant, OnboardingFlow flow) {
        tokenService.getToken(plant)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe((GetTokenResponse response) -> {
                    if (host != null) {
                        host.showQrCode(response.getToken(), plant, flow);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void openFlow(String branchId, OnboardingFlow flow) {
        openGuide(branchId, flow);
    }

    /** The token is fetched at once, so a stopped screen leaves no flow waiting. */
    @Override
    public void cancelFlow() {
    }

    @Override
    public void release() {
        host = null;
    }
}
