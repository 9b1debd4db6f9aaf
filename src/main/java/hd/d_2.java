package hd;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a single disposable in an atomic reference.
 */
public final class d_2
        extends AtomicReference<ed.c_2>
        implements ed.c_2 {

    /**
     * The held value is this AtomicReference's own value, which is why the helper receives this
     * object itself.
     */
    public boolean a(ed.c_2 next) {
        return a_2.d(this, next);
    }

    @Override
    public void dispose() {
        a_2.a(this);
    }
}
