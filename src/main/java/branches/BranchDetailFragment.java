package branches;

import android.os.Bundle;
import base.RouteFragment;
import com.torlera.core.models.database.Branch;

/**
 * The branch detail screen (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class BranchDetailFragment extends RouteFragment {

    public static BranchDetailFragment newInstance(Branch branch, String retailerKey) {
        Bundle arguments = new Bundle();
        arguments.putString("plant", branch.getPlant());
        arguments.putString("branch", branch.getBranch());
        arguments.putString("address", branch.getAddress());
        arguments.putString("zip", branch.getZip());
        arguments.putString("location", branch.getLocation());
        arguments.putString("phone", branch.getPhone());
        arguments.putString("email", branch.getEmail());
        arguments.putString("retailer_key", retailerKey);
        return withArguments(new BranchDetailFragment(), arguments);
    }

    /** The branch by its number alone (as the chat names it), opened from source. */
    public static BranchDetailFragment newInstance(String plant, String source) {
        Bundle arguments = new Bundle();
        arguments.putString("plant", plant);
        arguments.putString("source", source);
        return withArguments(new BranchDetailFragment(), arguments);
    }
}
