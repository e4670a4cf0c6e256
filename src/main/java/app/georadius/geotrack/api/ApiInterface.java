/*
 * Declares the HTTP API of a PHP-backed tracking server as a Retrofit interface. Each method names
 * one script path, and its annotations decide where each argument goes: the query string, a
 * form-encoded body, a multipart part or a JSON body. Retrofit builds the implementation at
 * runtime, and calling a method only returns a Call; nothing is sent until the caller runs
 * execute() or enqueue(). Many scripts serve several methods, and the server tells them apart by
 * the action string the caller passes, so that value, not the method name, chooses the operation.
 * Most methods also send a user_name and hash_key pair; the exceptions are the login, logout,
 * password, domain and parking-update calls.
 */
package app.georadius.geotrack.api;

import app.georadius.geotrack.dao_class.AddNewUser;
import app.georadius.geotrack.dao_class.AlertTypeData;
import app.georadius.geotrack.dao_class.AssignVehicle;
import app.georadius.geotrack.dao_class.CameraReportData;
import app.georadius.geotrack.dao_class.DeleteUser;
import app.georadius.geotrack.dao_class.DeviceCommandReport;
import app.georadius.geotrack.dao_class.DistanceReport;
import app.georadius.geotrack.dao_class.DomainClass;
import app.georadius.geotrack.dao_class.FeedBack;
import app.georadius.geotrack.dao_class.FleetUsageData;
import app.georadius.geotrack.dao_class.ForgotPassword;
import app.georadius.geotrack.dao_class.FuelReport;
import app.georadius.geotrack.dao_class.GeofenceCreate;
import app.georadius.geotrack.dao_class.GeofenceList;
import app.georadius.geotrack.dao_class.Geofencepoint;
import app.georadius.geotrack.dao_class.InvoiceData;
import app.georadius.geotrack.dao_class.LiveData;
import app.georadius.geotrack.dao_class.LogOut;
import app.georadius.geotrack.dao_class.Login;
import app.georadius.geotrack.dao_class.MoblizeData;
import app.georadius.geotrack.dao_class.MovingTripData;
import app.georadius.geotrack.dao_class.NearestVehicle;
import app.georadius.geotrack.dao_class.NotificationAlert;
import app.georadius.geotrack.dao_class.NotificationSetting;
import app.georadius.geotrack.dao_class.NotificationStatusChange;
import app.georadius.geotrack.dao_class.OverSpeedReport;
import app.georadius.geotrack.dao_class.ParkingStatus;
import app.georadius.geotrack.dao_class.PaymentData;
import app.georadius.geotrack.dao_class.PrePayment;
import app.georadius.geotrack.dao_class.Qutorequest;
import app.georadius.geotrack.dao_class.RenewLicenceDetails;
import app.georadius.geotrack.dao_class.RouteData;
import app.georadius.geotrack.dao_class.SearchAlertData;
import app.georadius.geotrack.dao_class.ServiceProvider;
import app.georadius.geotrack.dao_class.ShareLink;
import app.georadius.geotrack.dao_class.StatmentPayment;
import app.georadius.geotrack.dao_class.StatusMoblizeData;
import app.georadius.geotrack.dao_class.TemperatureReportData;
import app.georadius.geotrack.dao_class.TripData;
import app.georadius.geotrack.dao_class.UpdateVehical;
import app.georadius.geotrack.dao_class.UserGroupDetails;
import app.georadius.geotrack.dao_class.UserList;
import app.georadius.geotrack.dao_class.VehicalType;
import app.georadius.geotrack.dao_class.VehicleListData;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Holds no state; each returned Call can be executed only once, so a retry must use call.clone().
 * Every reply is parsed into the dao_class type named in the Call by the converter the Retrofit
 * instance was built with.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("login_result.php?")
    Call<Login> doLogin(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("username") String username,
            @Field("password") String password,
            @Query("user_app_id") String user_app_id
    );


    /**
     * Goes to the password-forgot script by GET, whatever the method name says. phone and email
     * are both query keys, and passing null for one leaves that key out, so the caller can send
     * either one alone.
     */
    @GET("password_forgot_result.php?")
    Call<ForgotPassword> changePassword(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("phone") String phone,
            @Query("email") String email
    );



    /**
     * Uses the same script and Login result type as doLogin, but sends a GET, so the password here
     * is a query parameter and becomes part of the request URL. The action value decides what the
     * server puts in the Login model.
     */
    @GET("login_result.php?")
    Call<Login> getListDta(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("username") String username,
            @Query("password") String password
    );

    /**
     * Identifies the session by user_id and user_app_id instead of the user_name/hash_key pair.
     * The user_app_id key is the same one doLogin sends.
     */
    @GET("login_result.php?")
    Call<LogOut> doLogOut(
            @Query("action") String action,
            @Query("user_id") String user_id,
            @Query("user_app_id") String user_app_id
    );

    /**
     * Sends only instance_id, with no action and no credentials, and reads the reply into
     * DomainClass.
     */
    @GET("get_domain_name.php?")
    Call<DomainClass> getDomain(
            @Query("instance_id") String instance_id
    );

    /**
     * Sends feedback as GET query strings and parses the reply as DomainClass. Both user_name and
     * user_username are bound to the key user_name. Retrofit appends one entry per annotated
     * parameter in declaration order, so the URL carries that key twice, with user_name's value
     * first.
     */
    @GET("user_feed_back_result.php?")
    Call<DomainClass> sendFeedback(
            @Query("action") String action,
            @Query("user_description") String user_description,
            @Query("user_name") String user_name,
            @Query("user_phone") String user_phone,
            @Query("user_email") String user_email,
            @Query("user_name") String user_username,
            @Query("hash_key") String hash_key

    );

    /**
     * A multipart POST. The file argument is an unnamed MultipartBody.Part, so the caller must
     * build it with its own form-data name and filename, for example with
     * MultipartBody.Part.createFormData. Each other argument is a RequestBody part named by its
     * annotation.
     */
    @Multipart
    @POST("feedback.php")
    Call<FeedBack> sendFeedBack(
            @Part MultipartBody.Part file,
            @Part("action") RequestBody action,
            @Part("app_name") RequestBody app_name,
            @Part("issue_type") RequestBody issue_type,
            @Part("issue_desc") RequestBody issue_desc,
            @Part("user_id") RequestBody user_id,
            @Part("user_name") RequestBody user_name,
            @Part("hash_key") RequestBody hash_key
    );


    /**
     * The five Boolean arguments are written as "true" or "false" through Retrofit's string
     * conversion; a null flag drops that key altogether. user_name and hash_key follow as on the
     * other credentialed calls.
     */
    @GET("tracking_data.php?")
    Call<LiveData> getTrackingData(
            @Query("action") String action,
            @Query("show_stopped") Boolean show_stopped,
            @Query("show_idling") Boolean show_idling,
            @Query("show_moving") Boolean show_moving,
            @Query("show_inactive") Boolean show_inactive,
            @Query("show_unreachable") Boolean show_unreachable,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );




    /**
     * Builds the same request as getTrackingData with device_id added at the end. With a null
     * device_id the URL is identical to the one getTrackingData builds.
     */
    @GET("tracking_data.php?")
    Call<LiveData> getTrackingDataById(
            @Query("action") String action,
            @Query("show_stopped") Boolean show_stopped,
            @Query("show_idling") Boolean show_idling,
            @Query("show_moving") Boolean show_moving,
            @Query("show_inactive") Boolean show_inactive,
            @Query("show_unreachable") Boolean show_unreachable,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("device_id") String device_id
    );

    /**
     * Sends the device, the phone_val and email_val targets, and validity_date as text. Retrofit
     * URL-encodes each value, so any date separators are escaped but not reformatted.
     */
    @GET("vehicle_result.php?")
    Call<ShareLink> getShareLink(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("phone_val") String phone_val,
            @Query("email_val") String email_val,
            @Query("data_format") String data_format,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("validity_date") String validity_date);

    @POST("geofence.php")
    Call<ParkingStatus> updateParkingStatus(
            @Body JsonObject body
    );



    /**
     * Sends only the action and the credential pair, with no filter arguments, and reads the reply
     * into VehicleListData.
     */
    @GET("vehicle_result.php?")
    Call<VehicleListData> getSearchVehicleData(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Uses the same script and result type as getSearchVehicleData, plus user_id. Only the action
     * value and that extra key make the two requests differ.
     */
    @GET("vehicle_result.php?")
    Call<VehicleListData> getSearchVehicleType(
            @Query("action") String action,
            @Query("user_id") String user_id,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );


    /**
     * group_id narrows the list; passing null omits the key from the URL.
     */
    @GET("user_result.php?")
    Call<UserList> getUserList(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("group_id") String group_id);



    /**
     * Targets the vehicle through the key vehicle, whereas getMobligeStatus on the same script
     * uses device_id. The command string is sent exactly as the caller supplies it.
     */
    @GET("device_command_result.php?")
    Call<MoblizeData> getUpdateMobligeStatus(
            @Query("action") String action,
            @Query("command") String command,
            @Query("data_format") String data_format,
            @Query("vehicle") String vehicle,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Splits the range into four separate strings: date_from and date_to for dates, time_from and
     * time_to for times. It also sends device_command, userdevices and user_id on the script that
     * getUpdateMobligeStatus uses, so the action value selects the report.
     */
    @GET("device_command_result.php?")
    Call<DeviceCommandReport> getDeviceCommand(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_from") String time_from,
            @Query("time_to") String time_to,
            @Query("device_command") String device_command,
            @Query("userdevices") String userdevices,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("data_format") String data_format,
            @Query("user_id") String user_id
    );

    /**
     * idling, moving, stoppage and unreach are Strings here, not the Booleans used by
     * getTrackingData, so the caller chooses their text form. The time keys are time_picker_from
     * and time_picker_to, unlike time_from and time_to in getCameraReport.
     */
    @GET("report_trip_result.php?")
    Call<TripData> getTripData(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_picker_from") String time_picker_from,
            @Query("time_picker_to") String time_picker_to,
            @Query("distance_filter") String distance_filter,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("idling") String idling,
            @Query("moving") String moving,
            @Query("stoppage") String stoppage,
            @Query("unreach") String unreach
    );

    /**
     * Sent to vehicle_result.php with date_from/date_to and time_from/time_to strings and a
     * data_format, and parsed into CameraReportData.
     */
    @GET("vehicle_result.php?")
    Call<CameraReportData> getCameraReport(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_from") String time_from,
            @Query("time_to") String time_to,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("data_format") String data_format
    );

    /**
     * A change is requested through GET. device_serial, device_id, vehicle_type, registration_no
     * and tag all travel in the URL, and any of them left null is simply omitted.
     */
    @GET("vehicle_result.php?")
    Call<UpdateVehical> updateVehicalType(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("device_serial") String device_serial,
            @Query("device_id") String device_id,
            @Query("vehicle_type") String vehicle_type,
            @Query("registration_no") String registration_no,
            @Query("tag") String tag,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key);



    /**
     * Uses the same date and time-picker keys as getTripData, with data_format added and no state
     * filters.
     */
    @GET("report_temperature_result.php?")
    Call<TemperatureReportData> getTemperatureReport(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_picker_from") String time_picker_from,
            @Query("time_picker_to") String time_picker_to,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("data_format") String data_format
    );

    /**
     * Takes only date_from and date_to, with no separate time keys, and returns the route as
     * RouteData.
     */
    @GET("report_map_history_result.php?")
    Call<RouteData> getPolyLineData(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Reads the alert settings for user_id. changeNotificationStatus on the same script sends the
     * matching per-alert fields back.
     */
    @GET("user_alert_permissions_result.php?")
    Call<NotificationSetting> getNotificationSettingData(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("user_id") String user_id);

    /**
     * All twenty arguments are Strings, so channel flags, weekday flags and the
     * active_time_start/active_time_end values go out exactly as the caller formats them. Any null
     * argument is dropped from the URL, so a request may carry only some of these keys.
     */
    @GET("user_alert_permissions_result.php?")
    Call<NotificationStatusChange> changeNotificationStatus(
            @Query("data_format") String data_format,
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("alert_type_id") String alert_type_id,
            @Query("sms_notification") String sms_notification,
            @Query("email_notification") String email_notification,
            @Query("app_notification") String app_notification,
            @Query("monday") String monday,
            @Query("tuesday") String tuesday,
            @Query("wednesday") String wednesday,
            @Query("thursday") String thursday,
            @Query("friday") String friday,
            @Query("saturday") String saturday,
            @Query("sunday") String sunday,
            @Query("active_time_start") String active_time_start,
            @Query("active_time_end") String active_time_end,
            @Query("email") String email,
            @Query("phone") String phone,
            @Query("user_id") String user_id);



    /**
     * Every value goes into the form body, including user_name and hash_key, so none of them
     * appear in the URL. The Java parameter use_requestquota_idr_id is sent under the key
     * requestquota_id; only the annotation name reaches the server.
     */
    @FormUrlEncoded
    @POST("billing_api.php?")
    Call<Qutorequest> getSuccessData(
            @Field("action") String action,
            @Field("razorpay_paymentId") String razorpay_paymentId,
            @Field("amount") String amount,
            @Field("licence_quantity") String licence_quantity,
            @Field("billing_term") String billing_term,
            @Field("requestquota_id") String use_requestquota_idr_id,
            @Field("device_ids") String device_ids,
            @Field("payment_id") String payment_id,
            @Field("user_name") String user_name,
            @Field("hash_key") String hash_key
    );

    /**
     * device_ids is a single String, so any list of devices must be joined by the caller into one
     * value before the call. The amount is given as licence_quantity.
     */
    @GET("vehicle_quota_result.php?")
    Call<Qutorequest> addVehicleDirectly(
            @Query("action") String action,
            @Query("licence_quantity") String licence_quantity,
            @Query("billing_term") String billing_term,
            @Query("device_ids") String device_ids,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Uses the same script and result type as addVehicleDirectly, but sends device_count where
     * that method sends licence_quantity.
     */
    @GET("vehicle_quota_result.php?")
    Call<Qutorequest> editVehicleDirectly(
            @Query("action") String action,
            @Query("device_count") String device_count,
            @Query("billing_term") String billing_term,
            @Query("device_ids") String device_ids,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Reads status by device_id on the device-command script. The command itself is sent by
     * getUpdateMobligeStatus.
     */
    @GET("device_command_result.php?")
    Call<StatusMoblizeData> getMobligeStatus(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("device_id") String device_id,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Selects notifications by user_app_id, the same key that doLogin and doLogOut send, together
     * with the credential pair.
     */
    @GET("report_alert_result.php?")
    Call<NotificationAlert> getAllAppNotification(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("user_app_id") String user_app_id
    );

    /**
     * Returns the same UserList type as getUserList. Here the user is chosen by the key userid,
     * with no underscore, while other calls on this script use user_id.
     */
    @GET("user_result.php?")
    Call<UserList> getProfileData(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("userid") String userid
    );

    /**
     * Profile fields travel as GET query strings, and each one left null is omitted, so a partial
     * update sends only the keys the caller fills in.
     */
    @GET("user_result.php?")
    Call<AddNewUser> updateUserInfo(
            @Query("action") String action,
            @Query("user_id") String user_id,
            @Query("email") String email,
            @Query("name") String name,
            @Query("address") String address,
            @Query("company_name") String company_name,
            @Query("phone") String phone,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("data_format") String data_format
    );

    /**
     * Mixes both styles: the new password is the only form field, and action, credentials, user_id
     * and data_format stay in the query string.
     */
    @FormUrlEncoded
    @POST("user_result.php?")
    Call<AddNewUser> userResetPassword(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("user_id") String user_id,
            @Query("data_format") String data_format,
            @Field("password") String password
    );

    /**
     * Sends last_update as text with device_id. The reply uses the UpdateVehical type that
     * updateVehicalType also returns.
     */
    @GET("vehicle_result.php?")
    Call<UpdateVehical> resetVehicleDate(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("device_id") String device_id,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("last_update") String last_update);

    /**
     * status is sent as text alongside device_id and user_id, and the result is parsed into the
     * AddNewUser type.
     */
    @GET("user_result.php?")
    Call<AddNewUser> assignVehicleToUser(
            @Query("action") String action,
            @Query("status") String status,
            @Query("device_id") String device_id,
            @Query("user_id") String user_id,
            @Query("data_format") String data_format,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Sends a single device_id with the credentials and reads the reply into NearestVehicle.
     */
    @GET("vehicle_result.php?")
    Call<NearestVehicle> getNearestVehicleDevice(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Queries the user script by device_id rather than by a user key.
     */
    @GET("user_result.php?")
    Call<UserGroupDetails> getUserGroupDetails(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * The deletion is requested by GET, with the target given as user_id and the caller given by
     * the credential pair.
     */
    @GET("user_result.php?")
    Call<DeleteUser> deleteUser(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("user_id") String user_id,
            @Query("data_format") String data_format
    );



    /**
     * Takes only action, data_format and the credential pair, with no filter, and returns
     * AlertTypeData.
     */
    @GET("alert_type_result.php?")
    Call<AlertTypeData> getAlertType(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Uses the same four date and time-picker keys as the trip report but sends no data_format.
     */
    @GET("report_fleet_usage_result.php?")
    Call<FleetUsageData> getFleetUsageReport(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_picker_from") String time_picker_from,
            @Query("time_picker_to") String time_picker_to,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * username and user_name are separate keys. The parameter user_username is sent as user_name
     * next to hash_key, as on other calls, while username is this call's own field. Only password
     * goes into the form body.
     */
    @FormUrlEncoded
    @POST("user_result.php?")
    Call<AddNewUser> addNewUser(
            @Query("action") String action,
            @Query("username") String username,
            @Field("password") String password,
            @Query("email") String email,
            @Query("name") String name,
            @Query("address") String address,
            @Query("company_name") String company_name,
            @Query("user_type") String user_type,
            @Query("group_type") String group_type,
            @Query("phone") String phone,
            @Query("billing_contact") String billing_contact,
            @Query("data_format") String data_format,
            @Query("user_name") String user_username,
            @Query("hash_key") String hash_key);

    /**
     * device_id and geofence_name are optional filters; null values are left off the URL.
     */
    @GET("geofencing_result.php?")
    Call<GeofenceList> getGeofencingData(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("geofence_name") String geofence_name,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * The fence is chosen by the key geofencedevice_id, not device_id.
     */
    @GET("geofencing_result.php?")
    Call<Geofencepoint> getGeofencingPoint(
            @Query("action") String action,
            @Query("geofencedevice_id") String geofencedevice_id,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * The only credentialed method with no action parameter; method_type is sent in its place.
     * group_hour, group_mode and distance_covered_unit travel as plain strings.
     */
    @GET("report_vehicle_distance_result.php?")
    Call<DistanceReport> getDistanceReport(
            @Query("data_format") String data_format,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_picker_from") String time_picker_from,
            @Query("time_picker_to") String time_picker_to,
            @Query("group_hour") String group_hour,
            @Query("group_mode") String group_mode,
            @Query("distance_covered_unit") String distance_covered_unit,
            @Query("method_type") String method_type,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * All sixteen values go in the query string, including geofence_data and checkpoint_array.
     * Large shapes therefore lengthen the URL, and each value is URL-encoded, with no body used.
     */
    @GET("geofencing_result.php?")
    Call<GeofenceCreate> saveGeofenceData(
            @Query("action") String action,
            @Query("geofence_name") String geofence_name,
            @Query("geofence_data") String geofence_data,
            @Query("geofence_type") String geofence_type,
            @Query("geofence_source") String geofence_source,
            @Query("checkpoint_array") String checkpoint_array,
            @Query("device_id") String device_id,
            @Query("check_type") String check_type,
            @Query("geofence_point_count") String geofence_point_count,
            @Query("device_command_data") String device_command_data,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("time_override") String time_override,
            @Query("overstay_value") String overstay_value,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Has the same signature and return type as getTaxAmountData, so only the action value
     * separates the two requests.
     */
    @GET("billing_api.php?")
    Call<RenewLicenceDetails> getRenewLicenceDetails(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * speed_limit is passed as text, alongside the same date and time-picker keys used by the
     * other reports.
     */
    @GET("report_over_speed_result.php?")
    Call<OverSpeedReport> getOverSpeedReport(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_picker_from") String time_picker_from,
            @Query("time_picker_to") String time_picker_to,
            @Query("speed_limit") String speed_limit,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Uses the same script as getAllAppNotification, narrowed by device_id, date and time ranges,
     * and alert_type_id.
     */
    @GET("report_alert_result.php?")
    Call<SearchAlertData> searchAlertTypeDta(
            @Query("action") String action,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_picker_from") String time_picker_from,
            @Query("time_picker_to") String time_picker_to,
            @Query("alert_type_id") String alert_type_id,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * The standard report shape: action, data_format, device_id, dates, time pickers and
     * credentials.
     */
    @GET("report_fuel_result.php?")
    Call<FuelReport> getFuelReport(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("device_id") String device_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_picker_from") String time_picker_from,
            @Query("time_picker_to") String time_picker_to,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * A form POST that puts every value into the body, including email, phone, device_ids and the
     * credentials, so none of them appear in the URL.
     */
    @FormUrlEncoded
    @POST("billing_api.php?")
    Call<PrePayment> getPrePaymentData(
            @Field("action") String action,
            @Field("amount") String amount,
            @Field("licence_quantity") String licence_quantity,
            @Field("billing_term") String billing_term,
            @Field("domain_name") String domain_name,
            @Field("firstname") String firstname,
            @Field("productinfo") String productinfo,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("device_ids") String device_ids,
            @Field("user_name") String user_name,
            @Field("hash_key") String hash_key
    );

    /**
     * The parameter user_username is sent under the key user_name, and payment_amount,
     * payment_note and payment_mode are passed as plain strings.
     */
    @GET("billing_api.php?")
    Call<PaymentData> getPaymentListData(
            @Query("action") String action,
            @Query("payment_amount") String payment_amount,
            @Query("payment_note") String payment_note,
            @Query("payment_mode") String payment_mode,
            @Query("user_id") String user_id,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("data_format") String data_format,
            @Query("user_name") String user_username,
            @Query("hash_key") String hash_key
    );
    /**
     * Builds a request identical to getRenewLicenceDetails and reuses its result type
     * RenewLicenceDetails. Only the action string the caller supplies tells the server which data
     * to return.
     */
    @GET("billing_api.php?")
    Call<RenewLicenceDetails> getTaxAmountData(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Uses start_date and end_date, while getTripData on the same script uses date_from and
     * date_to, and sends no time keys.
     */
    @GET("report_trip_result.php?")
    Call<MovingTripData> getMovingTripData(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("device_id") String device_id,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Every filter here is optional: a null invoice_id, invoice_code, status or date drops that
     * key, so the caller can send any subset.
     */
    @GET("billing_api.php?")
    Call<InvoiceData> getInvoiceData(
            @Query("action") String action,
            @Query("invoice_id") String invoice_id,
            @Query("invoice_code") String invoice_code,
            @Query("status") String status,
            @Query("consolidated_status") String consolidated_status,
            @Query("invoice_type_search") String invoice_type_search,
            @Query("user_id") String user_id,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * Sends user_username under the key user_name, with the same date and time-picker keys as the
     * reports.
     */
    @GET("billing_api.php?")
    Call<StatmentPayment> getStatementListData(
            @Query("action") String action,
            @Query("user_id") String user_id,
            @Query("date_from") String date_from,
            @Query("date_to") String date_to,
            @Query("time_picker_from") String time_picker_from,
            @Query("time_picker_to") String time_picker_to,
            @Query("user_name") String user_username,
            @Query("hash_key") String hash_key
    );

    /**
     * group_name, company_name and group_id are sent as filters; a null value omits its key.
     */
    @GET("group_result.php?")
    Call<ServiceProvider> getServiceProviderData(
            @Query("action") String action,
            @Query("group_name") String group_name,
            @Query("company_name") String company_name,
            @Query("group_id") String group_id,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("data_format") String data_format
    );

    /**
     * Sends no filter beyond the action, data_format and credentials, and returns VehicalType.
     */
    @GET("vehicle_type_result.php?")
    Call<VehicalType> getVehicleType(
            @Query("action") String action,
            @Query("data_format") String data_format,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key
    );

    /**
     * inverse_user is a String flag sent with user_id. Its text goes to the server as given, so
     * the caller decides its form.
     */
    @GET("vehicle_result.php?")
    Call<AssignVehicle> getAssignVehicleData(
            @Query("action") String action,
            @Query("user_name") String user_name,
            @Query("hash_key") String hash_key,
            @Query("data_format") String data_format,
            @Query("inverse_user") String inverse_user,
            @Query("user_id") String user_id
    );

}
