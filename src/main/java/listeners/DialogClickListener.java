package listeners;

/**
 * The two buttons of a dialog: the left one (remind later) and the right one (download).
 */
public interface DialogClickListener {

    void onRemindLater();

    void onDownload();
}
