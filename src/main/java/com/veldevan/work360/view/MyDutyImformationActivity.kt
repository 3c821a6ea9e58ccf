/*
 * Shows the details of one duty passed in through the launching intent's string extras. onCreate
 * binds six text views, reads six extras, and writes them into the views. Start and end times are
 * cut down to hours and minutes. The start date is parsed and rebuilt as day, month abbreviation
 * and year.
 */
package com.veldevan.work360.view

import android.os.Bundle
import android.widget.TextView
import com.veldevan.work360.R
import com.veldevan.work360.util.BaseActivity
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Each field is filled once in onCreate; the views must be bound before the extras are written
 * into them.
 */
class MyDutyImformationActivity : BaseActivity() {

    var fut_shift_name: TextView? = null
    var fut_start_date: TextView? = null
    var fut_start_time: TextView? = null
    var fut_end_time: TextView? = null
    var fut_client_name: TextView? = null
    var fut_unit_name: TextView? = null


    var fut_shift_str: String? = null
    var fut_start_date_str: String? = null
    var fut_start_str: String? = null
    var fut_end_str: String? = null
    var client_name_str: String? = null
    var fut_unit_str: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_duty_imformation)

        toolbarTitle(resources.getString(R.string.duties))


        fut_shift_name = findViewById(R.id.fut_shift_name)
        fut_start_date = findViewById(R.id.fut_start_date)
        fut_start_time = findViewById(R.id.start_time_icon)
        fut_end_time = findViewById(R.id.time_icon)
        fut_client_name = findViewById(R.id.fut_client_name)
        fut_unit_name = findViewById(R.id.fut_unit_name)


        // Every value is read from an intent extra under a fixed key, so the caller must use the
        // same key strings.
        fut_shift_str = intent.getStringExtra("shift_name_click")
        fut_start_date_str = intent.getStringExtra("start_date_click")
        fut_start_str = intent.getStringExtra("start_time")
        fut_end_str = intent.getStringExtra("end_time")
        client_name_str = intent.getStringExtra("client_name")
        fut_unit_str = intent.getStringExtra("unit_name")



        // Times arrive as "<date> HH:mm:ss"; only HH:mm is shown
        if (fut_start_str.equals("-", ignoreCase = true)) {
            // A "-" value means no time is known and is shown unchanged.
            fut_start_time!!.text = "-"
        } else {
            // For example, "12-05-2023 09:30:00" splits into a date and "09:30:00", which displays
            // as "09:30".
            val dateTimeParts = fut_start_str!!.split(" ").toTypedArray()
            val timeParts = dateTimeParts[1].split(":").toTypedArray()
            fut_start_time!!.text = timeParts[0] + ":" + timeParts[1]
        }

        if (fut_end_str.equals("-", ignoreCase = true)) {
            fut_end_time!!.text = "-"
        } else {
            val dateTimeParts = fut_end_str!!.split(" ").toTypedArray()
            val timeParts = dateTimeParts[1].split(":").toTypedArray()
            fut_end_time!!.text = timeParts[0] + ":" + timeParts[1]
        }


        // These three values are shown as received, with no formatting.
        fut_shift_name!!.text = fut_shift_str
        fut_client_name!!.text = client_name_str
        fut_unit_name!!.text = fut_unit_str

        try {
            val startDate = SimpleDateFormat("dd-MM-yyyy").parse(fut_start_date_str)
            // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy", so after splitting, index 2 is
            // the day, 1 the month abbreviation and 5 the year; "05-03-2023" becomes "05-Mar-23".
            val date = startDate.toString().split(" ").toTypedArray()
            val year = Integer.valueOf(date[5])
            // Years after 2000 are shown with two digits
            if (year > 2000) {
                // The year is an int, so 2005 gives 5 and prints as "5", not "05".
                val shortYear = year - 2000
                fut_start_date!!.text = date[2] + "-" + date[1] + "-" + shortYear.toString()
            } else {
                fut_start_date!!.text = date[2] + "-" + date[1] + "-" + date[5]
            }
        } catch (e: ParseException) {
            // If parsing fails, the date view keeps its layout text, but the other views have
            // already been filled.
            e.printStackTrace()
        }

    }
}
