package usecases;

import io.reactivex.rxjava3.core.Observable;

/**
 * Finds the branches that can fulfil a cart in the requested way.
 */
public interface BranchCartService {

    Observable searchBranches(OptionsRequests request);
}
