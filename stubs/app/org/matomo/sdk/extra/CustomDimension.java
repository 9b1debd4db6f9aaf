// Stand-in for the Matomo SDK's CustomDimension (not served): sets dimension<id> on a TrackMe; ids below 1 are refused.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;

public class CustomDimension {
    public static boolean setDimension(TrackMe trackMe, int dimensionId, String dimensionValue) {
        if (dimensionId < 1) {
            return false;
        }
        trackMe.set("dimension" + dimensionId, dimensionValue);
        return true;
    }
}
