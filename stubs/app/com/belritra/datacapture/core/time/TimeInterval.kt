// Stand-in for the scanning SDK's time interval value.
package com.belritra.datacapture.core.time

data class TimeInterval(val millis: Long)
