/*
 * Creates a new sales lead or edits an existing one, depending on whether the launching intent
 * carries "MyLeadsInfoKey". onCreate injects the factory, registers the activity as the view
 * model's navigator, prefills fields in edit mode, and subscribes to LiveData for the response
 * state and for the status, vendor, product and country lists that fill the spinners. Choosing a
 * country fetches its states, and choosing a state fetches its cities, so the address spinners
 * fill in a cascade. On save, onClick validates the form, builds a CreateSaleBody from spinner
 * positions and text fields, and calls updateSale or createSale; a SUCCESS state then opens the
 * sales board.
 */
package com.veldevan.work360.androidmvvm.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.lifecycle.ViewModelProviders;

import com.veldevan.work360.R;
import com.veldevan.work360.androidmvvm.base.BaseApplication;
import com.veldevan.work360.androidmvvm.base.BaseMVVMActivity;
import com.veldevan.work360.androidmvvm.ui.model.Address;
import com.veldevan.work360.androidmvvm.ui.model.CitiesResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.CountriesResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.CreateSaleBody;
import com.veldevan.work360.androidmvvm.ui.model.MyLeadResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.ProductResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.StatesResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.StatusResponseModel;
import com.veldevan.work360.androidmvvm.ui.model.VendorResponseModel;
import com.veldevan.work360.androidmvvm.viewmodel.SaleEditNavigation;
import com.veldevan.work360.androidmvvm.viewmodel.SaleEditViewModel;
import com.veldevan.work360.androidmvvm.viewmodel.ViewModelFactory;
import com.veldevan.work360.databinding.ActivitySaleEditBinding;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements SaleEditNavigation so the view model, given this activity in onCreate, can call back
 * into it.
 */
public class SaleEditActivity extends BaseMVVMActivity<SaleEditViewModel, ActivitySaleEditBinding> implements SaleEditNavigation {
    /**
     * Filled by doInjection in onCreate, which runs before this class's own getViewModel calls.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Toggle state for plus_click: 33 while the address section is hidden and 333 while it is
     * shown; any other value makes plus_click do nothing.
     */
    Integer integerPlusCheck;
    DatePickerDialog datePickerDialog;
    /**
     * The last list received for each spinner, kept so a selected position can be mapped back to
     * an id. Status, vendor and product positions index their list directly, while country, state
     * and city positions are one higher than their list index.
     */
    private List<CitiesResponseModel> cities;
    private List<ProductResponseModel> product;
    private List<VendorResponseModel> vendor;
    List<StatusResponseModel> status;
    List<CountriesResponseModel> countries;
    List<StatesResponseModel> states;
    /**
     * isFromEdit is set by upDateIntialiseData. The other Update flags latch true after the first
     * preselection from the edit data, so a later emission of the same list does not override what
     * the user picked.
     */
    private boolean postUpdated = false, isFromEdit = false, countryUpdated = false, stateUpdate = false, cityUpadte = false, productUpdate = false, statusUpadte = false, vendorUpdate = false;
    /**
     * onClick matches the trimmed email against emailPattern with String.matches, so the whole
     * text must match. A non-null myLeadsInfoKey puts the screen in edit mode.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+", myLeadsInfoKey;
    /**
     * Read from intent extras in onCreate and used only in edit mode, both for prefilling and for
     * the ids sent with an update.
     */
    MyLeadResponseModel updateDataFromSaleInfo;
    Address addresses;
    /**
     * Id of the last chosen country and state, passed to getStates and getCities.
     */
    Integer countryIdNotify, stateIdNotify;


    @Override
    protected SaleEditViewModel getViewModel() {
        // ViewModelProviders keeps one instance per activity, so every call here returns the same
        // view model.
        return ViewModelProviders.of(this, viewModelFactory).get(SaleEditViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sale_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).getAppComponent().doInjection(this);
        // Lets the view model call back into this activity.
        getViewModel().setNavigatior(this);
        // The address section starts hidden, matching the first branch of plus_click.
        integerPlusCheck = 33;
        // Any exception while reading extras or prefilling is swallowed. The remaining prefill
        // steps and the title change are then skipped, and the screen continues with the form as
        // filled so far.
        try {
            updateDataFromSaleInfo = getIntent().getParcelableExtra("MY_LEAD_INFO_EDIT");
            addresses = getIntent().getParcelableExtra("ADDRESS_JOB_UPDATE");
            myLeadsInfoKey = getIntent().getStringExtra("MyLeadsInfoKey");
            if (myLeadsInfoKey != null) {

                upDateIntialiseData();
                databinding.toolBarTitle.setText(getResources().getString(R.string.sal_edit));
            }
        } catch (Exception e) {

        }
        databinding.setViewModel(getViewModel());
        // Only SUCCESS and ERROR act; any other status leaves the screen unchanged.
        getViewModel().getResponseState().observe(this, state -> {
            switch (state.getStatus()) {
                case SUCCESS:
                    callSaleDashBoard();
                    break;
                case ERROR:
                    // If showing the error's message throws, the error's toString is shown
                    // instead.
                    try {
                        toast(state.getError().getMessage());
                    } catch (Exception e) {
                        //noinspection ConstantConditions
                        toast(state.getError().toString());
                    }
                    break;
                default:

                    break;
            }
        });
        // Subscribed after the bindings are set, so the spinners exist when the first lists
        // arrive.
        observeSpinnerData();
    }

    /**
     * Requires updateDataFromSaleInfo and addresses to be non-null, along with the status name and
     * email. Date and time are copied only for the three statuses that onClick later requires them
     * for. Address text fields are filled only when present.
     */
    private void upDateIntialiseData() {
        isFromEdit = true;

        databinding.nameEdit.setText(updateDataFromSaleInfo.getName());
        databinding.phoneNoEdit.setText(updateDataFromSaleInfo.getMobileNo());
        if (updateDataFromSaleInfo.getStatusName().equalsIgnoreCase("Needs follow up") || updateDataFromSaleInfo.getStatusName().equalsIgnoreCase("Appointment fixed") || updateDataFromSaleInfo.getStatusName().equalsIgnoreCase("New Lead")) {
            databinding.dateEditSale.setText(updateDataFromSaleInfo.getDateStr());
            databinding.timeSale.setText(updateDataFromSaleInfo.getTime());
        }
        if (!updateDataFromSaleInfo.getEmailId().isEmpty()) {
            databinding.email.setText(updateDataFromSaleInfo.getEmailId());
        }
        if (addresses.getPincode() != null) {
            databinding.pincodeEdit.setText(addresses.getPincode());
        }
        if (addresses.getAddressLine1() != null) {
            databinding.address1Edit.setText(addresses.getAddressLine1());
        }
        if (addresses.getAddressLine2() != null) {
            databinding.address2Edit.setText(addresses.getAddressLine2());
        }
        // editCorner is shown only on this edit path.
        databinding.editCorner.setVisibility(View.VISIBLE);

    }

    /**
     * Both branches open the sales board. Edit mode calls finishAffinity, which also finishes the
     * activities below this one in the task. Create mode finishes only this screen.
     */
    private void callSaleDashBoard() {

        if (myLeadsInfoKey != null) {
            startActivity(new Intent(SaleEditActivity.this, SalesLeadBoardActivity.class));
            toast(getResources().getString(R.string.edit_success));
            finishAffinity();
        } else {
            startActivity(new Intent(SaleEditActivity.this, SalesLeadBoardActivity.class));
            toast(getResources().getString(R.string.create_sale_successs));
            finish();
        }
    }

    private void observeSpinnerData() {
        // Each emission replaces status, resets the adapter and reattaches the listener.
        getViewModel().getStatuses().observe(this, response -> {
            try {
                status = response.getResponse();
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, getViewModel().getstatusesList(response.getResponse()));
                databinding.spinnerStatus.setAdapter(spinnerArrayAdapter);
                databinding.spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes status directly, so the names from getstatusesList
                        // must line up one to one with the response, with no placeholder entry.
                        String status_name = status.get(position).getName();
                        // The date and time rows are shown only for these three statuses, the same
                        // ones onClick requires a date and time for.
                        if (status_name.equalsIgnoreCase("Appointment fixed") || status_name.equalsIgnoreCase("Needs follow up") || status_name.equalsIgnoreCase("New Lead")) {
                            databinding.text33.setVisibility(View.VISIBLE);
                            databinding.text333.setVisibility(View.VISIBLE);
                            databinding.text33t.setVisibility(View.VISIBLE);
                            databinding.text333t.setVisibility(View.VISIBLE);

                        } else {
                            databinding.text33.setVisibility(View.GONE);
                            databinding.text333.setVisibility(View.GONE);
                            databinding.text33t.setVisibility(View.GONE);
                            databinding.text333t.setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Preselects by status name. indexOf gives -1 when the name is not in the list.
                if (isFromEdit &&!statusUpadte) {
                    databinding.spinnerStatus.setSelection(getViewModel().getstatusesList(response.getResponse()).indexOf(updateDataFromSaleInfo.getStatusName()));
                    statusUpadte = true;
                }
            } catch (Exception e) {
            }
        });
        getViewModel().getVendor().observe(this, response -> {
            try {
                vendor = response.getResponse();
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, getViewModel().getVendorList(response.getResponse()));
                databinding.spinnerVendor.setAdapter(spinnerArrayAdapter);
                if (isFromEdit && !vendorUpdate) {
                    // The adapter shows getVendorList, but the match is by vendor id through
                    // getVendorIdsList. The two lists must share order for the found index to
                    // select the right row.
                    databinding.spinnerVendor.setSelection(getViewModel().getVendorIdsList(response.getResponse()).indexOf(updateDataFromSaleInfo.getVendorId()));
                    vendorUpdate = true;
                }
            } catch (Exception e) {
            }
        });
        getViewModel().getProducts().observe(this, response -> {
            try {
                product = response.getResponse();
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, getViewModel().getProdList(response.getResponse()));
                databinding.spinnerProducts.setAdapter(spinnerArrayAdapter);
                if (isFromEdit && !productUpdate) {
                    // Products are matched by name rather than id.
                    databinding.spinnerProducts.setSelection(getViewModel().getProdList(response.getResponse()).indexOf(updateDataFromSaleInfo.getProductName()));
                    productUpdate = true;
                }
            } catch (Exception e) {
            }
        });
        getViewModel().getCountries().observe(this, response -> {
            try {

                countries = response.getResponse();
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, getViewModel().getCountriesList(response.getResponse()));
                databinding.spinnerCountries.setAdapter(spinnerArrayAdapter);
                // Without a saved country, the "Select Country" entry is chosen, so the list from
                // getCountriesList is expected to contain it.
                if (isFromEdit && !countryUpdated) {
                    if (addresses.getCountry() != null) {
                        databinding.spinnerCountries.setSelection(getViewModel().getCountriesList(response.getResponse()).indexOf(addresses.getCountry()));
                        countryUpdated = true;
                    } else {
                        databinding.spinnerCountries.setSelection(getViewModel().getCountriesList(response.getResponse()).indexOf("Select Country"));
                        countryUpdated = true;
                    }
                }
                // The listener is reattached after every adapter reset. Each country chosen calls
                // getStates, which observes a new LiveData for that country.
                databinding.spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Compares the displayed text against the placeholder, ignoring case.
                        if (databinding.spinnerCountries.getSelectedItem().toString().equalsIgnoreCase("Select Country")) {
                            // No country chosen: no states or cities to choose from.
                            databinding.spinnerStates.setAdapter(null);
                            databinding.spinnerCities.setAdapter(null);
                        } else {
                            // the spinner list starts with a placeholder entry
                            countryIdNotify = countries.get(databinding.spinnerCountries.getSelectedItemPosition() - 1).getId();
                            // In edit mode, the preselection above also fires this listener, which
                            // loads states and lets getStates preselect the saved state.
                            getStates(countryIdNotify);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
            }

        });

    }

    final void getStates(Integer id) {
        getViewModel().getStates(id).observe(this, response -> {
            try {
                states = response.getResponse();
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, getViewModel().getStatesList(response.getResponse()));
                databinding.spinnerStates.setAdapter(spinnerArrayAdapter);
                // stateUpdate latches after the first state list. A country picked later gets its
                // states with the default selection instead of the saved state.
                if (isFromEdit && !stateUpdate) {
                    if (addresses.getState() != null) {
                        databinding.spinnerStates.setSelection(getViewModel().getStatesList(response.getResponse()).indexOf(addresses.getState()));
                        stateUpdate = true;
                    } else {
                        // Falls back to the "Select State" entry when no state was saved.
                        databinding.spinnerStates.setSelection(getViewModel().getStatesList(response.getResponse()).indexOf("Select State"));
                        stateUpdate = true;
                    }

                }
                databinding.spinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (databinding.spinnerStates.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                            // No state chosen: no cities to choose from.
                            databinding.spinnerCities.setAdapter(null);
                        } else {
                            // Same one-place offset as countries. Position 1, the first real
                            // state, maps to states.get(0).
                            stateIdNotify = states.get(databinding.spinnerStates.getSelectedItemPosition() - 1).getId();
                            // Each state choice, including the edit-mode preselection, loads that
                            // state's cities.
                            getCities(stateIdNotify);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                // Unlike the other observers, failures here print the stack trace instead of
                // passing silently.
                e.printStackTrace();

            }

        });

    }

    final void getCities(Integer stateId) {

        getViewModel().getCities(stateId).observe(this, response -> {
            try {
                cities = response.getResponse();
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, getViewModel().getCitiesList(response.getResponse()));
               databinding.spinnerCities.setAdapter(spinnerArrayAdapter);
                // Preselects the saved city, or "Select City" when none was saved, and only for
                // the first city list after launch.
                if (isFromEdit && !cityUpadte) {
                    if (addresses.getCity() != null) {
                        databinding.spinnerCities.setSelection(getViewModel().getCitiesList(response.getResponse()).indexOf(addresses.getCity()));
                        cityUpadte = true;
                    } else {
                        databinding.spinnerCities.setSelection(getViewModel().getCitiesList(response.getResponse()).indexOf("Select City"));
                        cityUpadte = true;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        });
    }

    @Override
    public void onClick(View view) {

        // Checks run in order, and the first failure shows a toast and stops: three required
        // spinners, name, phone, phone length, optional email format, optional pincode length,
        // then a date and time for the three scheduling statuses. Nothing runs without a network
        // connection.
        if (view.getId() == R.id.save_sale) {
            if (checkNetConnection()) {
                if (databinding.spinnerStatus.getSelectedItem() == null) {
                    toastShort(getResources().getString(R.string.please_provide_all));
                } else if (databinding.spinnerProducts.getSelectedItem() == null) {
                    toastShort(getResources().getString(R.string.please_provide_all));
                } else if (databinding.spinnerVendor.getSelectedItem() == null) {
                    toastShort(getResources().getString(R.string.please_provide_all));
                } else if (databinding.nameEdit.getText().toString().isEmpty()) {
                    toastShort(getResources().getString(R.string.please_provide_all));
                } else if (databinding.phoneNoEdit.getText().toString().isEmpty()) {
                    toastShort(getResources().getString(R.string.please_provide_all));
                } else if (databinding.phoneNoEdit.getText().length() != 10) {
                    toastShort(getResources().getString(R.string.please_enter_valid));
                } else if (!databinding.email.getText().toString().isEmpty() && !databinding.email.getText().toString().trim().matches(emailPattern)) {
                    toastShort(getResources().getString(R.string.invalid_email));
                } else if (!databinding.pincodeEdit.getText().toString().isEmpty() && databinding.pincodeEdit.getText().length() != 6) {
                    toastShort(getResources().getString(R.string.please_enter_valid_pincode));
                } else if (databinding.spinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Needs follow up") || databinding.spinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Appointment fixed") || databinding.spinnerStatus.getSelectedItem().toString().equalsIgnoreCase("New Lead")) {
                    if (!databinding.dateEditSale.getText().toString().isEmpty() && !databinding.timeSale.getText().toString().isEmpty()) {
                        if (myLeadsInfoKey != null) {
                            // When salesWritePrevelage returns false, this method sends nothing.
                            if (salesWritePrevelage()) {
                                getViewModel().updateSale(preparedSaleData());
                            }
                        } else if (salesWritePrevelage()) {
                            // Create mode also passes the user id. Edit mode relies instead on the
                            // ids that preparedSaleData copies from the edit data.
                            getViewModel().createSale(getUserID(), preparedSaleData());
                        }
                    } else {
                        toastShort(getResources().getString(R.string.please_select_date_time));
                    }

                } else {
                    if (myLeadsInfoKey != null) {
                        if (salesWritePrevelage()) {
                            getViewModel().updateSale(preparedSaleData());
                        }
                    } else if (salesWritePrevelage()) {
                        getViewModel().createSale(getUserID(), preparedSaleData());
                    }
                }
            }
        }
        if (view.getId() == R.id.back_img) {
            onBackPressed();
        }
    }

    /**
     * Builds the request from the current form. onClick calls it only after the status, vendor and
     * product spinners have a selection, so those three lookups have a position to use.
     */
    private CreateSaleBody preparedSaleData() {
        CreateSaleBody createSaleBody = new CreateSaleBody();
        Address address = new Address();
        // The positions index the stored lists directly, without the offset used by the address
        // spinners.
        createSaleBody.setStatusId(status.get(databinding.spinnerStatus.getSelectedItemPosition()).getId());
        createSaleBody.setVendorId(vendor.get(databinding.spinnerVendor.getSelectedItemPosition()).getId());
        createSaleBody.setProductId(product.get(databinding.spinnerProducts.getSelectedItemPosition()).getId());
        createSaleBody.setName(databinding.nameEdit.getText().toString());
        createSaleBody.setMobileNo(databinding.phoneNoEdit.getText().toString());
        createSaleBody.setEmailId(databinding.email.getText().toString());
        // An address id is set only when its spinner has a selection other than its placeholder. A
        // cleared adapter, or a spinner never filled, leaves the id unset.
        if (databinding.spinnerCountries.getSelectedItem() != null) {
            if (!databinding.spinnerCountries.getSelectedItem().toString().equalsIgnoreCase("Select Country")) {
                address.setCountryId(countries.get(databinding.spinnerCountries.getSelectedItemPosition() - 1).getId());
            }
        }
        if (databinding.spinnerStates.getSelectedItem() != null) {
            if (!databinding.spinnerStates.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                if (databinding.spinnerStates.getSelectedItem() != null)
                    address.setStateId(states.get(databinding.spinnerStates.getSelectedItemPosition() - 1).getId());
            }
        }
        if (databinding.spinnerCities.getSelectedItem() != null) {
            if (!databinding.spinnerCities.getSelectedItem().toString().equalsIgnoreCase("Select City")) {
                address.setCityId(cities.get(databinding.spinnerCities.getSelectedItemPosition() - 1).getId());
            }
        }

        // Empty address lines and pincode are left unset rather than sent as empty strings.
        if (!databinding.address1Edit.getText().toString().isEmpty()) {
            address.setAddressLine1(databinding.address1Edit.getText().toString());
        }
        if (!databinding.address2Edit.getText().toString().isEmpty()) {
            address.setAddressLine2(databinding.address2Edit.getText().toString());
        }

        if (!databinding.pincodeEdit.getText().toString().isEmpty()) {
            address.setPincode(databinding.pincodeEdit.getText().toString());
        }

        // Date and time are sent only as a pair. If either is empty, neither is sent.
        if (!databinding.dateEditSale.getText().toString().isEmpty() && !databinding.timeSale.getText().toString().isEmpty()) {
            createSaleBody.setDateStr(databinding.dateEditSale.getText().toString());
            createSaleBody.setTime(databinding.timeSale.getText().toString());
        }
        // Edit mode carries the existing lead id and address id into the body.
        if (myLeadsInfoKey != null) {
            address.setId(addresses.getId());
            createSaleBody.setId(updateDataFromSaleInfo.getId());

        }
        createSaleBody.setAddress(address);

        return createSaleBody;


    }

    public void dateSale(View view) {
        datePickerDialog = new DatePickerDialog(this, R.style.datePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int month, int dayOfMonth) {

                // DatePicker months count from zero, so 1 is added. Example: month 2 and day 5
                // give "-03-05" after the year, with both parts padded to two digits.
                databinding.dateEditSale.setText(year + "-" + new DecimalFormat("00").format(month + 1) + "-" + new DecimalFormat("00").format(dayOfMonth));

            }
        }, 0, 0, 0);
        // The minimum date is one second in the past, so the current moment stays inside it. The
        // range runs from today to 30 days ahead.
        long now = System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS;
        datePickerDialog.getDatePicker().setMinDate(now);
        datePickerDialog.getDatePicker().setMaxDate(now + 30 * DateUtils.DAY_IN_MILLIS);
        datePickerDialog.show();
    }

    public void timeClick(View view) {
        // The picker opens at the current hour and minute.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SaleEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Hour and minute are joined unpadded, so 9 and 5 give "9:5".
                databinding.timeSale.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Shows or hides the country, state and city rows together and swaps the button icon. It flips
     * integerPlusCheck between its two values, 33 and 333.
     */
    public void plus_click(View view) {
        if (integerPlusCheck == 33) {
            databinding.btnPlusMinus.setBackgroundResource(R.drawable.ic_minus_sign);
            databinding.text9.setVisibility(View.VISIBLE);
            databinding.text9t.setVisibility(View.VISIBLE);
            databinding.text10.setVisibility(View.VISIBLE);
            databinding.text10t.setVisibility(View.VISIBLE);
            databinding.text8.setVisibility(View.VISIBLE);
            databinding.text8t.setVisibility(View.VISIBLE);
            databinding.spinnerCountries.setVisibility(View.VISIBLE);
            databinding.spinnerCountriest.setVisibility(View.VISIBLE);
            databinding.t1.setVisibility(View.VISIBLE);
            databinding.spinnerStates.setVisibility(View.VISIBLE);
            databinding.spinnerStatest.setVisibility(View.VISIBLE);
            databinding.t2.setVisibility(View.VISIBLE);
            databinding.spinnerCities.setVisibility(View.VISIBLE);
            databinding.spinnerCitiest.setVisibility(View.VISIBLE);
            databinding.t3.setVisibility(View.VISIBLE);
            integerPlusCheck = 333;
        } else if (integerPlusCheck == 333) {
            databinding.btnPlusMinus.setBackgroundResource(R.drawable.ic_plus_symbol);
            databinding.text9.setVisibility(View.GONE);
            databinding.text9t.setVisibility(View.GONE);
            databinding.text10.setVisibility(View.GONE);
            databinding.text10t.setVisibility(View.GONE);
            databinding.text8.setVisibility(View.GONE);
            databinding.text8t.setVisibility(View.GONE);
            databinding.spinnerCountries.setVisibility(View.GONE);
            databinding.spinnerCountriest.setVisibility(View.GONE);
            databinding.t1.setVisibility(View.GONE);
            databinding.spinnerStates.setVisibility(View.GONE);
            databinding.spinnerStatest.setVisibility(View.GONE);
            databinding.t2.setVisibility(View.GONE);
            databinding.spinnerCities.setVisibility(View.GONE);
            databinding.spinnerCitiest.setVisibility(View.GONE);
            databinding.t3.setVisibility(View.GONE);
            integerPlusCheck = 33;
        }

    }
}
