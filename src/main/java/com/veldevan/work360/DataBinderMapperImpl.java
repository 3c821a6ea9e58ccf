/*
 * Maps inflated layouts to their generated binding classes for the data-binding runtime.
 * INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource id into a local id from 1 to 17. The
 * root view's tag is then checked against the one tag string expected for that layout before the
 * matching binding class is built. InnerLayoutIdLookup works the other way, from tag string to
 * resource id, and InnerBrLookup turns the numeric property ids declared in BR back into their
 * names. collectDependencies returns one further mapper from the library's baseAdapters package to
 * be used alongside this one.
 */
package com.veldevan.work360;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldevan.work360.databinding.ActivityChangePasswordBindingImpl;
import com.veldevan.work360.databinding.ActivityMyLeadsBindingImpl;
import com.veldevan.work360.databinding.ActivityMyLeadsImformationBindingImpl;
import com.veldevan.work360.databinding.ActivityProfileBindingImpl;
import com.veldevan.work360.databinding.ActivitySaleEditBindingImpl;
import com.veldevan.work360.databinding.ActivitySalesLeadBoardBindingImpl;
import com.veldevan.work360.databinding.AppCommonButtonBindingImpl;
import com.veldevan.work360.databinding.FragmentApplyLeaveBindingImpl;
import com.veldevan.work360.databinding.FragmentLeaveApplyBindingImpl;
import com.veldevan.work360.databinding.FragmentNotificationBindingImpl;
import com.veldevan.work360.databinding.FragmentPollsBindingImpl;
import com.veldevan.work360.databinding.FragmentPrevLeavesBindingImpl;
import com.veldevan.work360.databinding.FragmentSwapeNotificationBindingImpl;
import com.veldevan.work360.databinding.FutDutyItemBindingImpl;
import com.veldevan.work360.databinding.MyLeadItemBindingImpl;
import com.veldevan.work360.databinding.PreDutyItemBindingImpl;
import com.veldevan.work360.databinding.SaleDutyItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 17 with no gaps, and 0 is left unused. SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYMYLEADS = 2;

  private static final int LAYOUT_ACTIVITYMYLEADSIMFORMATION = 3;

  private static final int LAYOUT_ACTIVITYPROFILE = 4;

  private static final int LAYOUT_ACTIVITYSALEEDIT = 5;

  private static final int LAYOUT_ACTIVITYSALESLEADBOARD = 6;

  private static final int LAYOUT_APPCOMMONBUTTON = 7;

  private static final int LAYOUT_FRAGMENTAPPLYLEAVE = 8;

  private static final int LAYOUT_FRAGMENTLEAVEAPPLY = 9;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 10;

  private static final int LAYOUT_FRAGMENTPOLLS = 11;

  private static final int LAYOUT_FRAGMENTPREVLEAVES = 12;

  private static final int LAYOUT_FRAGMENTSWAPENOTIFICATION = 13;

  private static final int LAYOUT_FUTDUTYITEM = 14;

  private static final int LAYOUT_MYLEADITEM = 15;

  private static final int LAYOUT_PREDUTYITEM = 16;

  private static final int LAYOUT_SALEDUTYITEM = 17;

  /**
   * Maps a layout resource id to its local id. The switch in getDataBinder works on the local ids,
   * so each added layout needs an entry here and a matching case there.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // There are seventeen entries, one per local id. A layout missing here makes getDataBinder
    // return null for it even if a case exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_leads, LAYOUT_ACTIVITYMYLEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_leads_imformation, LAYOUT_ACTIVITYMYLEADSIMFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sale_edit, LAYOUT_ACTIVITYSALEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sales_lead_board, LAYOUT_ACTIVITYSALESLEADBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_common_button, LAYOUT_APPCOMMONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apply_leave, LAYOUT_FRAGMENTAPPLYLEAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leave_apply, LAYOUT_FRAGMENTLEAVEAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_polls, LAYOUT_FRAGMENTPOLLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prev_leaves, LAYOUT_FRAGMENTPREVLEAVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swape_notification, LAYOUT_FRAGMENTSWAPENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fut_duty_item, LAYOUT_FUTDUTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_lead_item, LAYOUT_MYLEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pre_duty_item, LAYOUT_PREDUTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sale_duty_item, LAYOUT_SALEDUTYITEM);
  }

  /**
   * Builds the binding for a layout with a single root view. layoutId must be a resource id, and
   * the root view must carry the tag expected for that layout, or an exception is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_polls gives 11, while a resource id not in the table gives 0
    // and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this mapper, so an unknown layout
      // returns null even when its view has no tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag at all fails with RuntimeException before the switch
      // is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string, the same string that InnerLayoutIdLookup
      // maps back to this layout. For example, local id 11 with tag "layout/fragment_polls_0"
      // returns a FragmentPollsBindingImpl, while tag "layout/fragment_polls_1" throws
      // IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          // equals is called on the literal, so a tag of any type can be compared. A tag that is
          // not a String simply fails the match and leads to the IllegalArgumentException below.
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYLEADS: {
          if ("layout/activity_my_leads_0".equals(tag)) {
            return new ActivityMyLeadsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_leads is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYLEADSIMFORMATION: {
          if ("layout/activity_my_leads_imformation_0".equals(tag)) {
            return new ActivityMyLeadsImformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_leads_imformation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSALEEDIT: {
          if ("layout/activity_sale_edit_0".equals(tag)) {
            return new ActivitySaleEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sale_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSALESLEADBOARD: {
          if ("layout/activity_sales_lead_board_0".equals(tag)) {
            return new ActivitySalesLeadBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sales_lead_board is invalid. Received: " + tag);
        }
        case  LAYOUT_APPCOMMONBUTTON: {
          if ("layout/app_common_button_0".equals(tag)) {
            return new AppCommonButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_common_button is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLYLEAVE: {
          if ("layout/fragment_apply_leave_0".equals(tag)) {
            return new FragmentApplyLeaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apply_leave is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEAVEAPPLY: {
          if ("layout/fragment_leave_apply_0".equals(tag)) {
            return new FragmentLeaveApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leave_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOLLS: {
          if ("layout/fragment_polls_0".equals(tag)) {
            return new FragmentPollsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_polls is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVLEAVES: {
          if ("layout/fragment_prev_leaves_0".equals(tag)) {
            return new FragmentPrevLeavesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prev_leaves is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWAPENOTIFICATION: {
          if ("layout/fragment_swape_notification_0".equals(tag)) {
            return new FragmentSwapeNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_swape_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FUTDUTYITEM: {
          if ("layout/fut_duty_item_0".equals(tag)) {
            return new FutDutyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fut_duty_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYLEADITEM: {
          if ("layout/my_lead_item_0".equals(tag)) {
            return new MyLeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_lead_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREDUTYITEM: {
          if ("layout/pre_duty_item_0".equals(tag)) {
            return new PreDutyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pre_duty_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SALEDUTYITEM: {
          if ("layout/sale_duty_item_0".equals(tag)) {
            return new SaleDutyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sale_duty_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // above either returns or throws.
    return null;
  }

  /**
   * Variant for a layout given as several root views. Only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout that passes the tag check still ends in a null return
      // here. Only the single-view method builds bindings.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag into the layout's resource id, the reverse of the tag check, and
   * getDataBinder can then take that id as its layoutId.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag such as "layout/fragment_polls_1" gets null from the map and 0 here, the same
    // result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into its property name, matching the constants in BR. For example, 16 gives
   * "viewModel" and 4 gives "viewmodel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id that is not stored, such as 22, and that null is
    // returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the further mappers to consult alongside this one. Here that is a single mapper from the
   * library's baseAdapters package, created fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table whose entries match the BR constants number for number. A property added to
   * BR needs its line here too, or convertBrIdToString returns null for it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "confirmNewPassword");
      sKeys.put(2, "leaveObect");
      sKeys.put(3, "comments");
      sKeys.put(4, "viewmodel");
      sKeys.put(5, "presenter");
      sKeys.put(6, "myLeadObj");
      sKeys.put(7, "pass");
      sKeys.put(8, "fromDateStr");
      sKeys.put(9, "oldPassword");
      sKeys.put(10, "newPassword");
      sKeys.put(11, "responseData");
      sKeys.put(12, "folloupObj");
      sKeys.put(13, "toDateStr");
      sKeys.put(14, "type");
      sKeys.put(15, "dutyResponse");
      sKeys.put(16, "viewModel");
      sKeys.put(17, "serverTime");
      sKeys.put(18, "id");
      sKeys.put(19, "myLeadResponse");
      sKeys.put(20, "leaveObject");
      sKeys.put(21, "status");
    }
  }

  /**
   * Tag-to-resource-id table used by getLayoutId. Each key is exactly the tag string tested in the
   * matching case of getDataBinder, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Every key ends in _0, matching the literal tags compared in getDataBinder.
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_my_leads_0", R.layout.activity_my_leads);
      sKeys.put("layout/activity_my_leads_imformation_0", R.layout.activity_my_leads_imformation);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_sale_edit_0", R.layout.activity_sale_edit);
      sKeys.put("layout/activity_sales_lead_board_0", R.layout.activity_sales_lead_board);
      sKeys.put("layout/app_common_button_0", R.layout.app_common_button);
      sKeys.put("layout/fragment_apply_leave_0", R.layout.fragment_apply_leave);
      sKeys.put("layout/fragment_leave_apply_0", R.layout.fragment_leave_apply);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_polls_0", R.layout.fragment_polls);
      sKeys.put("layout/fragment_prev_leaves_0", R.layout.fragment_prev_leaves);
      sKeys.put("layout/fragment_swape_notification_0", R.layout.fragment_swape_notification);
      sKeys.put("layout/fut_duty_item_0", R.layout.fut_duty_item);
      sKeys.put("layout/my_lead_item_0", R.layout.my_lead_item);
      sKeys.put("layout/pre_duty_item_0", R.layout.pre_duty_item);
      sKeys.put("layout/sale_duty_item_0", R.layout.sale_duty_item);
    }
  }
}
