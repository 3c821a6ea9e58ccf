// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.view.changepass;
public class Pass extends androidx.databinding.BaseObservable {
  public String getOldPassword(){return null;} public void setOldPassword(String s){}
  public String getNewPassword(){return null;} public void setNewPassword(String s){}
  public String getConfirmNewPassword(){return null;} public void setConfirmNewPassword(String s){}
}
