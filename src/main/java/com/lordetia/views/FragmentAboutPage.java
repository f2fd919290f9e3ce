/*
 * Shows the about screen: a version label and two tappable rows that open further fragments
 * through MainActivity.addFragment. The about row opens FragmentAboutNova and the contact row
 * opens FragmentContactUs, but each does so only when the internet check passes. The contact row
 * also requires the stored user to be active. The user object is read in onCreateView before the
 * click handlers that use it are attached.
 */
package com.lordetia.views;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.controllers.MainActivity;

public class FragmentAboutPage extends NonCartFragment {
	private View fragmentView = null;
	private MainActivity mainActivity;
	private TextView mTextViewAbout, mTextViewVersion;
	private LinearLayout mTextViewContactUs;
	GetLoginData mGetLoginData;
	PostParseGet mPostParseGet;
	private CommonHelper mCommonHelper;

	public static final String FRAGMENT_ID = "29";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet =new PostParseGet(mainActivity);
		// Placeholder that onCreateView replaces with the stored user data.
		mGetLoginData=new GetLoginData();
		mCommonHelper=new CommonHelper();

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_about, container, false);

		mTextViewAbout = (TextView) fragmentView.findViewById(R.id.fragment_about_textview_about_app);		
		mTextViewContactUs = (LinearLayout) fragmentView.findViewById(R.id.fragment_about_linear_contact_us);
		mTextViewVersion = (TextView) fragmentView.findViewById(R.id.fragment_about_textview_app_version);

		// Builds the text from two string resources joined by a single space.
		mTextViewVersion.setText(getString(R.string.version)+" "+getString(R.string.app_version));
		// Loaded here so the contact click handler can check the user's active flag.
		mGetLoginData=mPostParseGet.getUserDataObj(mainActivity);

		mTextViewAbout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no connection, only a snackbar appears and no fragment is added.
				if (!mCommonHelper.check_Internet(getActivity())) 
				{
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} 
				else 
				{
					FragmentAboutNova mFragmentAboutQES = new FragmentAboutNova();
					mainActivity.addFragment(mFragmentAboutQES, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
							mFragmentAboutQES.getClass().getName());
				}

			}
		});
		mTextViewContactUs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);

				} else {
					// Only a user whose is_active value equals "1" (case is ignored) may open the
					// contact form; any other value shows the feedback alert instead. The chain
					// requires the stored login data to contain a user with is_active set.
					if(!mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("1")){
						Snackbar.with(mainActivity).text(getString(R.string.alert_feedback)).show(mainActivity);
						
					}else{
						FragmentContactUs mFragmentAboutQES = new FragmentContactUs();
						mainActivity.addFragment(mFragmentAboutQES, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
								mFragmentAboutQES.getClass().getName());
					}
					
				}

			}
		});
		
		// Both rows are handed to ClickGuard only after their listeners have been attached.
		ClickGuard.guard(mTextViewContactUs);
		ClickGuard.guard(mTextViewAbout);

		return fragmentView;
	}

	@Override
	public void setDrawerStatus() {
		mainActivity.enableDrawer();
	}

}
