/*
 * Lets the user pick vehicles and a from/to date-time range, and opens the screen for adding a
 * maintenance record. onCreate inflates the layout, starts a vehicle fetch and wires the click
 * handlers. getVehicleData fills returnJsonList through Retrofit, and selectVehicleDialog shows
 * that list with checkboxes; the dialog's OK button turns the ticked rows into a comma-joined
 * device id string and a count. datePicker hands off to timePicker, with selectDate carrying the
 * chosen day between the two dialogs until dateTimeFrom or dateTimeTo is built.
 */
package app.georadius.geotrack.activity

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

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

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.wang.avi.AVLoadingIndicatorView

import java.util.ArrayList
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class VehicleMaintenanceActivity : BaseActivity(), OnSelectVehicleListener, SearchView.OnQueryTextListener {

    var userPreferences: UserPreference? = null
    /**
     * Rows from the last successful fetch. Each row keeps its own select flag, so ticks last as
     * long as this list is not replaced by a new fetch.
     */
    var returnJsonList: ArrayList<ReturnJson>? = ArrayList()
    var vehicleMutiselectAdapter: VehicleMutiselectAdapter? = null
    var selectVehicleRecyclerView: RecyclerView? = null
    var selectAllVehicleCheckbox: CheckBox? = null
    var selectVehicleTextView: TextView? = null
    /**
     * OK appends each ticked row's device id plus a comma, then cuts the last character. After
     * Cancel sets this to empty, ticking ids 7 and 9 yields "7,9".
     */
    var selectVehicleDeviceId: String? = null
    var vehicleCount: Int? = null

    var selectFromDateTextView: TextView? = null
    var selectToDateTextView: TextView? = null
    /**
     * Toggled by taps on the search text to show or hide searchLayout; it starts false, so the
     * first tap shows the layout.
     */
    var searchnow: Boolean? = false
    /**
     * Remembers whether select-all was ticked, so a reopened dialog restores the checkbox.
     */
    var isSelectVehical: Boolean? = false

    /**
     * Set to the current time only to preset the pickers; the time callback then overwrites mHour
     * and mMinute with the chosen values.
     */
    var mYear: Int? = null
    var mMonth: Int? = null
    var mDay: Int? = null
    var mHour: Int? = null
    var mMinute: Int? = null

    /**
     * Built as "selectDate:hour:minute:00" with no zero padding. Month index 2 and day 5 in year Y
     * give "Y-3-5", and 14:07 then gives "Y-3-5:14:7:00".
     */
    var dateTimeFrom: String? = null
    var dateTimeTo: String? = null
    /**
     * Holds the picked day until timePicker's callback joins it with the time. The month is
     * shifted by one because DatePicker months start at zero.
     */
    var selectDate: String? = null

    var avi_progresses: AVLoadingIndicatorView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen's layout is inflated into the existing content_frame container instead of
        // replacing the whole content view.
        val frameLayout = findViewById<FrameLayout>(R.id.content_frame)
        layoutInflater.inflate(R.layout.activity_vehicle_maintenance, frameLayout)

        // The !! throws if this activity has no action bar.
        supportActionBar!!.hide()

        userPreferences = UserPreference(applicationContext)

        val addMaintenanceBtn: FloatingActionButton? = findViewById(R.id.addMaintenanceBtn)
        val searchTextView: TextView = findViewById(R.id.searchTextView)
        selectVehicleTextView = findViewById(R.id.selectVehicleTextView)
        selectFromDateTextView = findViewById(R.id.selectFromDateTextView)
        selectToDateTextView = findViewById(R.id.selectToDateTextView)
        val searchLayout: LinearLayout? = findViewById(R.id.searchLayout)
        avi_progresses = findViewById(R.id.avi_progress)


        // If the dialog is opened before this response arrives, the adapter binds the initially
        // empty list.
        getVehicleData()



        addMaintenanceBtn?.setOnClickListener {
            val intent = Intent(this, AddMaintenanaceRecordActivity::class.java)
            startActivity(intent)
        }

        searchTextView.setOnClickListener {
            if (searchnow!!) {
                searchLayout!!.visibility = View.GONE
                searchnow = false
            } else {
                searchLayout!!.visibility = View.VISIBLE
                searchnow = true
            }
        }

        // Both date views call datePicker; its type argument decides which field timePicker fills
        // later.
        if (selectVehicleTextView != null) {
            selectVehicleTextView!!.setOnClickListener {
                selectVehicleDialog()
            }
        }

        if (selectFromDateTextView != null) {
            selectFromDateTextView!!.setOnClickListener {
                datePicker("from")
            }
        }


        if (selectToDateTextView != null) {
            selectToDateTextView!!.setOnClickListener {
                datePicker("to")
            }
        }


    }


    /**
     * Back always starts the dashboard and finishes this screen, rather than returning to the
     * previous one.
     */
    override fun onBackPressed() {
        startActivity(
            Intent(
                this,
                DashboardActivity::class.java
            )
        )
        finish()
    }

    /**
     * Builds a new dialog and adapter on each call over the shared returnJsonList. Because
     * selections live on the rows, ticks reappear when the dialog is reopened.
     */
    fun selectVehicleDialog() {
        val builder: AlertDialog.Builder
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        // Passing the parent with attach set to false gives the view layout params without adding
        // it to the activity; the AlertDialog hosts it instead.
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.vehicle_select_layout, viewGroup, false)
        selectVehicleRecyclerView = dialogView.findViewById(R.id.selectVehicleRecyclerView)
        val cancel_button: Button = dialogView.findViewById(R.id.cancel_button)
        val ok_button: Button = dialogView.findViewById(R.id.ok_button)
        val searchView: SearchView = dialogView.findViewById(R.id.searchView)
        // Each change to the query reaches onQueryTextChange, which filters the adapter created
        // below.
        searchView.setOnQueryTextListener(this)
        selectAllVehicleCheckbox = dialogView.findViewById(R.id.selectAllVehicleCheckbox)

        if(isSelectVehical!!){
            if (selectAllVehicleCheckbox != null) {
                selectAllVehicleCheckbox?.isChecked = true
            }
        }else{
            if (selectAllVehicleCheckbox != null) {
                selectAllVehicleCheckbox?.isChecked = false
            }
        }



        val layoutManager = LinearLayoutManager(applicationContext)
        if (selectVehicleRecyclerView != null) {
            selectVehicleRecyclerView?.setLayoutManager(layoutManager)
        }

        // Passing this as the listener routes row taps back to onSelectVehicle.
        vehicleMutiselectAdapter =
            VehicleMutiselectAdapter(applicationContext, returnJsonList, this, "")

        if (selectVehicleRecyclerView != null) {
            selectVehicleRecyclerView?.setAdapter(vehicleMutiselectAdapter)
        }


        builder = AlertDialog.Builder(this)
        builder.setView(dialogView)

        val dialog = builder.create()
        dialog.show()


        // Cancel clears every row's flag, the id string and the select-all state, and restores the
        // plain label. It then refetches, which replaces returnJsonList on a result-0 response.
        cancel_button.setOnClickListener {
            for (i in returnJsonList!!.indices) {
                returnJsonList!![i].setSelectVehicle(false)
                vehicleMutiselectAdapter?.notifyDataSetChanged()
            }
            selectVehicleDeviceId = ""
            isSelectVehical = false

            selectVehicleTextView?.text = applicationContext.resources.getString(R.string.select_vehicle)
            getVehicleData()
            dialog.dismiss()
        }

        ok_button.setOnClickListener {
            vehicleCount = 0
            try {
                /*This for loop return whole selected device ID*/
                for (i in returnJsonList!!.indices) {
                    if (returnJsonList!![i].getSelectVehicle() == true) {
                        selectVehicleDeviceId = "$selectVehicleDeviceId${returnJsonList!![i].getDeviceId()},"
                        vehicleCount = vehicleCount!!+1
                    }

                }

                // Drops the trailing comma. When the string is empty, substring(0, -1) throws, and
                // the catch leaves the label unchanged.
                selectVehicleDeviceId = selectVehicleDeviceId!!.substring(0, selectVehicleDeviceId!!.length - 1)


                selectVehicleTextView!!.text = applicationContext.resources.getString(R.string.select_vehicle) +" "+ vehicleCount

            }catch (e : Exception){

            }
            // On a result-0 response this refetch swaps in newly parsed rows, so the next dialog
            // binds those rows instead of the ones ticked here.
            getVehicleData()
            dialog.dismiss()
        }



        // Copies the checkbox state to every row's flag and to isSelectVehical.
        // notifyDataSetChanged runs inside the loop, once per row.
        selectAllVehicleCheckbox!!.setOnClickListener {
            if (selectAllVehicleCheckbox!!.isChecked) {
                for (i in returnJsonList!!.indices) {
                    returnJsonList!![i].setSelectVehicle(true)
                    vehicleMutiselectAdapter!!.notifyDataSetChanged()
                }
                isSelectVehical = true
            } else {
                for (i in returnJsonList!!.indices) {
                    returnJsonList!![i].setSelectVehicle(false)
                    vehicleMutiselectAdapter!!.notifyDataSetChanged()
                }
                isSelectVehical = false
            }
        }


    }

    /**
     * Writes the flag to the row at position in returnJsonList. Any change to a single row unticks
     * select-all, whether the row was selected or cleared.
     */
    override fun onSelectVehicle(position: Int, selectionType: Boolean) {

        returnJsonList!![position].setSelectVehicle(selectionType)
        vehicleMutiselectAdapter!!.notifyDataSetChanged()

        if(selectAllVehicleCheckbox!!.isChecked){
            selectAllVehicleCheckbox!!.isChecked = false
        }

    }

    /**
     * Alert-type selections do nothing on this screen.
     */
    override fun onSelectAlertType(position: Int, selectionType: Boolean) {

    }


    /**
     * Returning false leaves submit handling to SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        vehicleMutiselectAdapter?.filter(newText)
        return false
    }

    /**
     * Presets the picker to today and caps it at the current time, so no future day can be chosen.
     * type is passed on to timePicker unchanged.
     */
    private fun datePicker(type: String) {
        val c = Calendar.getInstance()
        mYear = c[Calendar.YEAR] // current year
        mMonth = c[Calendar.MONTH] // current month
        mDay = c[Calendar.DAY_OF_MONTH] // current day

        val datePickerDialog = DatePickerDialog(
            this,
            R.style.DialogTheme, { view, year, monthOfYear, dayOfMonth ->

                selectDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                timePicker(type)
            }, mYear!!, mMonth!!, mDay!!
        )
        datePickerDialog.show()
        val datePicker = datePickerDialog.datePicker
        datePicker.maxDate = System.currentTimeMillis()
    }

    private fun timePicker(type: String) {
        val c = Calendar.getInstance()
        mHour = c[Calendar.HOUR_OF_DAY] // current hour
        mMinute = c[Calendar.MINUTE] // current minute

        val timePickerDialog = TimePickerDialog(
            this, R.style.MyDialogThemeTime,
            { view, hourOfDay, minute ->
                mHour = hourOfDay
                mMinute = minute
                var timeSet = ""
                // Hours 12 to 23 get "pm" and hours 0 to 11 get "am". The displayed hour stays in
                // 24-hour form, so 14:05 shows as "14:5 pm".
                if (mHour!! > 12) {
                    timeSet = "pm"
                } else if (mHour == 12) {
                    timeSet = "pm"
                } else {
                    timeSet = "am"
                }
                // Any type other than "to" fills the from field.
                if (type.equals("to")) {
                    selectToDateTextView!!.text = "$selectDate $hourOfDay:$minute $timeSet"
                    dateTimeTo = "$selectDate:$hourOfDay:$minute:00"
                } else {
                    selectFromDateTextView!!.text = "$selectDate $hourOfDay:$minute $timeSet"
                    dateTimeFrom = "$selectDate:$hourOfDay:$minute:00"
                }
            }, mHour!!, mMinute!!, false
        )
        timePickerDialog.show()
    }

    /**
     * Shows the spinner, builds a client from the stored DomainName on each call and sends
     * UserName and HashKey. The callbacks arrive on the main thread, so they can touch views
     * directly.
     */
    private fun getVehicleData() {
        avi_progresses?.visibility = View.VISIBLE
        val apiInterface = ApiClient.getClient(userPreferences?.getData("DomainName"))
            .create(ApiInterface::class.java)
        apiInterface.getSearchVehicleData(
            "search_json",
            userPreferences?.getData("UserName"),
            userPreferences?.getData("HashKey")
        )
            .enqueue(object : Callback<VehicleListData?> {
                override fun onResponse(
                    call: Call<VehicleListData?>,
                    response: Response<VehicleListData?>
                ) {
                    // A null body is routed to onFailure wrapped in an HttpException, so the
                    // spinner is hidden from one place.
                    if (response.body() == null) return onFailure(call, HttpException(response))
                    avi_progresses?.visibility = View.GONE
                    // Result 0 replaces the list with the returned rows, and the !! on data throws
                    // if data is missing. Any other result shows the server's message and keeps
                    // the old list.
                    if (response.body()!!.result == 0) {
                        returnJsonList = ArrayList()
                        returnJsonList?.addAll(response.body()!!.data!!.returnJson)
                    } else {
                        CustomToast.showToastMessage(this@VehicleMaintenanceActivity, response.body()!!.message)
                    }
                }

                // A failure only hides the spinner; no message is shown and returnJsonList keeps
                // its previous rows.
                override fun onFailure(call: Call<VehicleListData?>, t: Throwable) {
                    avi_progresses?.visibility = View.GONE
                }
            })
    }


}
