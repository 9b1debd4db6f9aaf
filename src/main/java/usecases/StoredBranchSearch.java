package usecases;

import com.torlera.core.helpers.converters.BranchCombiner;
import com.torlera.core.helpers.converters.BranchConverter;
import com.torlera.core.models.database.Branch;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import platform.BranchRepository;

/**
 * The branch list and the branch search of the branches screen, over the branches stored on the device:
 * the active branches of the given companies (all stored ones when none is given), and the branch rows
 * whose name, street or town hold the search term.
 */
public class StoredBranchSearch implements BranchListRepository, SearchRepository {

    private final BranchRepository branches;

    public StoredBranchSearch(BranchRepository branches) {
        this.branches = branches;
    }

    @Override
    public Observable loadBranches(List countries) {
        return Observable.fromCallable(() -> {
            if (countries.isEmpty()) {
                return branches.getBranches(true, null);
            }
            List<Branch> found = new ArrayList<>();
            for (Object code : countries) {
                found.addAll(Arrays.asList(branches.getBranches(true, (String) code)));
            }
            return found.toArray(new Branch[0]);
        });
    }

    @Override
    public Observable search(SearchRequest request) {
        return Observable.fromCallable(() -> new BranchCombiner().apply(new BranchConverter().apply(branches.getBranches(true, null)),
                request.getQuery(), null, Collections.emptyList(), Optional.empty()).get(0));
    }
}
