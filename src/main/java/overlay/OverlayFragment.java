package overlay;

import base.BaseFragment;

/**
 * A screen that can show an overlay over its content; back hides a shown overlay first.
 */
public abstract class OverlayFragment extends BaseFragment {

    public abstract boolean isOverlayShown();

    public abstract void hideOverlay();
}
