/*
 * Callbacks for checkbox changes on vehicle rows and alert-type rows, by position.
 */
package app.georadius.geotrack.callBack;

public interface OnSelectVehicleListener {
    void onSelectVehicle(int position, boolean isChecked);
    void onSelectAlertType(int position, boolean isChecked);
}
