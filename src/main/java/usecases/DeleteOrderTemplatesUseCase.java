package usecases;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Deletes the given order templates.
 */
public interface DeleteOrderTemplatesUseCase {

    Observable delete(List templates);
}
