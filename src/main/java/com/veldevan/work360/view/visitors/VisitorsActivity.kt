/*
 * Shows the visitor list and sends a visit id when an item is tapped. onCreate attaches a
 * VisitorsPresenter and requests the list. visitorsResponse parses the reply as Visitor and either
 * fills the RecyclerView with a VisitorsAdaptor or shows the empty message. A tap makes the
 * presenter put the visit id, and putResponse toasts and relaunches the screen on success, or
 * clears preferences on an error reply.
 */
package com.veldevan.work360.view.visitors

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.work360.R
import com.veldevan.work360.dtos.PatrolPoints
import com.veldevan.work360.util.BaseActivity
import com.google.gson.Gson

class VisitorsActivity : BaseActivity(), VisitorsView, VisitorsAdaptor.VisitorsViewClick {

    var visitorsPresenter: VisitorsPresenter?=null
    var no_visitor:TextView?=null
    var visitor_data:LinearLayout?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitors)

        toolbarTitle(resources.getString(R.string.visitors))
        visitorsPresenter= VisitorsPresenter()
        visitorsPresenter!!.attachView(this)
        visitorsPresenter!!.getVisitors()
        // Both views must be set before visitorsResponse runs, because it dereferences them with
        // !!.
        no_visitor = findViewById(R.id.no_visitor)
        visitor_data = findViewById(R.id.visitor_data)
     }



    override fun visitorsResponse(result: String?) {

        // An empty reply string is shown as having no visitors.
        if(result!!.isEmpty()){
            no_visitor!!.visibility = View.VISIBLE
            visitor_data!!.visibility=View.GONE
            return
        }

       val visitorsList=Gson().fromJson(result,Visitor::class.java)
       // The status is compared ignoring case, so "True" also passes. A different status, or a
       // null or empty response list, shows the no-visitor message.
       if(visitorsList!=null&&visitorsList.status.equals("true",true)){
           if(visitorsList.response!=null&&visitorsList.response!!.isNotEmpty()){
               no_visitor!!.visibility = View.GONE
               visitor_data!!.visibility=View.VISIBLE
               val visitorRecycler = findViewById<RecyclerView>(R.id.visitor_recycler)
               visitorRecycler.layoutManager = LinearLayoutManager(this)
               visitorRecycler.adapter = VisitorsAdaptor(visitorsList.response!!,this)

           }else {
               no_visitor!!.visibility = View.VISIBLE
               visitor_data!!.visibility=View.GONE
           }
       }else {
           no_visitor!!.visibility = View.VISIBLE
           visitor_data!!.visibility=View.GONE
       }
    }


    override fun putResponse(result: String?) {


        var response = Gson().fromJson(result, PatrolPoints::class.java)
        if (response != null && response.status.equals("true", true)) {
         toast(resources.getString(R.string.successfully_exit))
          finish()
           // Calling finish and then starting this activity's own intent relaunches the screen, so
           // the list is fetched again.
           startActivity(intent)

        } else {

            if (response != null && response.error != null) {
                // An error reply wipes every entry in mPrefEditor before its message is toasted. A
                // failed status without an error does nothing.
                mPrefEditor!!.clear()
                mPrefEditor!!.commit()
                toast(response.message)
            }
        }

    }
    override fun VisitorItemClick(visitorSaveResponse: VisitorSaveResponse?) {

     val visitorIdResponse=VisitorIdResponse()
        // The visit id is used twice: as the body's visitorId and, converted to a string, as
        // putVisitor's first argument.
        visitorIdResponse.visitorId=visitorSaveResponse!!.visitId

        visitorsPresenter!!.putVisitor(visitorSaveResponse.visitId!!.toString(),visitorIdResponse)

    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }
}
