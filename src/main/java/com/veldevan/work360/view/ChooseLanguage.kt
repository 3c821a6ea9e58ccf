/*
 * Lets the user pick English, Telugu or Hindi from a spinner, listing the saved language first.
 * Tapping the button maps the selected label to a language code, sets it as the default Locale and
 * as the resource configuration, saves it under PREF_LANUAGE_CODE, and opens AdminHomeActivity.
 * langPreferences, langPreferencesEditor, toolbarTitle and callActivity are inherited from
 * BaseActivity.
 */
package com.veldevan.work360.view

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.veldevan.work360.R
import com.veldevan.work360.util.BaseActivity
import java.util.Locale

class ChooseLanguage : BaseActivity() {

    lateinit var res : Array<String>
    var spinner: Spinner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_language)

        spinner = findViewById(R.id.spinner_lang)
        toolbarTitle(resources.getString(R.string.select_language))

        // If the saved code is not en, te or hi, the list stays empty; the spinner then shows
        // nothing and button() matches no label.
        var items : MutableList<String> = ArrayList()

        // The currently selected language is listed first
        if (langPreferences!!.getString("PREF_LANUAGE_CODE",
                "en"
            ).equals("en", ignoreCase = true)) {

            items.add("English")
            items.add("Telugu (తెలుగు)")
            items.add("Hindi (हिंदी)")

        } else if (langPreferences!!.getString("PREF_LANUAGE_CODE",
                "en"
            ).equals("te", ignoreCase = true)) {

            items.add("Telugu (తెలుగు)")
            items.add("English")
            items.add("Hindi (हिंदी)")

        } else if (langPreferences!!.getString("PREF_LANUAGE_CODE",
                "en"
            ).equals("hi", ignoreCase = true)) {

            items.add("Hindi (हिंदी)")
            items.add("English")
            items.add("Telugu (తెలుగు)")
        }
        if(spinner != null) {
            spinner!!.setAdapter(
                ArrayAdapter(
                    this,
                    R.layout.spinner_item,
                    items
                )
            )
        }


    }

    /**
     * For example, "te" becomes Locale("te") for both the default locale and this Resources
     * configuration. The code is then saved before moving on, so the next screen can read it.
     */
    fun changeLanguage(lang_code: String?) {
        val myLocale = Locale(lang_code)
        Locale.setDefault(myLocale)
        val res = resources
        val dm = res.getDisplayMetrics()
        val conf = res.getConfiguration()
        conf.setLocale(Locale(lang_code))

        res.updateConfiguration(conf, dm)

        saveLocale(lang_code);
        callActivity(AdminHomeActivity::class.java, true, false)
    }

    fun saveLocale(lang_code: String?) {
        langPreferencesEditor!!.putString("PREF_LANUAGE_CODE", lang_code)
        // commit() writes synchronously, so the new code is stored before callActivity starts the
        // next screen.
        langPreferencesEditor!!.commit()
    }

    /**
     * The === checks compare references. They match because the selected item is the same interned
     * string literal that onCreate added to the list.
     */
    fun button(view: View?) {
        if (spinner!!.selectedItem === "English") {
            changeLanguage("en");

        } else if (spinner!!.selectedItem === "Telugu (తెలుగు)") {
            changeLanguage("te");

        } else if (spinner!!.selectedItem === "Hindi (हिंदी)") {
            changeLanguage("hi");

        }
    }
}
