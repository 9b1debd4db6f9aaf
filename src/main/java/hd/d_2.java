/*
 * Every operation delegates to RxJava's DisposableHelper on this reference, so swapping and
 * disposing the held value happen atomically.
 */
package hd;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a single disposable in an atomic reference.
 */
public final class d_2
        extends AtomicReference<io.reactivex.rxjava3.disposables.Disposable>
        implements io.reactivex.rxjava3.disposables.Disposable {

    public boolean a(io.reactivex.rxjava3.disposables.Disposable next) {
        // Replaces the held disposable and disposes the previous one; if this holder is already
        // disposed, next is disposed and false is returned.
        return io.reactivex.rxjava3.internal.disposables.DisposableHelper.set(this, next);
    }

    @Override
    public void dispose() {
        io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return io.reactivex.rxjava3.internal.disposables.DisposableHelper.isDisposed(get());
    }
}
