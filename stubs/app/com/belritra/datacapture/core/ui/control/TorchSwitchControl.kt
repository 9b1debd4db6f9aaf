// Stand-in for the scanning SDK's on-preview controls; the torch switch toggles the default camera's torch.
package com.belritra.datacapture.core.ui.control

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.TorchState

interface Control {
    val view: View
}

class TorchSwitchControl(context: Context) : Control {
    override val view: View = ImageButton(context).apply {
        setOnClickListener {
            Camera.getDefaultCamera()?.let {
                it.desiredTorchState = if (it.desiredTorchState == TorchState.ON) TorchState.OFF else TorchState.ON
            }
        }
    }
}
