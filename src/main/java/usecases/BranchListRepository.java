package usecases;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the branches of the given countries.
 */
public interface BranchListRepository {

    Observable loadBranches(List countries);
}
