/*
 * Provides a base activity for kiosk screens with a side navigation drawer holding two entries:
 * profile upload and logout. The drawer opens from a click on menu_img through onClick, or through
 * kioMenu, and setupNavigationMenuItems must run before any entry can appear in nav_list. A tap on
 * an entry closes the drawer and then either opens ProfileUploadActivity and finishes this screen,
 * or shows a logout confirmation. Confirming clears the shared preferences through the inherited
 * editor, stops six services, starts LoginActivity and finishes every activity in the task.
 */
package com.veldevan.work360.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.veldevan.work360.R;
import com.veldevan.work360.profileupload.ProfileUploadActivity;
import com.veldevan.work360.servces.AlarmService;
import com.veldevan.work360.servces.GpsCheckService;
import com.veldevan.work360.servces.GpsOffService;
import com.veldevan.work360.servces.LogoutServerCall;
import com.veldevan.work360.servces.NetworkOffService;
import com.veldevan.work360.servces.SwitchOffService;
import com.veldevan.work360.view.LoginActivity;

import java.util.Objects;

public class BaseNavigationKioskActivity extends BaseActivity implements View.OnClickListener {


    LinearLayout mDrawer;
    DrawerLayout mDrawerLayout;
    TextView nav_tv;

    @Override
    public void onClick(View v) {
        // The inherited click handling runs first, and this class adds only the menu_img case.
        super.onClick(v);
         if (v.getId() == R.id.menu_img) {
            // The drawer views are looked up again on every click instead of being cached in
            // onCreate.
            mDrawer = findViewById(R.id.drawer);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            mDrawerLayout.openDrawer(mDrawer);
        }
    }

    protected void setupNavigationMenuItems() {

        // Each string resource id serves as the row label and as the key that navigationClick
        // compares, and the array order sets the row order.
        final int[] names = {R.string.upload_profile, R.string.menu_logout};

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @SuppressLint({"ViewHolder", "InflateParams"})
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View itemView = inflater.inflate(R.layout.navigation_item, null);
                // The nav_tv field ends up holding only the text view of the row bound most
                // recently.
                nav_tv = itemView.findViewById(R.id.nav_tv);
                nav_tv.setText(getResources().getString(names[position]));
                // Click
                itemView.setOnClickListener(view -> navigationClick(names[position]));
                return itemView;
            }
        };
        ListView navList = findViewById(R.id.nav_list);
        navList.setAdapter(adapter);
    }

    private void navigationClick(int name) {
        // The drawer is closed before the action, so it stays closed even when the logout dialog
        // is then cancelled.
        closeDrawerMethod();
         if (name == R.string.menu_logout) {
            logout();
        } else if (name == R.string.upload_profile) {
             callActivity(ProfileUploadActivity.class, false, false);
             // Finishing here removes this screen from the back stack once the upload screen is
             // launched.
             finish();
         }
    }

    protected void closeDrawerMethod() {
        mDrawer = findViewById(R.id.drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
         mDrawerLayout.closeDrawer(mDrawer);
    }


    private void logout() {
        final Dialog dialog = new Dialog(mContext);
        // The window feature has to be requested before setContentView, because Android throws if
        // it is requested after content is added.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed with back or an outside touch, so it closes only through
        // its two buttons.
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.cancel_frgt_pwd).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.submit_frgt_pwd).setOnClickListener(view -> {
            mPrefEditor.clear();
            // commit writes the cleared preferences synchronously, so the stored values are gone
            // before the login screen starts.
            mPrefEditor.commit();
            dialog.dismiss();
            stopService(new Intent(getBaseContext(), AlarmService.class));
            stopService(new Intent(getBaseContext(), GpsCheckService.class));
            stopService(new Intent(getBaseContext(), GpsOffService.class));
            stopService(new Intent(getBaseContext(), NetworkOffService.class));
            stopService(new Intent(getBaseContext(), SwitchOffService.class));
            stopService(new Intent(getBaseContext(), LogoutServerCall.class));
            startActivity(new Intent(mContext, LoginActivity.class));
            // finishAffinity closes all activities of this task, so pressing back on the login
            // screen cannot return to a logged-in screen.
            finishAffinity();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        });
    }
    /**
     * The single View parameter fits an android:onClick handler declared in a layout.
     */
    public void kioMenu(View view){
        mDrawer = findViewById(R.id.drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
         mDrawerLayout.openDrawer(mDrawer);
    }
}
