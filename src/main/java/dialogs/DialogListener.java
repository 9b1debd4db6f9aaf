package dialogs;

import listeners.DialogClickListener;

/**
 * The two buttons of the app-expiry dialog (remind later, download).
 */
public interface DialogListener extends DialogClickListener {
}
