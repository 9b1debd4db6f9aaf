package picker;

import base.BaseFragment;

/**
 * A screen with a picker over its content; back closes an open picker first.
 */
public abstract class PickerFragment extends BaseFragment {

    public abstract boolean isPickerOpen();

    public abstract void closePicker();
}
