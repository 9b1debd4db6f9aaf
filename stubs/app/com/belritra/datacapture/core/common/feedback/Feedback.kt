// Stand-in for the scanning SDK's feedback (sound + vibration on a scan); the device plays nothing here,
// the feedback only records what it would emit.
package com.belritra.datacapture.core.common.feedback

open class Sound

class ResourceSound(val resourceId: Int) : Sound()

class Vibration private constructor(val durationMillis: Long) {
    companion object {
        fun defaultVibration(): Vibration = Vibration(300)
    }
}

class Feedback(val vibration: Vibration?, val sound: Sound?)
