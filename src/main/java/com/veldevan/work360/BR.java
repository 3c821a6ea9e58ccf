/*
 * Integer ids, 0 through 21, for the names of bindable properties; InnerBrLookup in
 * DataBinderMapperImpl turns each id back into its name.
 */
package com.veldevan.work360;

public class BR {
  public static final int _all = 0;

  public static final int comments = 3;

  public static final int confirmNewPassword = 1;

  public static final int dutyResponse = 15;

  public static final int folloupObj = 12;

  public static final int fromDateStr = 8;

  public static final int id = 18;

  /**
   * leaveObect (2) and leaveObject (20) are different names with different ids, as are viewmodel
   * (4) and viewModel (16).
   */
  public static final int leaveObect = 2;

  public static final int leaveObject = 20;

  public static final int myLeadObj = 6;

  public static final int myLeadResponse = 19;

  public static final int newPassword = 10;

  public static final int oldPassword = 9;

  public static final int pass = 7;

  public static final int presenter = 5;

  public static final int responseData = 11;

  public static final int serverTime = 17;

  public static final int status = 21;

  public static final int toDateStr = 13;

  public static final int type = 14;

  public static final int viewModel = 16;

  public static final int viewmodel = 4;
}
