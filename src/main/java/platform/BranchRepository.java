package platform;

import com.torlera.core.models.database.Branch;

import java.util.List;

/**
 * The branches and branch countries stored on the device (kept up to date by the branch
 * service). Every caller passes true as the first argument of the list queries.
 */
public interface BranchRepository {

    Branch getBranch(String branchId);

    Branch[] getBranches(boolean activeOnly, String code);

    Object[] getCountries(boolean activeOnly, List<String> locales);
}
