package app.presenter;

/**
 * A picker the screen builds for a PickerListView (single or multiple choice, or a selection with a
 * label and an action).
 */
public interface PickerView {
}
