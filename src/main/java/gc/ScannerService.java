package gc;

/**
 * Which scan entries the app offers: the scanner itself, the scanner in the menu and the camera
 * scanner (off where the company disables scanning).
 */
public class ScannerService {

    private boolean scannerEnabled;
    private boolean menuEnabled;
    private boolean cameraEnabled;

    public void configure(boolean scannerEnabled, boolean menuEnabled, boolean cameraEnabled) {
        this.scannerEnabled = scannerEnabled;
        this.menuEnabled = menuEnabled;
        this.cameraEnabled = cameraEnabled;
    }
}
