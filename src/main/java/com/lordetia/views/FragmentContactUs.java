/*
 * Contact form that sends a name, email and message to the CRM contact web service. onCreateView
 * fills name and email from the stored login data when the user is active. It then wires the
 * submit button to check connectivity, name, email presence, email format and message, in that
 * order. The first failing check shows a prompt. When every check passes, a new ContactUsProcess
 * posts the trimmed values from its background thread. It stores the reply in mServerResponseVO,
 * which onPostExecute reads on the main thread to show the server message. A status of "1" also
 * navigates back. The progress dialog is held in a field so that both the task and onDestroy can
 * dismiss it.
 */
package com.lordetia.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchContactInfoService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.ActionEditText;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

public class FragmentContactUs extends NonCartFragment{

	MainActivity mainActivity;
	private View fragmentView = null;

	TextInputLayout mTextInputLayoutEmail;
	EditText mEditTextName, mEditTextEmail;
	ActionEditText mEditTextMessage;
	private TextView mTextViewSubmit;
	private TextView mTextViewProductName;

	CommonHelper mCommonHelper;

	/**
	 * Filled from the views at submit time; the background task reads these fields, not the views.
	 */
	String mStringName = "", mStringEmail = "", mStringMessage = "";

	TransparentProgressDialog mProgressDialog;
	/**
	 * Starts as an empty object and is replaced by each request's reply.
	 */
	ServerResponseVO mServerResponseVO;
	PostParseGet mPostParseGet;
	GetLoginData mGetLoginData;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainActivity = (MainActivity) getActivity();

		mPostParseGet = new PostParseGet(mainActivity);

		// Creating Object
		mCommonHelper = new CommonHelper();
		mServerResponseVO = new ServerResponseVO();
		mGetLoginData = new GetLoginData();
		
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Defining layout file
		fragmentView = inflater.inflate(R.layout.fragment_contact_us,
				container, false);

		// Initialising all views by findViewById
		mTextInputLayoutEmail = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_contact_us_input_layout_email);

		mEditTextName = (EditText) fragmentView
				.findViewById(R.id.fragment_contact_us_edittext_user_name);

		mEditTextEmail = (EditText) fragmentView
				.findViewById(R.id.fragment_contact_us_edittext_user_email);

		mEditTextMessage = (ActionEditText) fragmentView
				.findViewById(R.id.fragment_contact_us_edittext_suggestion);

		mTextViewSubmit = (TextView) fragmentView
				.findViewById(R.id.fragment_contact_us_textview_submit);

		mGetLoginData=mPostParseGet.getUserDataObj(mainActivity);
		
		// Each level of the login data is null-checked; when there is no stored user, both fields
		// stay empty for manual entry.
		if(mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
			
			// Only is_active "1" prefills the form; any other value clears both fields.
			if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
				
				// First and last name are joined with one space.
				mEditTextName.setText(mGetLoginData.getData().getUser().getApp_user_firstname() + " " +  mGetLoginData.getData().getUser().getApp_user_lastname());
				
				mEditTextEmail.setText(mGetLoginData.getData().getUser().getApp_user_email());
				
			}else {
				mEditTextName.setText("");
				mEditTextEmail.setText("");
			}
		}
		
		mTextViewSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The connectivity check comes first, so no field is validated while offline.
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity)
							.text(getString(R.string.error_internet))
							.show(mainActivity);
				} else {

					// Initialising String variables
					mStringEmail = mEditTextEmail.getText().toString().trim();
					mStringMessage = mEditTextMessage.getText().toString()
							.trim();
					mStringName = mEditTextName.getText().toString().trim();

					// Values are trimmed first, so whitespace-only input counts as empty; only the
					// first failing check shows a Snackbar.
					if (mStringName.equalsIgnoreCase("")) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.name_alert))
								.show(mainActivity);
					} else if (mStringEmail.equalsIgnoreCase("")) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.email_alert))
								.show(mainActivity);
					} else {

						// Validating the email
						if (validateEmail()) {

							if (mStringMessage.equalsIgnoreCase("")) {
								Snackbar.with(mainActivity)
										.text(getString(R.string.review_message))
										.show(mainActivity);
							} else {
								// An AsyncTask instance can run only once, so every submit builds
								// a new one.
								new ContactUsProcess().execute();
							}
						}

					}

				}

			}
		});

		return fragmentView;
	}

	/**
	 * Returns false for an empty or malformed email after setting the layout error and focusing
	 * the field. Returns true after clearing any earlier error.
	 */
	private boolean validateEmail() {
		String email = mEditTextEmail.getText().toString().trim();

		// If EditText value is empty or not a valid email

		if (email.isEmpty() || !mCommonHelper.isValidEmail(email)) {
			mTextInputLayoutEmail
					.setError(getString(R.string.enter_valid_emailid));

			requestFocus(mEditTextEmail);
			// HidingKeyboard
			mCommonHelper.hideKeyboard(mainActivity);

			return false;
		} else {
			// Removes an error left by an earlier failed submit.
			mTextInputLayoutEmail.setErrorEnabled(false);
		}
		return true;
	}

	private void requestFocus(View view) {
		// The soft-input mode changes only when the view actually takes focus.
		if (view.requestFocus()) {
			mainActivity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	
	/**
	 * 
	 * @return ContactUs fragment
	 */
	public static FragmentContactUs newInstance() {

		// Creating object of FragmentContactUs
		FragmentContactUs mFragmentLoginSearch = new FragmentContactUs();

		// Returning the FragmentContactUs fragment.
		return mFragmentLoginSearch;
	}

	@Override
	public void doWork() {
super.doWork();
// onResumeData has no body, so resuming this screen changes nothing.
onResumeData();
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeData();
	}

	public void onResumeData() {

	}
	
	/**
	 * Posts the form in the background. The progress dialog spans the request, and the reply is
	 * handled on the main thread.
	 */
	public class ContactUsProcess extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Stored in the outer field so that onPostExecute or onDestroy can dismiss it.
			mProgressDialog = new TransparentProgressDialog(mainActivity, 0,
					false);
			mProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			FetchContactInfoService fetchContactInfoService = new FetchContactInfoService();
			// Without a stored user the message goes without a user id.
			String mStringUserId = mGetLoginData != null && mGetLoginData.getData() != null
					&& mGetLoginData.getData().getUser() != null
					? mGetLoginData.getData().getUser().getQes_app_user_id() : null;
			// The reply goes into the shared field because doInBackground returns nothing to
			// onPostExecute.
			mServerResponseVO = fetchContactInfoService
					.fetchContactUsInformation(mainActivity, AllURL.NEW_CRM1_URL
							+ Tags.ContactUsWebservice, mStringName, mStringEmail,
							mStringMessage, mStringUserId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// When the fragment was detached during the request, all UI work is skipped; getString
			// and the views need an attached fragment.
			if (isAdded()) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				// A null reply shows no message and leaves the form as it is.
				if (mServerResponseVO != null) {
					Utility.debugger("jvs mServerResponseVO status........"
							+ mServerResponseVO.getStatus());
					Utility.debugger("jvs mServerResponseVO msgggg........"
							+ mServerResponseVO.getMsg());

					// Status "1" shows the server message and leaves the screen; any other status
					// shows the message and keeps the form for another try.
					if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {

						// Snackbar
						Snackbar.with(mainActivity)
								.text(mServerResponseVO.getMsg())
								.show(mainActivity);

						// Going back to the previous screen
						mainActivity.onBackPressed();

					} else {

						// Snackbar
						Snackbar.with(mainActivity)
								.text(mServerResponseVO.getMsg())
								.show(mainActivity);

					}
				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onDestroy() {
		// Closes the dialog if the fragment is destroyed while a request is still running.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
}
