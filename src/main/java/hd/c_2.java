package hd;

import java.util.Objects;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class c_2 implements io.reactivex.rxjava3.disposables.Disposable, io.reactivex.rxjava3.disposables.DisposableContainer {

    /** The currently held disposables. */
    List<io.reactivex.rxjava3.disposables.Disposable> b;

    /** Set once this container has been disposed. */
    volatile boolean c;

    /** Removes the disposable without disposing it. */
    @Override
    public boolean delete(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // A null argument throws before any state is read.
        Objects.requireNonNull(disposable, "Disposable item is null");
        // This is a fast path without the lock; the check is repeated inside because dispose may
        // run in between.
        if (c) {
            return false;
        }
        synchronized (this) {
            if (c) {
                return false;
            }

            List<io.reactivex.rxjava3.disposables.Disposable> list = b;
            // A null list means nothing was ever added, or the container has been disposed.
            if (list == null || !list.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    /** Adds the disposable, or disposes it right away if this container is already disposed. */
    @Override
    public boolean add(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // A null argument throws, even on a disposed container.
        Objects.requireNonNull(disposable, "d is null");
        if (!c) {
            synchronized (this) {
                if (!c) {

                    List<io.reactivex.rxjava3.disposables.Disposable> set = b;
                    if (set == null) {
                        // The list is created on the first add only.
                        set = new LinkedList<>();
                        b = set;
                    }

                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed, so a late addition is disposed instead of
        // being kept.
        disposable.dispose();
        return false;
    }

    /** Removes the disposable and disposes it. */
    @Override
    public boolean remove(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // The disposable is disposed only if it was actually held here; an unknown one is left
        // alone.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Disposes every element. A failure does not stop the remaining ones; one error is rethrown,
     * and more than one is thrown together.
     */
    void d(List<io.reactivex.rxjava3.disposables.Disposable> disposables) {
        if (disposables == null) {
            return;
        }

        // The list is allocated only on the first failure, so a clean run allocates nothing.
        List<Throwable> errors = null;

        for (Object o : disposables) {

            try {
                ((io.reactivex.rxjava3.disposables.Disposable) o).dispose();
            } catch (Throwable ex) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            // With exactly one failure, that error is rethrown on its own rather than wrapped.
            if (errors.size() == 1) {
                throw io.reactivex.rxjava3.internal.util.ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new io.reactivex.rxjava3.exceptions.CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return c;
    }

    @Override
    public void dispose() {
        // The lock is skipped once disposed; repeated calls do nothing.
        if (c) {
            return;
        }
        List<io.reactivex.rxjava3.disposables.Disposable> set;
        synchronized (this) {
            if (c) {
                return;
            }
            // The flag is set under the lock, so a concurrent add either adds before this swap or
            // disposes its argument itself.
            c = true;

            set = b;
            // The list is detached so that later delete and remove calls find nothing to remove.
            b = null;
        }

        // Runs outside the lock so that dispose callbacks cannot block or re-enter under this
        // monitor.
        d(set);
    }
}
