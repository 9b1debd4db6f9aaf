package app.checkout;

import com.torlera.core.models.usecases.GetPackagingUnitsParams;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The packaging units an article is sold in.
 */
public interface PackagingUnitsUseCase {

    Observable<List> getPackagingUnits(GetPackagingUnitsParams params);
}
