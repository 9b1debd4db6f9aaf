package listeners;

/**
 * A button of a dialog was pressed.
 */
public interface DialogClickListener {

    void onClick();
}
