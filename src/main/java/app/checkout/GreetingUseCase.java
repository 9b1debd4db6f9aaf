/*
 * Builds the dashboard greeting card. The text is chosen by feature toggle, login state and the
 * current hour, and the sales rep's image is added when a user is logged in.
 */
package app.checkout;

import app.common.FeatureToggles;
import common.Strings;

import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.services.LoginService;

import formatting.NameFormatter;

import java.text.MessageFormat;
import java.util.Calendar;

public class GreetingUseCase {

    private final LoginService session;
    private final FeatureToggles featureToggles;

    public GreetingUseCase(LoginService session, FeatureToggles featureToggles) {
        this.session = session;
        this.featureToggles = featureToggles;
    }

    public DashboardDisplayItem createGreeting() {
        // The hour comes from a calendar in the default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        String text = getGreetingText(hour);

        String imageUrl = null;
        if (session.isLoggedIn()) {
            LoginResponse loginResponse = session.getLoginResponse();
            imageUrl = loginResponse.getSalesRep().getImageUrl();
        }

        DashboardDisplayItem.Greeting greeting = new DashboardDisplayItem.Greeting();
        greeting.setViewType(5);
        greeting.setTitle(text);
        greeting.setSalesRepImageUrl(imageUrl);
        // The image is shown only when a logged-in user's sales rep supplied an image URL, so
        // guests never see one.
        greeting.setDisplayImage(imageUrl != null);
        greeting.setFirstSpiritId("-1");
        return greeting;
    }

    String getGreetingText(int hour) {
        String text;

        // The "wow" toggle overrides all texts based on time and login.
        if (featureToggles.isEnabled("wow")) {
            text = Strings.get("greeting_wow");
        } else {
            boolean loggedIn = session.isLoggedIn();
            String name = "";
            if (loggedIn) {
                LoginResponse.User user = session.getLoginResponse().getUser();
                name = NameFormatter.format(user.getFirstName(), user.getLastName(), user.getSalutation());
            }

            // Hours 0 to 10 count as morning, 11 to 17 as day, and 18 to 23 as evening. At 10:59
            // the morning text is used, at 11:00 the day text.
            if (hour >= 0 && hour < 11) {
                // The name fills the first placeholder and an empty string the second. trim
                // removes spaces left at the ends by empty values.
                text = loggedIn
                        ? MessageFormat.format(Strings.get("greeting_logged_in_morning"), name, "").trim()
                        : Strings.get("greeting_not_logged_in_morning");
            } else if (hour >= 11 && hour < 18) {
                text = loggedIn
                        ? MessageFormat.format(Strings.get("greeting_logged_in_day"), name, "").trim()
                        : Strings.get("greeting_not_logged_in_day");
            } else {
                text = loggedIn
                        ? MessageFormat.format(Strings.get("greeting_logged_in_evening"), name, "").trim()
                        : Strings.get("greeting_not_logged_in_evening");
            }
        }

        return text;
    }
}
