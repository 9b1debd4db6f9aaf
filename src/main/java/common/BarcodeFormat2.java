package common;

/**
 * The symbology of a scanned code, as the scanner reports it with the code.
 */
public enum BarcodeFormat2 {
    QR,
    CODE_39,
    CODE_128,
    DATA_MATRIX,
    EAN_13
}
