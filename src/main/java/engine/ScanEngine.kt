package engine

/**
 * A barcode scanner placed on a screen: it starts once, pauses and resumes reading, and switches the
 * camera's torch.
 */
interface ScanEngine {
    fun initialize(onInitialized: () -> Unit)

    fun pause()

    fun resume()

    fun hasTorch(): Boolean

    fun enableTorch()

    fun disableTorch()
}
