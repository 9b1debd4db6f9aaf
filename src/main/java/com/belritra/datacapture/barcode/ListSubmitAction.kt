/*
 * Callback that, when invoked, gets the presenter's model and submits the stored dotInfos list to
 * it.
 */
package com.belritra.datacapture.barcode

internal class ListSubmitAction(
    private val presenter: Presenter,
    private val dotInfos: List<DotInfo>
) : () -> Unit {

    override fun invoke() {
        Presenter.getModel(presenter).submit(dotInfos)
    }
}
