/*
 * Shows a profile form filled from the stored login user, with countries from the local table, and
 * posts the edited values to the profile update service. Save checks connectivity and the two name
 * fields, copies the form into mStrings on the UI thread, then restarts loader 0, whose
 * UpdateProfileExecutor sends them and leaves the reply in serverResponseVO. On status "1" it
 * starts FetchUserProfileData to refresh the stored user; the form itself is not refilled.
 */
package com.lordetia.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetCountryData;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchUpdateUserProfileService;
import com.lordetia.comman.services.webservice.FetchUserProfileData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * Profile form of the logged-in user, filled from the stored user. A saved profile is fetched
 * again into the stored user.
 */
public class FragmentUpdateProfileNew extends NonCartFragment {

    MainActivity mainActivity;
    private View fragmentView = null;

    private EditText mEditTextFirstName, mEditTextLastName, mEditTextMobile, mEditTextContact,
            mEditTextCompany, mEditTextAdd1, mEditTextAdd2, mEditTextState, mEditTextCity, mEditTextZip;
    private Spinner mSpinnerCountry;

    CommonHelper mCommonHelper;
    PostParseGet mPostParseGet;
    GetLoginData mGetLoginData;
    DBService mDbService;
    /**
     * Reply of the last update, written off the UI thread and checked for null in the callback.
     */
    ServerResponseVO serverResponseVO;

    private ArrayList<GetCountryData.CountryDetail> mArrayListCountries;
    // Form values read on the UI thread for the loader.
    private String[] mStrings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mDbService = new DBService();
        // Read once here and not reread after a successful update, so a later save uses the same
        // user id.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_update_profile, container, false);
        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_first_name);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_last_name);
        mEditTextMobile = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_mobile);
        mEditTextContact = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_contact);
        mEditTextCompany = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_company);
        mEditTextAdd1 = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_address1);
        mEditTextAdd2 = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_address2);
        mSpinnerCountry = (Spinner) fragmentView.findViewById(R.id.fragment_update_profile_spinner_country);
        mEditTextState = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_state);
        mEditTextCity = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_city);
        mEditTextZip = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_zip);

        // Country names are added in list order, so a spinner position is an index into
        // mArrayListCountries.
        mArrayListCountries = mDbService.getCountries(mainActivity);
        ArrayList<String> mStringArrayListNames = new ArrayList<>();
        for (GetCountryData.CountryDetail mCountryDetail : mArrayListCountries) {
            mStringArrayListNames.add(mCountryDetail.getName());
        }
        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, mStringArrayListNames);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCountry.setAdapter(mAdapter);

        // Each level is null-checked; without a stored user the form starts empty.
        if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
            GetLoginData.User mUser = mGetLoginData.getData().getUser();
            mEditTextFirstName.setText(mUser.getApp_user_firstname());
            mEditTextLastName.setText(mUser.getApp_user_lastname());
            mEditTextMobile.setText(mUser.getApp_user_mobileno());
            mEditTextContact.setText(mUser.getApp_user_contactno());
            mEditTextCompany.setText(mUser.getApp_user_company_name());
            mEditTextAdd1.setText(mUser.getApp_user_address1());
            mEditTextAdd2.setText(mUser.getApp_user_address2());
            mEditTextState.setText(mUser.getApp_user_state_name());
            mEditTextCity.setText(mUser.getApp_user_city_id());
            mEditTextZip.setText(mUser.getApp_user_zip_id());
            // A country matches by ISO-2 code or by name; there is no break, so the last match is
            // selected, and with none the spinner keeps its first item.
            for (int i = 0; i < mArrayListCountries.size(); i++) {
                if (mArrayListCountries.get(i).getIso2_code().equalsIgnoreCase(mUser.getApp_user_country_id())
                        || mArrayListCountries.get(i).getName().equalsIgnoreCase(mUser.getCountry_name())) {
                    mSpinnerCountry.setSelection(i);
                }
            }
        }

        fragmentView.findViewById(R.id.fragment_update_profile_textview_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only connectivity and the first and last names are checked; every other field
                // may be sent empty.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else if (text(mEditTextFirstName).equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(getString(R.string.enter_first_name)).show(mainActivity);
                } else if (text(mEditTextLastName).equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(getString(R.string.enter_last_name)).show(mainActivity);
                } else {
                    mCommonHelper.hideKeyboard(mainActivity);
                    updateProfile();
                }
            }
        });
        return fragmentView;
    }

    private String text(EditText mEditText) {
        return mEditText.getText().toString().trim();
    }

    private void updateProfile() {
        String mStringCountry = "", mStringCountryId = "";
        // A negative position, which occurs when the country table is empty, sends both country
        // name and code as empty strings.
        if (mSpinnerCountry.getSelectedItemPosition() >= 0) {
            mStringCountry = mArrayListCountries.get(mSpinnerCountry.getSelectedItemPosition()).getName();
            mStringCountryId = mArrayListCountries.get(mSpinnerCountry.getSelectedItemPosition()).getIso2_code();
        }
        // Order of FetchUpdateUserProfileService's arguments after the user id.
        mStrings = new String[]{text(mEditTextFirstName), text(mEditTextLastName), text(mEditTextAdd1),
                text(mEditTextAdd2), text(mEditTextMobile), mStringCountry, mStringCountryId, text(mEditTextState), "",
                text(mEditTextCity), text(mEditTextZip), text(mEditTextCompany), text(mEditTextContact)};

        // Position 8 of mStrings is always an empty string, sent in the slot after the state name.
        // Restarting loader 0 on a second tap replaces a pending update with one built from the
        // newest form values.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<>(mainActivity, new UpdateProfileExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                // A null reply or status shows a generic response error.
                if (serverResponseVO == null || serverResponseVO.getStatus() == null) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    return;
                }
                // The server's message is shown for any status.
                Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                    // The stored user is replaced by the server's profile in the background.
                    mainActivity.startService(new Intent(mainActivity, FetchUserProfileData.class));
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Sends mStrings in index order after the user id from the stored login; any change to the
     * array's order must match the service's parameters.
     */
    public class UpdateProfileExecutor extends TaskExecutor {
        protected UpdateProfileExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            String[] s = mStrings;
            // The profile update path is joined to the same base URL that the address services
            // use.
            serverResponseVO = new FetchUpdateUserProfileService().fetchUpdateUserProfileInfo(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.UpdateUserProfileWebserviceNew,
                    mGetLoginData.getData().getUser().getQes_app_user_id(),
                    s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12]);
            return null;
        }
    }
}
