/*
 * Lets the user pick one of three emergency levels from a list and send it as an alert for their
 * current duty. The inner adapter draws the three rows from names and colors and stores the tapped
 * row in selectedPosition. The fragment's alert_ll button then starts the location service, waits
 * one second and reads the saved coordinates. It next checks the selection, the duty id, the duty
 * status, the write privilege and the network, and calls postAlert. postAlert builds a
 * StartDutyObject from the first stored duty and passes it to HelpPresenter, which replies through
 * postAlertResponse. onActivityCreated must run before any send, because it creates the presenter
 * and loads the duties.
 */
package com.veldevan.work360

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.work360.dtos.Duties
import com.veldevan.work360.dtos.DutiesResponse
import com.veldevan.work360.dtos.PatrolPoints
import com.veldevan.work360.dtos.StartDutyObject
import com.veldevan.work360.presenter.help.HelpPresenter
import com.veldevan.work360.presenter.help.HelpView
import com.veldevan.work360.servces.LocationBngServices
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.BaseFragment
import com.veldevan.work360.view.AdminHomeActivity
import com.google.gson.Gson

class HelpFragment : BaseFragment(), HelpView {

    private var helpPresenter: HelpPresenter? = null
    /**
     * -1 means no level is chosen. Any other value is an index from 0 to 2 into names and colors,
     * and it is also sent as the alert type after adding 1.
     */
    var selectedPosition = -1
    /**
     * Set in onAttach. The click handlers cast it to BaseActivity for the location, duty and
     * network checks.
     */
    var hContext: Context? = null
    var hview: View? = null
    var alert_ll: LinearLayout? = null
    var latH: Double = 0.0
    var lngH: Double = 0.0
    /**
     * names and colors are matched by index: row i shows names[i] on colors[i]. With three
     * entries, getItemCount is 3.
     */
    val names = intArrayOf(R.string.high_emer, R.string.medium_emer, R.string.low_emer)
    val colors = intArrayOf(R.drawable.help_red_item_bg, R.drawable.orange_emer, R.drawable.yellow_btn_bg)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        hview = inflater.inflate(R.layout.fragment_help, container, false)
        // This alert_ll is the fragment's send button. The rows have their own alert_ll, which
        // MyHolder holds.
        alert_ll = hview!!.findViewById(R.id.alert_ll)

        clickAlertRise()

        val help_recycler: RecyclerView = hview!!.findViewById(R.id.help_recycler)
        // onAttach runs before onCreateView, so hContext is already set here.
        val layoutManager = LinearLayoutManager(hContext)
        help_recycler.layoutManager = layoutManager
        val h_adapter = HelpAdapter()
        help_recycler.adapter = h_adapter

        return hview
    }

    private fun clickAlertRise() {


        alert_ll!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap does nothing while location is off. Otherwise the service is started
                // before the one-second delay, after which the saved coordinates are read.
                if ((hContext as BaseActivity?)!!.isLocationOn()) {
                    try {
                        //start service
                        val intent = Intent(hContext, LocationBngServices::class.java)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            (mContext as AdminHomeActivity).startService(intent)
                        } else {
                            (mContext as AdminHomeActivity).startService(intent)
                        }
                        // Handler() binds to the looper of the clicking thread, the main thread,
                        // so the check block runs on the UI thread after 1000 ms.
                        val handler = Handler()
                        handler.postDelayed({
                            latH = mPreferences!!.getString("latitude", "0.0")!!.toDouble()
                            lngH = mPreferences!!.getString("longitude", "0.0")!!.toDouble()
                            // The checks run in order and only the first failing one shows a
                            // toast: no level, then duty id 0, then a stored status other than
                            // PREF_DUTY_STARTED. When the privilege or network check fails, this
                            // block shows nothing.
                            if (selectedPosition == -1) {
                                (hContext as BaseActivity?)!!.toast(hContext!!.resources.getString(R.string.select_alert))
                            } else if ((hContext as BaseActivity?)!!.getDutyId() == 0) {
                                (mContext as BaseActivity?)!!.toast(hContext!!.resources.getString(R.string.you_not_duty))
                            } else if (mPreferences!!.getInt("PREF_DUTY_STATUS", 0) == AppConstants.PREF_DUTY_STARTED) {
                                if ((hContext as BaseActivity?)!!.helpPrevelegesWrite()) {

                                    if ((hContext as BaseActivity?)!!.checkNetConnection()) {
                                        postAlert()

                                    }
                                }
                            } else {
                                (mContext as BaseActivity?)!!.toast(hContext!!.resources.getString(R.string.you_not_duty))
                            }
                        }, 1000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        )

    }

    /**
     * It is an inner class so it can read and change the fragment's selectedPosition, names,
     * colors and send button.
     */
    inner class HelpAdapter : RecyclerView.Adapter<HelpAdapter.MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.emergency_alert_item, parent, false)
            return MyHolder(view)
        }

        override fun onBindViewHolder(holder: MyHolder, @SuppressLint("RecyclerView") position: Int) {

            // The selected row makes the fragment's send button visible and becomes 180 px high
            // with its own margins.
            if (holder.adapterPosition == selectedPosition) {


                holder.name_tv.setTextColor(resources.getColor(R.color.emergencyAlertTextColor))
                alert_ll!!.visibility = View.VISIBLE
                val marginTop = resources.getDimensionPixelSize(R.dimen.margin_top_list_item)
                val marginBottom = resources.getDimensionPixelSize(R.dimen.buttom_margin)
                val marginStart = resources.getDimensionPixelSize(R.dimen.margin_top_list_item)
                val marginEnd = resources.getDimensionPixelSize(R.dimen.buttom_margin)

                val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 180)
                params.setMargins(marginTop, marginBottom, marginStart, marginEnd)

                holder.alert_ll.orientation = LinearLayout.VERTICAL
                holder.alert_ll.gravity = Gravity.CENTER
                holder.alert_ll.layoutParams = params

            } else {
                holder.name_tv.setTextColor(resources.getColor(R.color.emergencyAlertTextColor))
                holder.alert_ll.background = resources.getDrawable(R.drawable.edittextround)
                // Rows that are not selected take their level's drawable, so row 1 gets
                // orange_emer, and they are 160 px high.
                holder.alert_ll.background = resources.getDrawable(colors[holder.adapterPosition])

                val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 160)
                params.setMargins(resources.getDimensionPixelSize(R.dimen.margin_top_list_item),
                        resources.getDimensionPixelSize(R.dimen.vertical_margin),
                        resources.getDimensionPixelSize(R.dimen.margin_top_list_item),
                        resources.getDimensionPixelSize(R.dimen.vertical_margin))
                holder.alert_ll.orientation = LinearLayout.VERTICAL
                holder.alert_ll.gravity = Gravity.CENTER
                holder.alert_ll.layoutParams = params


            }
            holder.name_tv.setText(names[holder.adapterPosition])

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Storing the row and rebinding every row redraws the old selection as
                    // unselected and the new one as selected.
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            })


        }

        override fun getItemCount(): Int {
            return names.size
        }

        /**
         * Looks up the row's text view and container once for each created view.
         */
        inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var name_tv: TextView
            var alert_ll: LinearLayout

            init {
                name_tv = itemView.findViewById(R.id.alert_tv)
                alert_ll = itemView.findViewById(R.id.alert_ll)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        hContext = context

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)



        helpPresenter = HelpPresenter()
        helpPresenter!!.attachView(this)
        val gson = Gson()
        // An empty string makes Gson return null, and getEmergencyObject later reads response[0],
        // so a send needs at least one saved duty.
        duties = gson.fromJson(mPreferences!!.getString("PREF_DUTIES", ""), Duties::class.java)

    }

    private var duties: Duties? = null
    fun postAlert() {
        // helpPresenter is only non-null after onActivityCreated.
        helpPresenter!!.postAlert(getEmergencyObject())

    }

    private fun getEmergencyObject(): StartDutyObject {

        val startDutyObject = StartDutyObject()
        // Only the first stored duty supplies the alert's duty id.
        val res: DutiesResponse = duties!!.response.get(0)

        startDutyObject.setDutyId(res.id)
        startDutyObject.setUserId((mContext as BaseActivity).getUserID().toInt())
        // Coordinates come from getLastBestLocation, not from latH/lngH. When it returns null, no
        // coordinates are set on the object.
        if ((mContext as BaseActivity).getLastBestLocation() != null) {
            startDutyObject.setLatitude((mContext as BaseActivity).getLastBestLocation()!!.latitude)
            startDutyObject.setLongitude((mContext as BaseActivity).getLastBestLocation()!!.longitude)
        }
        // The 0-based row becomes a 1-based type: position 0 (high_emer) is sent as 1, and
        // position 2 (low_emer) as 3.
        startDutyObject.setType(selectedPosition + 1)
        startDutyObject.setBattery((mContext as BaseActivity).getBatteryLevel().toInt())
        return startDutyObject
    }

    override fun postAlertResponse(result: String?) {
        // A null result throws at the !!, and an empty one shows sorry_send.
        if (result!!.isNotEmpty()) {
            val gson = Gson()
            val response = gson.fromJson(result, PatrolPoints::class.java)
            // Success needs a body that parses and a status equal to "true", ignoring case. The
            // toast then joins the chosen level's text and alert_sent, for example the high_emer
            // text followed by alert_sent.
            if (response != null && response.status.equals("true", ignoreCase = true)) {
                (mContext as BaseActivity).toast(hContext!!.resources.getString(names[selectedPosition]) + " " + hContext!!.resources.getString(R.string.alert_sent))
            } else
                (mContext as BaseActivity).toast(hContext!!.resources.getString(R.string.sorry_send))

        } else
            (mContext as BaseActivity).toast(hContext!!.resources.getString(R.string.sorry_send))
    }
}
