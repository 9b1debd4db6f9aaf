package app.checkout;

import ac.NoBranchException;
import ac.TooLateException;
import ac.WeekendException;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.usecases.GetSameDayInfoResult;
import com.torlera.core.services.Clock;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import io.reactivex.rxjava3.core.Observable;

import platform.BranchRepository;

/**
 * Same-day delivery from the company's branches: on weekdays, ordered before the cut-off at noon. With one
 * active branch it delivers; with several, their ids (comma separated) are handed on for the choice.
 */
public class SameDayServiceImpl implements SameDayService {

    static final int CUTOFF_HOUR = 12;

    private final Clock clock;
    private final BranchRepository branches;

    public SameDayServiceImpl(Clock clock, BranchRepository branches) {
        this.clock = clock;
        this.branches = branches;
    }

    @Override
    public Observable<GetSameDayInfoResult> getSameDayInfo() {
        return Observable.fromCallable(() -> {
            DateTime now = clock.now();
            if (now.getDayOfWeek() >= DateTimeConstants.SATURDAY) {
                throw new WeekendException();
            }
            DateTime cutoff = now.withTime(CUTOFF_HOUR, 0, 0, 0);
            if (now.isAfter(cutoff)) {
                throw new TooLateException(cutoff);
            }
            Branch[] active = branches.getBranches(true, null);
            if (active.length == 0) {
                throw new NoBranchException();
            }
            if (active.length == 1) {
                return new GetSameDayInfoResult().setDeliveryBranch(active[0].getBranch());
            }
            StringBuilder ids = new StringBuilder();
            for (Branch branch : active) {
                ids.append(ids.length() == 0 ? "" : ",").append(branch.getBranch());
            }
            return new GetSameDayInfoResult().setTransfer(ids.toString());
        });
    }
}
