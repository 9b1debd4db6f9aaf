/*
 * Adapts a ResultHolder to Releasable. Release hands the holder's result to the holder's observer
 * and then drops the holder.
 */
package com.belritra.datacapture.barcode;

public final class ReleasableWrapper implements Releasable {

    private ResultHolder<?> delegate;

    public ReleasableWrapper(ResultHolder<?> delegate) {
        this.delegate = delegate;
    }


    @Override
    public final void release() {
        ResultHolder<?> holder = this.delegate;
        ResultCallback result = holder != null ? holder.getResult() : null;
        ResultHolder<?> holder2 = this.delegate;
        Observer<?> observer = holder2 != null ? holder2.getObserver() : null;
        if (observer != null) {
            observer.onEvent(result);
        }
        // Clearing the delegate turns every later release into a no-op, so the observer is
        // notified at most once.
        this.delegate = null;
    }
}
