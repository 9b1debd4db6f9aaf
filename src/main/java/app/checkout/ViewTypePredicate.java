package app.checkout;

import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.models.views.DashboardDisplayItem;

import java.util.function.Predicate;

/**
 * Matches the app-expiration notice, which stands among the header rows of the dashboard.
 */
final class ViewTypePredicate implements Predicate<Object> {

    @Override
    public boolean test(Object item) {
        return ((DashboardDisplayItem) item).getViewType() == DashboardConverter.VIEW_TYPE_APP_EXPIRATION;
    }
}
