/*
 * Looks the branch up inside fromCallable, so the repository is read on subscription and any
 * exception reaches the subscriber as an error. The rows mix quick actions, event objects and
 * buttons in a fixed order, hence List<Object>.
 */
package app.checkout;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.views.BranchDetailDisplayItem;

import common.Strings;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import platform.BranchRepository;

/**
 * The rows of a branch's detail: its quick actions (call, mail, route, add to contacts) for the
 * contact data it has, its events, then the Scan &amp; Go button of a branch with the self-checkout app and the
 * access-token button of a 24-hour branch.
 */
public class QuadrilateralScaler {

    private final BranchRepository branches;

    public QuadrilateralScaler(BranchRepository branches) {
        this.branches = branches;
    }

    public Observable<List<Object>> loadDetails(String branchNr) {
        return Observable.fromCallable(() -> rows(branches.getBranch(branchNr)));
    }

    private static List<Object> rows(Branch branch) {
        // An unknown branch number fails the stream with IllegalArgumentException instead of
        // emitting an empty list.
        if (branch == null) {
            throw new IllegalArgumentException("no branch");
        }
        List<Object> rows = new ArrayList<>();
        // Phone and mail actions are added only for non-empty values, while the route and contact
        // actions are always added.
        if (!isEmpty(branch.getPhone())) {
            rows.add(new BranchDetailDisplayItem.QuickAction(BranchDetailDisplayItem.QuickAction.QuickActionType.PHONE, Strings.get("branch_single_phone"), branch.getPhone()));
        }
        if (!isEmpty(branch.getEmail())) {
            rows.add(new BranchDetailDisplayItem.QuickAction(BranchDetailDisplayItem.QuickAction.QuickActionType.MAIL, Strings.get("branch_single_email"), branch.getEmail()));
        }
        // The route text joins address, zip and location, so address A, zip Z and location L give
        // "A, Z L".
        rows.add(new BranchDetailDisplayItem.QuickAction(BranchDetailDisplayItem.QuickAction.QuickActionType.ROUTE, Strings.get("branch_single_route"),
                branch.getAddress() + ", " + branch.getZip() + " " + branch.getLocation()));
        rows.add(new BranchDetailDisplayItem.QuickAction(BranchDetailDisplayItem.QuickAction.QuickActionType.ADD_TO_CONTACT, Strings.get("branch_single_add_contact"),
                branch.getBranch()));
        // Events are added as the branch holds them, between the quick actions and the buttons.
        rows.addAll(branch.getEvents());
        // A branch can get both buttons, with Scan & Go before the token button; neither button
        // carries a value.
        if (branch.isSelfCheckoutApp()) {
            rows.add(new BranchDetailDisplayItem.BranchButton(BranchDetailDisplayItem.BranchButton.ButtonType.SCAN_AND_GO,
                    Strings.get("scan_and_go_title"), null));
        }
        if (branch.isWuerth24()) {
            rows.add(new BranchDetailDisplayItem.BranchButton(BranchDetailDisplayItem.BranchButton.ButtonType.OPEN_TOKEN,
                    Strings.get("branch_open_token"), null));
        }
        return rows;
    }

    /**
     * A null string counts as empty, so a missing phone or mail adds no action.
     */
    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
