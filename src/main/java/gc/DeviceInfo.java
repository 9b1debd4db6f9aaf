package gc;

import android.view.InputDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The barcode scanners built into the device: input devices that name themselves scanners.
 */
public class DeviceInfo {

    public String[] getScanners() {
        List<String> scanners = new ArrayList<>();
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && device.getName().toLowerCase().contains("scanner")) {
                scanners.add(device.getName());
            }
        }
        return scanners.toArray(new String[0]);
    }
}
