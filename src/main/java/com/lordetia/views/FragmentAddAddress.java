/*
 * Builds the address form, fills it from the passed address when editing, and posts it through the
 * add or edit service before recording it locally. Picking a country restarts loader 1, whose
 * StateExecutor fetches regions into mGetStateData on a background thread; its callback then shows
 * either the state spinner or the typed state field. Save checks connectivity and the required
 * fields, builds mUserDetailsVONew on the UI thread, and restarts loader 0, whose
 * SaveAddressExecutor reads that object and leaves its reply in serverResponseVO for the callback.
 * The executors reach the callbacks only through these fields, so each field must be set before
 * its loader starts.
 */
package com.lordetia.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetCountryData;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetStateData;
import com.lordetia.comman.services.webservice.AddSingleAddressService;
import com.lordetia.comman.services.webservice.EditSingleAddressService;
import com.lordetia.comman.services.webservice.FetchStateService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.UserDetailsVO;

import java.util.ArrayList;

/**
 * Adds a delivery address, or edits the one passed under Tags.KEY_ADDRESS_DATA when
 * Tags.isFromEdit is true. The state is chosen from the country's regions (get_region), or typed
 * when the country has none. The saved address becomes the selected one and the screen closes.
 */
public class FragmentAddAddress extends CartFragments {

    /**
     * Own reference to the hosting activity, set in onCreate; the cast means this fragment can
     * only be hosted by MainActivity.
     */
    MainActivity mainActivity;
    private View fragmentView = null;

    private EditText mEditTextFirstName, mEditTextLastName, mEditTextMobile, mEditTextCompany,
            mEditTextAdd1, mEditTextAdd2, mEditTextState, mEditTextCity, mEditTextZip;
    private Spinner mSpinnerCountry, mSpinnerState;

    CommonHelper mCommonHelper;
    PostParseGet mPostParseGet;
    GetLoginData mGetLoginData;
    DBService mDbService;
    /**
     * Reply of the last add or edit call, written by SaveAddressExecutor off the UI thread and
     * read in the save callback, which treats null or a null status as a failed response.
     */
    ServerResponseVO serverResponseVO;

    private ArrayList<GetCountryData.CountryDetail> mArrayListCountries;
    // Regions of the chosen country from get_region; empty when the state is typed.
    private ArrayList<GetStateData.StateDetail> mArrayListStates = new ArrayList<>();
    /**
     * Raw reply of the region service, set by StateExecutor and copied into mArrayListStates by
     * the state callback; a null at any level down to getDetail() leaves the list empty, which
     * brings up the typed state field.
     */
    private GetStateData mGetStateData;
    /**
     * Read from the arguments; edit mode also needs mUserDetailsVO to be non-null, and every check
     * tests both.
     */
    private boolean isFromEdit = false;
    // Address being edited, or null when adding.
    private UserDetailsVO mUserDetailsVO;
    // The address as sent, stored locally once the server accepts it.
    private UserDetailsVO mUserDetailsVONew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mDbService = new DBService();
        // The logged-in user, whose id and email go with every save request.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        // Arguments are optional; without them the screen adds a new address.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isFromEdit = mBundle.getBoolean(Tags.isFromEdit);
            mUserDetailsVO = mBundle.getParcelable(Tags.KEY_ADDRESS_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_add_address, container, false);
        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_first_name);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_last_name);
        mEditTextMobile = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_mobile);
        mEditTextCompany = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_company);
        mEditTextAdd1 = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_address1);
        mEditTextAdd2 = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_address2);
        mSpinnerCountry = (Spinner) fragmentView.findViewById(R.id.fragment_add_address_spinner_country);
        mEditTextState = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_state);
        mSpinnerState = (Spinner) fragmentView.findViewById(R.id.fragment_add_address_spinner_state);
        mEditTextCity = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_city);
        mEditTextZip = (EditText) fragmentView.findViewById(R.id.fragment_add_address_edittext_zip);
        TextView mTextViewTitle = (TextView) fragmentView.findViewById(R.id.fragment_add_address_textview_title);

        // Countries come from the local table the country sync fills.
        mArrayListCountries = mDbService.getCountries(mainActivity);
        // Names are added in the same order as mArrayListCountries, so a spinner position doubles
        // as an index into that list.
        ArrayList<String> mStringArrayListNames = new ArrayList<>();
        for (GetCountryData.CountryDetail mCountryDetail : mArrayListCountries) {
            mStringArrayListNames.add(mCountryDetail.getName());
        }
        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, mStringArrayListNames);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCountry.setAdapter(mAdapter);

        // Edit mode prefills every field; the state text is set even though a region list may
        // later hide it, in which case the state callback selects the matching region instead.
        if (isFromEdit && mUserDetailsVO != null) {
            mTextViewTitle.setText(R.string.screens_edit_address);
            mEditTextFirstName.setText(mUserDetailsVO.getApp_user_firstname());
            mEditTextLastName.setText(mUserDetailsVO.getApp_user_lastname());
            mEditTextMobile.setText(mUserDetailsVO.getApp_user_mobileno());
            mEditTextCompany.setText(mUserDetailsVO.getApp_user_company_name());
            mEditTextAdd1.setText(mUserDetailsVO.getApp_user_address1());
            mEditTextAdd2.setText(mUserDetailsVO.getApp_user_address2());
            mEditTextState.setText(mUserDetailsVO.getApp_user_state_name());
            mEditTextCity.setText(mUserDetailsVO.getApp_user_city_id());
            mEditTextZip.setText(mUserDetailsVO.getApp_user_zip_id());
            // There is no break, so if two countries share the ISO-2 code the last one is
            // selected; a null country id on the address matches none and the spinner keeps its
            // first item.
            for (int i = 0; i < mArrayListCountries.size(); i++) {
                if (mArrayListCountries.get(i).getIso2_code().equalsIgnoreCase(mUserDetailsVO.getApp_user_country_id())) {
                    mSpinnerCountry.setSelection(i);
                }
            }
        }

        // The state is picked from the chosen country's regions, or typed when it has none.
        mSpinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android's Spinner also reports its initial selection after layout, so the
                // regions of the first or prefilled country load without a user action;
                // restartLoader replaces the loader on id 1, so a quick change of country delivers
                // only the latest callback.
                loadStates(mArrayListCountries.get(position).getIso2_code());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        fragmentView.findViewById(R.id.fragment_add_address_textview_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so an offline user sees that message rather than
                // a field error.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else if (isEmpty(mEditTextFirstName) || isEmpty(mEditTextLastName) || isEmpty(mEditTextMobile)
                        || isEmpty(mEditTextAdd1) || isEmpty(mEditTextCity) || isEmpty(mEditTextZip)
                        || mSpinnerCountry.getSelectedItemPosition() < 0) {
                    Snackbar.with(mainActivity).text(getString(R.string.screens_fill_required)).show(mainActivity);
                } else {
                    mCommonHelper.hideKeyboard(mainActivity);
                    saveAddress();
                }
            }
        });
        return fragmentView;
    }

    /**
     * Loads regions for one ISO-2 country code; loader id 1 keeps this separate from the save
     * loader on id 0, so picking a country does not replace a save in progress.
     */
    private void loadStates(final String mStringCountryCode) {
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskWithoutProgressDialog<>(mainActivity, new StateExecutor(mainActivity, mStringCountryCode));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The result may arrive after the fragment has left its activity; returning here
                // avoids getString and view work on a detached fragment.
                if (!isAdded()) {
                    return;
                }
                // The list is cleared before refilling so a country without regions does not keep
                // the previous country's entries.
                mArrayListStates.clear();
                if (mGetStateData != null && mGetStateData.getData() != null && mGetStateData.getData().getDetail() != null) {
                    mArrayListStates.addAll(mGetStateData.getData().getDetail());
                }
                ArrayList<String> mStringArrayListNames = new ArrayList<>();
                // Defaults to the first region; in edit mode a region whose id or name equals the
                // stored state is chosen, the last one if several match. Example: stored state
                // name "Texas" and regions A, Texas, B give position 1.
                int mIntSelected = 0;
                for (int i = 0; i < mArrayListStates.size(); i++) {
                    mStringArrayListNames.add(mArrayListStates.get(i).getName());
                    if (isFromEdit && mUserDetailsVO != null && (mArrayListStates.get(i).getRegion_id().equalsIgnoreCase(mUserDetailsVO.getApp_user_state_id())
                            || mArrayListStates.get(i).getName().equalsIgnoreCase(mUserDetailsVO.getApp_user_state_name()))) {
                        mIntSelected = i;
                    }
                }
                ArrayAdapter<String> mAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, mStringArrayListNames);
                mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A fresh adapter each time keeps spinner positions aligned with mArrayListStates,
                // which saveAddress indexes by the selected position.
                mSpinnerState.setAdapter(mAdapter);
                mSpinnerState.setSelection(mIntSelected);
                // Exactly one of the two state inputs is visible; saveAddress reads the spinner's
                // visibility to decide which one supplies the state.
                mSpinnerState.setVisibility(mArrayListStates.isEmpty() ? View.GONE : View.VISIBLE);
                mEditTextState.setVisibility(mArrayListStates.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Background step of the region load; its result reaches the UI only through mGetStateData,
     * and it returns null because the callback ignores the TaskExecutor it gets.
     */
    public class StateExecutor extends TaskExecutor {
        private final String mStringCountryCode;

        protected StateExecutor(Context context, String mStringCountryCode) {
            super(context, null);
            this.mStringCountryCode = mStringCountryCode;
        }

        @Override
        protected Object executeTask() {
            // Runs off the UI thread and uses mainActivity as the context rather than the one
            // given to the constructor.
            mGetStateData = new FetchStateService().fetchStateData(mainActivity, mStringCountryCode);
            return null;
        }
    }

    /**
     * Blank after trimming counts as empty, so a field of spaces fails the required check.
     */
    private boolean isEmpty(EditText mEditText) {
        return mEditText.getText().toString().trim().equalsIgnoreCase("");
    }

    /**
     * Trimmed text, the form in which every field is sent and stored.
     */
    private String text(EditText mEditText) {
        return mEditText.getText().toString().trim();
    }

    /**
     * Sends the form; on "1" the address is stored locally under the id the server gave, selected
     * for checkout, and the screen closes.
     */
    private void saveAddress() {
        // The position is valid here because the click handler rejects a negative position before
        // calling this method.
        GetCountryData.CountryDetail mCountry = mArrayListCountries.get(mSpinnerCountry.getSelectedItemPosition());
        mUserDetailsVONew = new UserDetailsVO();
        // The user id comes from the stored login, not from the form.
        mUserDetailsVONew.setQes_app_user_id(mGetLoginData.getData().getUser().getQes_app_user_id());
        mUserDetailsVONew.setApp_user_firstname(text(mEditTextFirstName));
        mUserDetailsVONew.setApp_user_lastname(text(mEditTextLastName));
        mUserDetailsVONew.setApp_user_mobileno(text(mEditTextMobile));
        mUserDetailsVONew.setApp_user_company_name(text(mEditTextCompany));
        mUserDetailsVONew.setApp_user_address1(text(mEditTextAdd1));
        mUserDetailsVONew.setApp_user_address2(text(mEditTextAdd2));
        // A visible spinner means a region was picked, so both its name and its region id are
        // sent; otherwise the typed name goes with an empty state id.
        if (mSpinnerState.getVisibility() == View.VISIBLE) {
            GetStateData.StateDetail mState = mArrayListStates.get(mSpinnerState.getSelectedItemPosition());
            mUserDetailsVONew.setApp_user_state_name(mState.getName());
            mUserDetailsVONew.setApp_user_state_id(mState.getRegion_id());
        } else {
            mUserDetailsVONew.setApp_user_state_name(text(mEditTextState));
            mUserDetailsVONew.setApp_user_state_id("");
        }
        mUserDetailsVONew.setApp_user_city_id(text(mEditTextCity));
        mUserDetailsVONew.setApp_user_zip_id(text(mEditTextZip));
        // Orders send the ISO-2 code as the country id, so it is what the address keeps.
        mUserDetailsVONew.setApp_user_country_id(mCountry.getIso2_code());
        // Country_id repeats the ISO-2 code, and Country_name carries the display name that the
        // address rows in FragmentChangeAddress show.
        mUserDetailsVONew.setCountry_id(mCountry.getIso2_code());
        mUserDetailsVONew.setCountry_name(mCountry.getName());

        // mUserDetailsVONew is complete before this call because SaveAddressExecutor reads it on
        // its own thread.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<>(mainActivity, new SaveAddressExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                // A null reply or status is reported as a generic response error, and the form
                // stays open for another try.
                if (serverResponseVO == null || serverResponseVO.getStatus() == null) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                } else if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                    // The id from the reply is set on the new object and used as the local row's
                    // id, for edits as well as adds.
                    mUserDetailsVONew.setAddress_id(serverResponseVO.getAddress_id());
                    mDbService.insertAddress(mainActivity, mUserDetailsVONew, serverResponseVO.getAddress_id());
                    // The review and payment screens read the selected address id from here.
                    try {
                        // Stored as an int under the key Tags.USER_FIRST_NAME in the
                        // selected-address preferences; commit writes synchronously, so the next
                        // screen reads the new value.
                        mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE).edit()
                                .putInt(Tags.USER_FIRST_NAME, Integer.parseInt(serverResponseVO.getAddress_id())).commit();
                    } catch (NumberFormatException e) {
                        // A non-numeric id cannot be stored as an int; the previous selection then
                        // remains, yet the save still counts and the screen still closes.
                        e.printStackTrace();
                    }
                    Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                    // Going back returns to FragmentChangeAddress when it opened this screen, and
                    // its doWork, run when it is shown again, reloads the list from the table.
                    mainActivity.onBackPressed();
                } else {
                    Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Sends the address in mUserDetailsVONew; add and edit post to the same URL, and the edit call
     * also carries the id of the address being replaced.
     */
    public class SaveAddressExecutor extends TaskExecutor {
        protected SaveAddressExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            String mStringUrl = AllURL.NEW_CRM1_URL + Tags.AddAddressWebservice;
            String mStringEmail = mGetLoginData.getData().getUser().getApp_user_email();
            UserDetailsVO a = mUserDetailsVONew;
            // The edit id comes from the original address, because mUserDetailsVONew gets an
            // address id only after the reply arrives.
            if (isFromEdit && mUserDetailsVO != null) {
                serverResponseVO = new EditSingleAddressService().editSingleAddress(mainActivity, mStringUrl,
                        mUserDetailsVO.getAddress_id(), mStringEmail, a.getQes_app_user_id(), a.getApp_user_state_name(),
                        a.getApp_user_city_id(), a.getApp_user_address1(), a.getApp_user_address2(),
                        a.getApp_user_company_name(), a.getApp_user_zip_id(), a.getApp_user_firstname(),
                        a.getApp_user_lastname(), a.getApp_user_mobileno(), a.getApp_user_country_id(), a.getApp_user_state_id());
            } else {
                serverResponseVO = new AddSingleAddressService().addSingleAddress(mainActivity, mStringUrl,
                        mStringEmail, a.getQes_app_user_id(), a.getApp_user_state_name(),
                        a.getApp_user_city_id(), a.getApp_user_address1(), a.getApp_user_address2(),
                        a.getApp_user_company_name(), a.getApp_user_zip_id(), a.getApp_user_firstname(),
                        a.getApp_user_lastname(), a.getApp_user_mobileno(), a.getApp_user_country_id(), a.getApp_user_state_id());
            }
            Utility.debugger("jvs save address status......" + serverResponseVO.getStatus());
            return null;
        }
    }
}
