package hd;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * A stateless disposable that is always empty.
 */
public enum b_2 implements io.reactivex.rxjava3.operators.QueueDisposable {
    INSTANCE,
    NEVER;

    /**
     * Hands {@link #INSTANCE} to the observer and completes it immediately.
     * @param observer the observer to complete
     */
    public static void a(Observer observer) {
        // The observer gets the disposable before the terminal signal, so it can be disposed
        // during onComplete.
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    /**
     * Hands {@link #INSTANCE} to the observer and signals the given error to it.
     * @param error the error to signal
     * @param observer the observer to signal
     */
    public static void b(Throwable error, Observer observer) {
        // The disposable comes before the error, the same order as in a.
        observer.onSubscribe(INSTANCE);
        observer.onError(error);
    }

    /**
     * Hands {@link #INSTANCE} to the observer and signals the given error to it.
     * @param error the error to signal
     * @param observer the observer to signal
     */
    public static void d(Throwable error, SingleObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(error);
    }

    @Override
    public void dispose() { /* deliberately no-op */ }

    /** Keeps only bit 2 of the requested mode. */
    @Override
    public int requestFusion(int mode) {
        // For example, a mode of 3 gives 2 and a mode of 1 gives 0.
        return mode & 2;
    }

    @Override
    public boolean offer(Object value) {
        // This empty queue never takes items, so offer is not a supported call.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }

    @Override
    public Object poll() {
        // Always null, in line with isEmpty always being true.
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() { /* deliberately no-op */ }
}
