// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.view.changepass
class ChangePassPresenter { fun changePass(p: Pass?) {} }
