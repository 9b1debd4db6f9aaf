package app.checkout;

import com.torlera.core.models.services.GetDashboardResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The branch entries of the dashboard: entries of type BRANCHEVENT come first, in their order, so
 * the events of the user's branch lead the list; the other entries follow unchanged.
 */
public class BranchSource {

    public List addBranchItems(List items) {
        List sorted = new ArrayList();
        List others = new ArrayList();
        for (Object item : items) {
            if (item instanceof GetDashboardResponse && "BRANCHEVENT".equals(((GetDashboardResponse) item).getType())) {
                sorted.add(item);
            } else {
                others.add(item);
            }
        }
        sorted.addAll(others);
        return sorted;
    }
}
