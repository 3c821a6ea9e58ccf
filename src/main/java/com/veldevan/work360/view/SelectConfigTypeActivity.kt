/*
 * Menu screen with two entries, each opening ConfigActivity with the message to show for an empty
 * list and an INTENT_TYPE string naming the list to load. Each entry is guarded by its own
 * privilege check inherited from BaseActivity, and a tap that fails its check does nothing.
 */
package com.veldevan.work360.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.veldevan.work360.R
import com.veldevan.work360.util.BaseActivity

class SelectConfigTypeActivity : BaseActivity() {

    var postText: TextView? = null
    var PpointsText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.selectconfig_layout)

        toolbarTitle(resources.getString(R.string.select_config_title))

        postText = findViewById(R.id.post)
        postText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Posts use the Write variant of the privilege check while the other entry uses
                // isUserHasPrevelagesPostPpoints, so a user can pass one check and fail the other.
                if (isUserHasPrevelagesPostPpointsWrite()) {
                    var intent = Intent(this@SelectConfigTypeActivity, ConfigActivity::class.java)
                    // KEY_EMPTY_LIST_MESSAGE carries the message text and INTENT_TYPE selects
                    // which list ConfigActivity loads.
                    intent.putExtra(KEY_EMPTY_LIST_MESSAGE, resources.getString(R.string.no_posts_found_msg))
                    intent.putExtra("INTENT_TYPE", "GET_POSTS_TYPE")
                    startActivity(intent)
                }

            }

        })

        PpointsText = findViewById(R.id.ppoints)
        PpointsText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isUserHasPrevelagesPostPpoints()) {
                    var intent = Intent(this@SelectConfigTypeActivity, ConfigActivity::class.java)
                    intent.putExtra(KEY_EMPTY_LIST_MESSAGE, resources.getString(R.string.no_ppoints_msg))
                    intent.putExtra("INTENT_TYPE", "GET_PPOINTS_TYPE")
                    startActivity(intent)
                }
            }
        })
    }

    companion object {

        /**
         * Declared as var, so assigning a new value changes the key used for every later launch;
         * ConfigActivity has to read the extra with the same string.
         */
        var KEY_EMPTY_LIST_MESSAGE = "key1"
    }
}
