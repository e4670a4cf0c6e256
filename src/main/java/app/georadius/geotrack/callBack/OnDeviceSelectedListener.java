/*
 * Callback for device list rows: toggling a device's checkbox, or picking one for licence renewal.
 */
package app.georadius.geotrack.callBack;

public interface OnDeviceSelectedListener {
    void selectDevicesStatus(int position, boolean isChecked);
    void selectRenewLicenseDevice(int position, String deviceId, String deviceLicenses);
}
