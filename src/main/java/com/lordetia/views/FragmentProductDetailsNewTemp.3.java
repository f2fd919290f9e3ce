package com.lordetia.views;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.webservice.FetchLogoutInfoService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import org.json.JSONObject;

// This file shows one section of the class FragmentProductDetailsNewTemp. This section covers
// signing the user out, the zip code entry dialog, and sharing a product, including saving
// a bitmap to a local file. It uses these members declared in other sections:
//   private String mStringAndroidId
//   public class ZipCodeCheckProcess extends AsyncTask<Void, Void, Void>
public class FragmentProductDetailsNewTemp extends NonCartFragment implements ViewPager.OnPageChangeListener, AttributeSelectionManagerTemp.OnAttributeChangeListener, View.OnClickListener{

	private ProductDetailVO mProductDetailVO;

	private SharedPreferences.Editor mEditorSupplierId;

	private ServerResponseVO serverResponseVOLogout;

	private DBService mDbService;

	private PostParseGet mPostParseGet; 

	private String mStringZipcode = "";

	Dialog mDialogZipcode;

	private TextView mTextViewAlert;

	private MainActivity mainActivity;

	private String mStringAppPlatform = "";

	double mADoubleCurrencyRate = 0;
	private String mStringAndroidLink = "";
	private String mStringiOSLink = "";


	public class LogoutExecutor extends TaskExecutor {

		protected LogoutExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {

			// Any failure is only logged, so serverResponseVOLogout keeps its earlier value (null
			// on a first call) and onLoadFinished then does nothing.
			try {
				FetchLogoutInfoService fetchVersionInfoService = new FetchLogoutInfoService();
				FragmentProductDetailsNewTemp.this.serverResponseVOLogout = fetchVersionInfoService.fetchLogoutInformation(FragmentProductDetailsNewTemp.this.mainActivity,
						AllURL.NEW_CRM1_URL+Tags.SignOutWebservice,mStringAndroidId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

	};

	public void logoutUser() {

		// Loader id 0 is restarted, so each call drops any earlier load with that id and sends a
		// fresh sign-out request.
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {

				LogoutExecutor mGuestUserExecutor = new LogoutExecutor(mainActivity, null);

				return new LoaderTask<TaskExecutor>(mainActivity, mGuestUserExecutor);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {

				// getString and getResources need the fragment attached; if it has gone by the
				// time the request ends, the sign-out is silently skipped.
				if (isAdded()) {

					if (serverResponseVOLogout != null) {

						// Only status "1" signs the user out locally; a null or other status
						// leaves every stored setting untouched.
						if (serverResponseVOLogout.getStatus() != null && serverResponseVOLogout.getStatus().equalsIgnoreCase("1")){

							Intent mIntent1 = new Intent();
							mIntent1.putExtra(getString(R.string.notification_count), "");
							mIntent1.setAction(getString(R.string.notification_action));

							mainActivity.sendBroadcast(mIntent1);

							// Resets the supplier to the default id and app name before the
							// session data is cleared.
							mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
							mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
							mEditorSupplierId.commit();

							//Sharedpreferences to clear the Country selected country code
							SharedPreferences mSharedPreferencesCountryCode = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE);
							SharedPreferences.Editor mEditorCountryCode =mSharedPreferencesCountryCode.edit();
							mEditorCountryCode.clear();
							mEditorCountryCode.commit();
							FragmentLoginScreen.gPlusSignOut();

							// The SDK is initialized before LoginManager is used, so the Facebook
							// logout works even if the SDK was not started earlier.
							FacebookSdk.sdkInitialize(mainActivity);
							LoginManager.getInstance().logOut();
							AccessToken.setCurrentAccessToken(null);

							try {
								JSONObject mainObject = new JSONObject();
								JSONObject dataObject = new JSONObject();
								JSONObject userJson = new JSONObject();
								// Replaces the stored user with a guest entry that keeps the id
								// and active flag returned by the server.
								userJson.put("qes_app_user_id", serverResponseVOLogout.getQes_app_user_id());
								userJson.put("app_user_firstname",  Tags.GUEST_USER_NAME);
								userJson.put("app_user_email", "");
								userJson.put("is_active", serverResponseVOLogout.getIs_active());

								dataObject.put("user", userJson);
								mainObject.put("data", dataObject);
								mPostParseGet.setUserDataObj(mainActivity, mainObject);
							} catch (Exception e) {
								e.printStackTrace();
							}

							 
							// Queued rather than run inline, so the cleanup and the fragment
							// switch happen after onLoadFinished returns; the support library
							// rejects fragment transactions made inside that callback.
							Handler mHandler = new Handler() {
								@Override
								public void handleMessage(Message msg) {

									if (msg.what == 1) {
										mainActivity.clearTagsSharedPrefData();
										mDbService.deleteAllAdressCartAndWishlistItem(mainActivity);

										FragmentHome mFragmentListDataNew = new FragmentHome();
										mainActivity.addFragment(mFragmentListDataNew, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
									}
								}
							};
							mHandler.sendEmptyMessage(1);
						}
					}

				}

			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> arg0) {
			}
		});
	}


	public void zipcodeDialog(){

		mDialogZipcode= new Dialog(mainActivity); 
		// Colour 0 is fully transparent, so only the popup layout's own background shows.
		mDialogZipcode.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Must be called before setContentView; window features cannot be requested once content
		// is set.
		mDialogZipcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogZipcode.setContentView(R.layout.popup_zipcode);

		mDialogZipcode.setCanceledOnTouchOutside(false);

		final TextView mTextViewSubmit      			 = (TextView)mDialogZipcode.findViewById(R.id.popup_zipcode_textview_submit);
		mTextViewAlert      			 = (TextView)mDialogZipcode.findViewById(R.id.popup_zipcode_textview_error_password);

		TextInputLayout 			layout = (TextInputLayout)mDialogZipcode.findViewById(R.id.popup_zipcode_input_layout_password);
		final EditText mEditTextPassword      			 = (EditText)mDialogZipcode.findViewById(R.id.popup_zipcode_edittext_password);

		mEditTextPassword.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				
				if(s.length()==0){
					mTextViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
					mTextViewAlert.setVisibility(View.INVISIBLE);
				}
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Submit is enabled only for 3 or more characters; 1 or 2 keep it disabled, and an
				// empty field also hides the alert.
				if(s.length()==0){
					mTextViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
					mTextViewAlert.setVisibility(View.INVISIBLE);
				}else if(s.length()>=3){

					mTextViewSubmit.setTextColor(getResources().getColor(R.color.blue_color));
					mTextViewSubmit.setEnabled(true);
					mTextViewSubmit.setClickable(true);

				}else{
					mTextViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
				}

			}

		});


		mTextViewSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trimmed, so an entry of only spaces passes the length check but is rejected
				// here; the field is set before ZipCodeCheckProcess starts.
				mStringZipcode = mEditTextPassword.getText().toString().trim();

				if(mStringZipcode.equalsIgnoreCase("")){
					mTextViewAlert.setVisibility(View.VISIBLE);
					mTextViewAlert.setText(getString(R.string.enter_zipcode));
					mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
				}
				else{
					new ZipCodeCheckProcess().execute();
				}
			}
		});

		mDialogZipcode.show();


	}

	//Custom Platform Sharing
	public void shareIntentProduct() {
		
		//This is for free Menu Sharing
		if(mStringAppPlatform.equalsIgnoreCase("Free")){

			try {
				String stringData="";
				// A nonzero discount shows the special price and a whole-number percentage; a
				// discount of 12.7 is shown as 12%.
				if(mProductDetailVO.getDiscount()!=0){
					stringData = "Hey, Look what I found on "+getString(R.string.app_name)+"\n\n"+mProductDetailVO.getProduct_name()+"\nPrice: "+Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(),mADoubleCurrencyRate,"##,###,##0.00")+"\nDiscount: "+((int)mProductDetailVO.getDiscount())+"%\n\nDownload Android app:\n"+mStringAndroidLink+"\nDownload iOS app:\n"+mStringiOSLink;
				}else{
					stringData = "Hey, Look what I found on "+getString(R.string.app_name)+"\n\n"+mProductDetailVO.getProduct_name()+"\nPrice: "+Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),mADoubleCurrencyRate,"##,###,##0.00")+"\n\nDownload Android app:\n"+mStringAndroidLink+"\nDownload iOS app:\n"+mStringiOSLink;
				}

				// The image is fetched on the calling thread; a bad URL or network error reaches
				// the outer catch and nothing is shared.
				URL url = new URL(mProductDetailVO.getImage());
				Bitmap image = BitmapFactory.decodeStream(url.openConnection().getInputStream());

				Uri bmpUri = getLocalBitmapUri(image);
				// A null URI (saving threw IOException) still shares the text alone.
				if (bmpUri != null) {
					Utility.debugger("jvs share in iffff");	
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					// A wildcard type because the intent may carry both text and an image.
					shareIntent.setType("*/*");
					shareIntent.putExtra(Intent.EXTRA_TEXT, stringData); 	
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					// From API 19 the chooser is started through the fragment with request code 1;
					// older versions start it through the activity.
					if (Build.VERSION.SDK_INT >= 19) {//Build.VERSION_CODES.KITKAT
						startActivityForResult(Intent.createChooser(shareIntent, "Share Via"), 1);
					} else {
						getActivity().startActivity(Intent.createChooser(shareIntent, "Share Via"));
					}
				} else {

					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("*/*");
					shareIntent.putExtra(Intent.EXTRA_TEXT, stringData);
					if (Build.VERSION.SDK_INT >= 19) {//Build.VERSION_CODES.KITKAT
						startActivityForResult(Intent.createChooser(shareIntent, "Share Via"), 1);
					} else {
						getActivity().startActivity(Intent.createChooser(shareIntent, "Share Via"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else{
			//This for other Platform Share
			if(mProductDetailVO.getUrl()!=null && !mProductDetailVO.getUrl().equalsIgnoreCase("")){
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, "Hey! Check this out.");
				share.putExtra(Intent.EXTRA_TEXT, mProductDetailVO.getUrl());

				startActivity(Intent.createChooser(share, "Share Via"));
			}
		}
	}

	public Uri getLocalBitmapUri(Bitmap bmp) {
		Uri bmpUri = null;
		try {
			// The timestamp in the name keeps each share from overwriting the file of an earlier
			// one.
			File file = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 90 is ignored.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when writing the file threw IOException.
		return bmpUri;
	}
	public Uri getLocalBitmapUri(ImageView imageView) {
		Uri bmpUri = null;
		// Extract Bitmap from ImageView drawable
		Drawable drawable = imageView.getDrawable();
		Bitmap bmp = null;
		// Only bitmap drawables can be saved; any other drawable returns null.
		if (drawable instanceof BitmapDrawable) {
			bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		} else {
			return null;
		}
		// Store image in the public Downloads directory
		try {
			File file =  new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
			// Creates the Downloads directory if it does not exist yet.
			file.getParentFile().mkdirs();

			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}
}
