package app.georadius.geotrack.callBack;

public interface OnSelectVehicleListener {
    void onSelectVehicle(int vehicleId, boolean isChecked);
    void onSelectAlertType(int cardTypeId, boolean isChecked);
}
