/*
 * Checks each listed layout in three ways: the generated data-binding mapper finds it, it inflates
 * under the app theme with its bindings run once, and the binding class it yields follows the
 * camel-case naming.
 */
package com.veldevan.work360;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private static final String[] LAYOUTS = {"activity_change_password", "activity_my_leads", "activity_my_leads_imformation",
            "activity_profile", "activity_sale_edit", "activity_sales_lead_board", "app_common_button", "fragment_apply_leave",
            "fragment_leave_apply", "fragment_notification", "fragment_polls", "fragment_prev_leaves",
            "fragment_swape_notification", "fut_duty_item", "my_lead_item", "pre_duty_item", "sale_duty_item"};

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingInTheAppsTheme() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (String name : LAYOUTS) {
            // Tags have the form "layout/<name>_0", and the mapper turns the tag into the layout
            // resource id.
            int layout = new DataBinderMapperImpl().getLayoutId("layout/" + name + "_0");
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            // Runs the binding expressions now, with no variables set, instead of waiting for the
            // next frame.
            binding.executePendingBindings();
            StringBuilder type = new StringBuilder("com.veldevan.work360.databinding.");
            // Each underscore-separated word gets a capital first letter, so "fut_duty_item"
            // becomes FutDutyItemBindingImpl.
            for (String word : name.split("_")) type.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            assertEquals(type + "BindingImpl", binding.getClass().getName());
        }
    }
}
