/*
 * Callbacks for passing a vehicle status, a notification status, or a plain event to the page.
 */
package app.georadius.geotrack.callBack;

public interface OnPageRefreshListener {
    void onVehicalStatus(String status);
    void onNotificationStatus(String status, int position, String tripId);
    void onEvent();
}
