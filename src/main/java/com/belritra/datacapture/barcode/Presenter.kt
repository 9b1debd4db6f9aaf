package com.belritra.datacapture.barcode

/**
 * Presents the find dots: the model takes the latest dot list and shows it on the overlay.
 */
internal class Presenter(private val overlay: BarcodeFindOverlayView) {
    private val model = Model()

    inner class Model {
        fun submit(dotInfos: List<DotInfo>) {
            overlay.dotInfos = dotInfos
        }
    }

    companion object {
        fun getModel(presenter: Presenter): Model = presenter.model
    }
}
