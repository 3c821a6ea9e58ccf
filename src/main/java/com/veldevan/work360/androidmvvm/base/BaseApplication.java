/*
 * Runs once per process before any activity starts. It publishes itself in the static mContext,
 * sets AppConstants.isAppOpened, and builds the Dagger AppComponent from a new ApiModule, which
 * getAppComponent then returns. checkNetConnection reports whether mobile data or Wi-Fi is
 * connected and shows a long toast when neither is.
 */
package com.veldevan.work360.androidmvvm.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.di.component.AppComponent;
import com.veldevan.work360.androidmvvm.di.component.DaggerAppComponent;
import com.veldevan.work360.androidmvvm.di.module.ApiModule;
import com.veldevan.work360.util.AppConstants;

public class BaseApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
        AppConstants.isAppOpened = true;
        appComponent = DaggerAppComponent
                .builder()
                .apiModule(new ApiModule())
                .build();
    }

    public boolean checkNetConnection() {
        boolean wifiDataAvailable = false;
        boolean mobileDataAvailable = false;
        // Mobile data is checked first, and Wi-Fi is queried only when mobile is not connected.
        // Either one in the CONNECTED state returns true with no toast.
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // devices without a mobile or wifi radio return no NetworkInfo for that type
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            mobileDataAvailable = true;
        } // end if
        if (!mobileDataAvailable) {
            networkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                wifiDataAvailable = true;
            } // end if
        }
        if (wifiDataAvailable == true || mobileDataAvailable == true) {
            return true;
        } else {
            toast(getResources().getString(R.string.no_internet));
            return false;

        } // end if
    }// end checkNetConnection

    protected void toast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }// end toast()

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
