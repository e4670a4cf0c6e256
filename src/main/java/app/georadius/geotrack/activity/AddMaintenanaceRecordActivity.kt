/*
 * Collects the inputs for a new vehicle maintenance reminder: a reminder kind, a notification
 * channel, a frequency, an activity name, a set of vehicles and a due date and time. Each
 * pick-list field opens a single-choice dialog that writes the chosen text into its label and
 * keeps the chosen index, so reopening the dialog shows the earlier choice checked. Vehicles come
 * from a search request started in onCreate and repeated after each vehicle dialog closes. The
 * multi-select dialog marks entries in returnJsonList through the adapter callback and the
 * select-all box, and its OK button joins the marked device ids. The due date is taken in two
 * steps: a date dialog that then opens a time dialog.
 */
package app.georadius.geotrack.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.georadius.geotrack.R
import app.georadius.geotrack.adapter.VehicleMutiselectAdapter
import app.georadius.geotrack.api.ApiClient
import app.georadius.geotrack.api.ApiInterface
import app.georadius.geotrack.callBack.OnSelectVehicleListener
import app.georadius.geotrack.common.CustomToast
import app.georadius.geotrack.common.UserPreference
import app.georadius.geotrack.dao_class.ReturnJson
import app.georadius.geotrack.dao_class.VehicleListData

import com.wang.avi.AVLoadingIndicatorView

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The activity is both the adapter's selection listener and the search box's query listener, so
 * row taps and typed queries in the vehicle dialog call back into this instance.
 */
class AddMaintenanaceRecordActivity : AppCompatActivity(), OnSelectVehicleListener, SearchView.OnQueryTextListener {
    var userPreference: UserPreference? = null
    /**
     * Only "DAYS" is checked by name in showReminderView; any other choice, here "KM", shows the
     * kilometre field instead of the date field.
     */
    val reminderType: Array<String> = arrayOf("DAYS" , "KM")

    val notificationType: Array<String> = arrayOf("Email" ,"SMS" , "Both")

    val frequencyType: Array<String> = arrayOf("Daily" ,"Weekly" , "Monthly" , "Quaterly" , "Half Yearly" , "Yearly")

    /**
     * Entries go straight into the dialog, and the chosen entry's text becomes the label; "Other"
     * is matched by exact text in selectActivityTypeDialog to switch to free-text entry.
     */
    val activityType: Array<String> = arrayOf("Road Tax" ,"water battery" , "Act" , "Gear oil" , "Engine oil" , "Transmission Oil" , "Break Oil" , "Engine Oil " , "Air Filter" , "Pit jarabe" , "Check Light" , "Wiper" , "Spare Tire" , "Break System" , "Boiler" , "Timing Belt" , "Air condition belt" , "Suspension" , "Service" , "Pollution certificate" , "Fitness" , "Permit" , "CNG Certificate" , "Road Tax" , "Insurance" , "Driver Licence Expiry" , "Other" )

    var avi_progress: AVLoadingIndicatorView?= null
    var selectReminderTypeTextView: TextView?= null
    var nextDueKmLayout: LinearLayout?= null
    var nextDueDateLayout: LinearLayout? = null
    var reminderSelectType: String? = null
    var notificationSelectType: String? = null
    var frequencySelectType: String? = null
    var activitySelectType: String? = null
    var vehicleCount: Int? = null
    var selectNotificationTypeTextView: TextView?= null
    var frequencyTypeTextView: TextView?= null
    var selectActivityNameTextView: TextView?= null
    var activityTypeEditText: EditText?= null
    var selectVehicleTextView: TextView?= null
    var nextDueDateTextView: TextView?= null
    /**
     * Index of the checked item in each single-choice dialog; -1 opens the dialog with nothing
     * checked, and each dialog stores the tapped index back here.
     */
    var reminderTypeValue:Int = -1
    var notiTypeValue:Int = -1
    var frequencyTypeValue:Int = -1
    var activityTypeValue:Int = -1
    /**
     * Set by the time picker from selectDate, hour and minute joined with colons plus ":00"; hour
     * 9 and minute 5 give "<selectDate>:9:5:00", with no zero padding.
     */
    var dateTime: String? = null
    /**
     * Comma-separated device ids of the vehicles marked when OK was last pressed; Cancel resets it
     * to empty.
     */
    var selectVehicleDeviceId: String? = null
    var selectVehicleRecyclerView: RecyclerView? = null
    var vehicleMutiselectAdapter: VehicleMutiselectAdapter? = null
    /**
     * Shared by the adapter, the select-all box and the OK and Cancel handlers; a successful
     * search response replaces it with a new list.
     */
    var returnJsonList: ArrayList<ReturnJson>? = ArrayList()
    var selectAllVehicleCheckbox: CheckBox? = null
    /**
     * Remembers whether select-all was checked, so the box shows the same state when the vehicle
     * dialog is built again.
     */
    var isSelectVehical: Boolean? = false
    /**
     * True while the free-text activity field is shown in place of the pick list; the close button
     * acts only while it is set.
     */
    var activityOtherType: Boolean? = false
    var mYear: Int? = null
    var mMonth: Int? = null
    var mDay: Int? = null
    var mHour: Int? = null
    var mMinute: Int? = null
    var selectDate: String? = null
    var closeActivitytypeBtn:ImageView?= null
    /**
     * Each dialog field is assigned when its method runs; dialog is assigned by both the reminder
     * and the activity dialogs.
     */
    lateinit var dialog: AlertDialog
    lateinit var dialogActivity: AlertDialog
    lateinit var dialogFrequency: AlertDialog
    lateinit var dialogNoti: AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_maintenanace_record)
        supportActionBar?.hide()
        userPreference = UserPreference(applicationContext)
        val backImageButton: ImageView = findViewById(R.id.back_image_button)
        var filterImageView: ImageView = findViewById(R.id.filterImageView)
        var headerTextView: TextView = findViewById(R.id.headerTextView)
        nextDueKmLayout = findViewById(R.id.nextDueKmLayout)
        nextDueDateLayout = findViewById(R.id.nextDueDateLayout)
        selectReminderTypeTextView = findViewById(R.id.selectReminderTypeTextView)
        selectNotificationTypeTextView = findViewById(R.id.selectNotificationTypeTextView)
        frequencyTypeTextView = findViewById(R.id.frequencyTypeTextView)
        selectActivityNameTextView = findViewById(R.id.selectActivityNameTextView)
        selectVehicleTextView = findViewById(R.id.selectVehicleTextView)
        nextDueDateTextView = findViewById(R.id.nextDueDateTextView)
        activityTypeEditText = findViewById(R.id.activityTypeEditText)
        avi_progress = findViewById(R.id.avi_progress)
        closeActivitytypeBtn = findViewById(R.id.closeActivitytypeBtn)

        filterImageView.visibility = View.GONE
        headerTextView.text = getString(R.string.addmaintenanceRecords)

        // The list starts empty and fills only when this response arrives, so a vehicle dialog
        // opened earlier shows no rows.
        getVehicleData()

        // Back starts the maintenance list screen and finishes this one, so the form is dropped
        // rather than kept on the back stack.
        backImageButton.setOnClickListener {
            var intent = Intent(this, VehicleMaintenanceActivity::class.java)
            startActivity(intent)
            finish()
        }

        selectReminderTypeTextView?.setOnClickListener {
            openSelectreminderTypeDialog()
        }

        selectNotificationTypeTextView?.setOnClickListener {
            selectNotificationTypeDialog()
        }

        frequencyTypeTextView?.setOnClickListener {
            selectFrequencyTypeDialog()
        }

        selectVehicleTextView?.setOnClickListener {
            selectVehicleDialog()
        }

        nextDueDateTextView?.setOnClickListener {
            datePicker()
        }

        selectActivityNameTextView?.setOnClickListener {
            selectActivityTypeDialog()
        }
        // Leaves "Other" mode: hides the free-text field and the close button and shows the
        // pick-list label again, which still reads the prompt set when "Other" was chosen.
        closeActivitytypeBtn?.setOnClickListener {
            if(activityOtherType!!){
                activityTypeEditText!!.visibility = View.GONE
                selectActivityNameTextView!!.visibility = View.VISIBLE
                closeActivitytypeBtn?.visibility = View.GONE
                activityOtherType = false
            }
        }
    }

    fun openSelectreminderTypeDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_reminderType))
        // A tap acts at once, with no OK button: it stores the text and index, updates the label,
        // shows the matching due field and closes the dialog.
        builder.setSingleChoiceItems(reminderType, reminderTypeValue) { dialog, which ->
            reminderSelectType = reminderType[which]
            reminderTypeValue = which
            selectReminderTypeTextView?.text = reminderSelectType
            showReminderView()
            dialog.dismiss()
        }
        dialog = builder.create()

        builder.show()
    }

    fun selectFrequencyTypeDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_frequncyType))
        builder.setSingleChoiceItems(frequencyType, frequencyTypeValue) { dialog, which ->
            frequencySelectType = frequencyType[which]
            frequencyTypeValue = which
            frequencyTypeTextView?.text = frequencySelectType
            dialog.dismiss()
        }
        dialogFrequency = builder.create()

        dialogFrequency.show()
    }

    fun selectNotificationTypeDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_notificationType))
        builder.setSingleChoiceItems(notificationType, notiTypeValue) { dialog, which ->
            notificationSelectType = notificationType[which]
            notiTypeValue = which
            selectNotificationTypeTextView?.text = notificationSelectType
            dialog.dismiss()
        }
        dialogNoti = builder.create()

        dialogNoti.show()
    }

    fun selectActivityTypeDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_activityType))
        builder.setSingleChoiceItems(activityType, activityTypeValue) { dialog, which ->
            activitySelectType = activityType[which]
            activityTypeValue = which
            selectActivityNameTextView?.text = activitySelectType
            // For "Other" the label is reset to the prompt and hidden, and the free-text field and
            // its close button take its place; any other choice restores the label showing the
            // picked name.
            if (activitySelectType.equals("Other")) {
                selectActivityNameTextView?.setText(this.getString(R.string.select_activityType))
                activityOtherType = true
                activityTypeEditText!!.visibility = View.VISIBLE
                selectActivityNameTextView!!.visibility = View.GONE
                closeActivitytypeBtn?.visibility = View.VISIBLE
            } else {
                activityOtherType = false
                activityTypeEditText!!.visibility = View.GONE
                selectActivityNameTextView!!.visibility = View.VISIBLE
                closeActivitytypeBtn?.visibility = View.GONE
            }
            dialog.dismiss()
        }
        dialog = builder.create()

        builder.show()
    }

    fun showReminderView() {

        // A null selection never equals "DAYS" and would show the km layout, but this runs only
        // after a choice has been stored.
        if (reminderSelectType.equals("DAYS")) {
            nextDueDateLayout?.visibility = View.VISIBLE
            nextDueKmLayout?.visibility = View.GONE
        } else {
            nextDueDateLayout?.visibility = View.GONE
            nextDueKmLayout?.visibility = View.VISIBLE
        }
    }

    fun selectVehicleDialog() {

        // Inflated with the content view for layout parameters but not attached to it (false),
        // because the dialog takes the view.
        val viewGroup: ViewGroup = findViewById(android.R.id.content)
        val dialogView: View = LayoutInflater.from(this)
            .inflate(R.layout.vehicle_select_layout, viewGroup, false)
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView)
        val cancelButton = dialogView.findViewById<Button>(R.id.cancel_button)
        val okButton = dialogView.findViewById<Button>(R.id.ok_button)
        val searchView: SearchView = dialogView.findViewById(R.id.searchView)
        searchView.setOnQueryTextListener(this)
        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox)

        if (isSelectVehical!!) {
            selectAllVehicleCheckbox?.isChecked = true
        } else {
            selectAllVehicleCheckbox?.isChecked = false
        }

        val layoutManager: RecyclerView.LayoutManager? =
            LinearLayoutManager(applicationContext)
        selectVehicleRecyclerView?.layoutManager = layoutManager

        // A new adapter over the current returnJsonList is built each time the dialog opens, so
        // marks stored on the list entries show again in the new dialog.
        vehicleMutiselectAdapter =
            VehicleMutiselectAdapter(this.applicationContext, returnJsonList, this,"")
        selectVehicleRecyclerView?.adapter = vehicleMutiselectAdapter

        //Now we need an AlertDialog.Builder object
        val alertDialogBuilder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)

        //setting the view of the builder to our custom view that we already inflated
        alertDialogBuilder.setView(dialogView)

        //finally creating the alert dialog and displaying it
        val alertDialog: android.app.AlertDialog = alertDialogBuilder.create()
        alertDialog.show()
        // Cancel clears every mark, the joined ids and the select-all flag, resets the label to
        // the plain prompt, then reloads the list.
        cancelButton.setOnClickListener {
            for (i in 0 until returnJsonList!!.size) {
                returnJsonList!![i].setSelectVehicle(false)
                vehicleMutiselectAdapter?.notifyDataSetChanged()
            }
            selectVehicleDeviceId = ""
            isSelectVehical = false
            selectVehicleTextView?.text = applicationContext.resources.getString(R.string.select_vehicle)
            getVehicleData()
            alertDialog.dismiss()
        }
        okButton.setOnClickListener {
            try {
                vehicleCount =0
                selectVehicleDeviceId = ""
                // Walks the list in order, appending each marked device id and a comma and
                // counting marks; ids A and C marked give "A,C," and a count of 2 before the
                // trailing comma is cut.
                for (i in 0 until returnJsonList!!.size) {
                    if (returnJsonList!![i].getSelectVehicle() == true) {
                        selectVehicleDeviceId += returnJsonList!!.get(i).getDeviceId()+ ","
                        vehicleCount = vehicleCount!! +1
                    }
                }
                // drop the trailing comma
                selectVehicleDeviceId = selectVehicleDeviceId!!.substring(0, selectVehicleDeviceId!!.length - 1)
                // With nothing marked the id string is empty, so the cut above throws, the catch
                // swallows it and this label update is skipped, leaving the id empty and the label
                // unchanged.
                selectVehicleTextView?.text = applicationContext.resources.getString(R.string.select_vehicle) +" "+vehicleCount
            }catch (e: Exception) {

            }
            // After OK the list is fetched again, and the response replaces returnJsonList with
            // new entries from the server; the result of this dialog remains in
            // selectVehicleDeviceId and the label.
            getVehicleData()
            alertDialog.dismiss()
        }
        // Checking select-all marks every entry in returnJsonList, and unchecking clears every
        // entry; the flag is saved so the box's state carries over to the next opening.
        selectAllVehicleCheckbox!!.setOnClickListener {
            if (selectAllVehicleCheckbox!!.isChecked) {
                for (i in 0 until returnJsonList!!.size) {
                    returnJsonList!![i].setSelectVehicle(true)
                    vehicleMutiselectAdapter!!.notifyDataSetChanged()
                }
                isSelectVehical = true
            } else {
                for (i in 0 until returnJsonList!!.size) {
                    returnJsonList!![i].setSelectVehicle(false)
                    vehicleMutiselectAdapter!!.notifyDataSetChanged()
                }
                isSelectVehical = false
            }
        }

    }

    private fun getVehicleData() {
        avi_progress?.visibility = View.VISIBLE
        // The base URL comes from the stored domain name; the stored user name and hash key go
        // with the "search_json" request.
        var apiInterface: ApiInterface = ApiClient.getClient(userPreference?.getData("DomainName")).create(ApiInterface::class.java)
        val call: Call<VehicleListData?> = apiInterface.getSearchVehicleData("search_json", userPreference?.getData("UserName"), userPreference?.getData("HashKey"))
            call.enqueue(object : Callback<VehicleListData?> {
                override fun onResponse(
                    call: Call<VehicleListData?>,
                    response: Response<VehicleListData?>
                ) {
                    // A missing body is passed to onFailure wrapped in an HttpException, so the
                    // spinner is still hidden on that path.
                    if (response.body() == null) return onFailure(call, HttpException(response))
                    avi_progress?.visibility = View.GONE
                    // Only a result of 0 loads data, replacing the list with a new one that holds
                    // the returned entries; any other result shows the server message and keeps
                    // the old list.
                    if (response.body()!!.getResult() == 0) {
                        returnJsonList = ArrayList()
                        returnJsonList?.addAll(response.body()!!.getData().getReturnJson())
                    } else {
                        CustomToast.showToastMessage(this@AddMaintenanaceRecordActivity, response.body()!!.getMessage())
                    }
                }

                // A failure only hides the spinner; the list keeps its earlier contents and no
                // message is shown.
                override fun onFailure(call: Call<VehicleListData?>, t: Throwable) {
                    avi_progress?.visibility = View.GONE
                }
            })
        }

    /**
     * Called by the adapter when one row is toggled: stores the mark on that entry and, if
     * select-all was checked, unchecks the box, because the list may no longer be fully marked.
     * isSelectVehical is left as it was.
     */
    override fun onSelectVehicle(position: Int, selectionType: Boolean) {
        returnJsonList!![position].setSelectVehicle(selectionType)
        vehicleMutiselectAdapter!!.notifyDataSetChanged()
        if (selectAllVehicleCheckbox!!.isChecked) {
            selectAllVehicleCheckbox!!.isChecked = false
        }
    }

    /**
     * Required by OnSelectVehicleListener; this screen takes no action for it.
     */
    override fun onSelectAlertType(position: Int, selectionType: Boolean) {

    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Each text change passes the query to the adapter's filter; returning false here and on
     * submit leaves the SearchView to handle the event in its default way.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        vehicleMutiselectAdapter?.filter(newText)
        return false
    }
    private fun datePicker() {

        // Initialize
        val c: Calendar = Calendar.getInstance()
        // Today's date is only the starting selection in the date dialog.
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)

        // on below line we are creating a variable for date picker dialog.
        val datePickerDialog = DatePickerDialog(this, R.style.DialogTheme,
            { view, year, monthOfYear, dayOfMonth ->
                selectDate = "$year-" + (monthOfYear + 1) + "-" + dayOfMonth
                // selectDate holds the year, the month turned from zero-based to one-based, and
                // the day, none of them padded: month index 2 and day 7 give "<year>-3-7". The
                // time dialog opens straight away, so dateTime is set only when both dialogs are
                // completed.
                timePicker()
            },
            // passing today's year, month and day as the initial date in our date picker.
            mYear!!, mMonth!!, mDay!!
        )
        datePickerDialog.show()
        // below line is to disable past dates.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis()
    }
    private fun timePicker() {
        // Initialize
        val c: Calendar = Calendar.getInstance()
        // The time dialog starts at the current hour and minute and uses the 12-hour clock,
        // because its last argument is false.
        mHour = c.get(Calendar.HOUR_OF_DAY)
        mMinute = c.get(Calendar.MINUTE)


        // Launch Time Picker Dialog
        val timePickerDialog = TimePickerDialog(
            this,
            R.style.MyDialogThemeTime,
            { view, hourOfDay, minute ->
                mHour = hourOfDay
                mMinute = minute
                var am_pm = ""
                // AM_PM decider logic
                when {
                    // Hours of 12 and above get "pm" and the rest get "am"; the shown hour is
                    // still hourOfDay in 24-hour form and the minute is unpadded, so 15:05 shows
                    // "15:5 pm".
                    mHour!! > 12 -> {
                        am_pm = "pm"

                    }
                    mHour == 12 -> {
                        am_pm = "pm"
                    }
                    mHour!! < 12 -> {
                        am_pm = "am"
                    }
                }

                // Now we display the value in the due date text view
                nextDueDateTextView!!.setText((selectDate + " " + hourOfDay + ":" + minute + " "+am_pm))
                // dateTime keeps the colon form for the record, separate from the display text set
                // on the line above.
                dateTime = "$selectDate:$hourOfDay:$minute:00"
            },
            mHour!!,
            mMinute!!,
            false
        )
        timePickerDialog.show()
    }

    }
