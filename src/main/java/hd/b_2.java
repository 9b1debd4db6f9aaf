package hd;

import dd.h_2;
import dd.k_2;

/**
 * A stateless disposable that is always empty.
 */
public enum b_2 implements jd.b_2 {
    INSTANCE,
    NEVER;

    /**
     * Hands {@link #INSTANCE} to the observer and completes it immediately.
     * @param observer the observer to complete
     */
    public static void a(h_2 observer) {
        // The observer gets the disposable before the terminal signal, so it can be disposed
        // during onComplete.
        observer.a(INSTANCE);
        observer.onComplete();
    }

    /**
     * Hands {@link #INSTANCE} to the observer and signals the given error to it.
     * @param error the error to signal
     * @param observer the observer to signal
     */
    public static void b(Throwable error, h_2 observer) {
        // The disposable comes before the error, the same order as in a.
        observer.a(INSTANCE);
        observer.onError(error);
    }

    /**
     * Hands {@link #INSTANCE} to the observer and signals the given error to it.
     * @param error the error to signal
     * @param observer the observer to signal
     */
    public static void d(Throwable error, k_2 observer) {
        observer.a(INSTANCE);
        observer.onError(error);
    }

    @Override
    public void dispose() { /* deliberately no-op */ }

    /** Keeps only bit 2 of the requested mode. */
    @Override
    public int e(int mode) {
        // For example, a mode of 3 gives 2 and a mode of 1 gives 0.
        return mode & 2;
    }

    @Override
    public boolean offer(Object value) {
        // This empty queue never takes items, so offer is not a supported call.
        throw new UnsupportedOperationException("Should not be called!");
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
