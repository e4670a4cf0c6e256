/*
 * Holds one vehicle's map position and display data so the clustering library can group and draw
 * it. The clusterer reads getPosition to place the item. The renderer reads status, type id,
 * registration number and direction to choose the marker. The position is fixed at construction,
 * while the other fields are plain values, some with setters.
 */
package app.georadius.geotrack.common;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class VehicleClusterItem implements ClusterItem {
    /**
     * Final and built from the double lat and lng, so setLatitude and setLongitude change only the
     * string copies and never move the item on the map.
     */
    private final LatLng mPosition;
    /**
     * Nothing in this class assigns mTitle or mSnippet, so getTitle and getSnippet return null.
     */
    private String mTitle;
    private String mSnippet;
    private String registrationNo;
    private String speed;
    private String location;
    private Double distance;
    private Integer status;
    private Float direction;
    String latitude;
    String longitude;
    /**
     * Device and vehicle details passed in through the long constructor; vehicelTypeId selects the
     * marker shape in CustomClusterRenderer.
     */
    String carStatus;  String voiceNo;  String deviceSerial; String deviceTag; String deviceId; String vehicelTypeId;

    /**
     * Sets only the position. Status, type id, direction and all other fields stay null, and the
     * renderer's status check cannot unbox a null status.
     */
    public VehicleClusterItem(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }
    public VehicleClusterItem(double lat, double lng, String registrationNo, Double distance, String speed, String location, Integer status, String direction, String latitude, String longitude, String carStatus, String voiceNo, String deviceSerial, String deviceTag, String deviceId, String vehicelTypeId) {
        mPosition = new LatLng(lat, lng);
        this.registrationNo = registrationNo;
        this.distance = distance;
        this.speed=speed;
        this.location=location;
        this.status=status;
        // Parses the direction string, so "45.5" becomes 45.5f. A non-numeric value throws
        // NumberFormatException and null throws NullPointerException, so the item fails to build.
        this.direction=Float.valueOf(direction);
        // The string coordinates are stored as given and are not checked against lat and lng.
        this.latitude=latitude;
        this.longitude=longitude;
        this.carStatus=carStatus;
        this.voiceNo=voiceNo;
        this.deviceSerial=deviceSerial;
        this.deviceTag=deviceTag;
        this.deviceId=deviceId;
        this.vehicelTypeId=vehicelTypeId;
    }
    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }
    public String getRegistrationNo() {
        return registrationNo;
    }
    public String getSpeed() {
        return speed;
    }
    public String getLocation() {
        return location;
    }
    public Double getDistance() {
        return distance;
    }
    public Integer getStatus() {
        return status;
    }
    public Float getDirection() {
        return direction;
    }

    public void setDirection(Float direction) {
        this.direction = direction;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public String getVoiceNo() {
        return voiceNo;
    }

    public void setVoiceNo(String voiceNo) {
        this.voiceNo = voiceNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVehicelTypeId() {
        return vehicelTypeId;
    }

    public void setVehicelTypeId(String vehicelTypeId) {
        this.vehicelTypeId = vehicelTypeId;
    }
}
