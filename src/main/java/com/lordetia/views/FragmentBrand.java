/*
 * Loads a list of brands for a category and brand type from the server and shows them in a grid.
 * onCreate reads the category id and brand type from the fragment arguments. onCreateView loads
 * the stored user and calls getBrandData, which restarts loader 0 with a GetBrandData task. That
 * task's executeTask stores the server reply in the shared field mServerResponseVO. onLoadFinished
 * then reads that field and either fills the grid through BrandAdapter or shows the server message
 * in a no-data text.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchBrandResult;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.ui.BrandAdapter;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.BrandVO;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class FragmentBrand extends NonCartFragment implements BundleInterface {

	private View fragmentView = null;
	private MainActivity mainActivity;
	
	private ProgressBar pgbProductList;

	private GetLoginData mGetLoginData;

	private String mStringSearch = "";
	/**
	 * Sent to the brands service together with the category id; it stays empty when no arguments
	 * are given.
	 */
	private String mStringBrand="";
	private String mStringCategoryId = "";
	private String mStringSortType = "";

	private GridView mGridViewMain;
	private BrandAdapter mGridViewAdapter;
	private PostParseGet mPostParseGet;
	private CommonHelper mCommonHelper;
	private ServerResponseVO mServerResponseVO;
	/**
	 * Holds the list handed to the adapter; each successful load replaces it with the server's
	 * list.
	 */
	private ArrayList<BrandVO> arrayListBrandDetails;
	private LinearLayout mRelativeLayoutGrid;
	Bundle mBundle;
	TextView mTextViewNoData;
	public static final String FRAGMENT_ID = "30";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLoginData = new GetLoginData();
		mCommonHelper = new CommonHelper();
		mServerResponseVO = new ServerResponseVO();
		mBundle = getArguments();
		arrayListBrandDetails = new ArrayList<BrandVO>();
		// Without arguments, both values stay empty. With arguments but a missing key, getString
		// returns null instead.
		if (mBundle != null) {			
			mStringBrand = mBundle.getString(Tags.BRAND_TYPE);
			mStringCategoryId = mBundle.getString(Tags.CATEGORY_KEY);		
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_brand, container, false);
		pgbProductList = (ProgressBar) fragmentView.findViewById(R.id.fragment_brand_pgbSearchProduct);
		mGridViewMain = (GridView) fragmentView.findViewById(R.id.fragment_brand_gridview);
		mRelativeLayoutGrid = (LinearLayout) fragmentView.findViewById(R.id.fragment_brand_viewFlipper);
		mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_brand_textview_no_data);

		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
		
		getBrandData();
		return fragmentView;
	}

	public void getBrandData() {
		// restartLoader drops any earlier loader with id 0, so each call starts a new fetch
		// instead of reusing an old result.
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
				// The task gets no bundle; it reads the fragment's category and brand fields
				// directly.
				GetBrandData mGetBrandData = new GetBrandData(mainActivity, null);
				return new LoaderTaskWithoutProgressDialog<>(mainActivity, mGetBrandData);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
				// Stops if the fragment is no longer attached, since getString needs an attached
				// fragment.
				if (isAdded()) {
					if (mPostParseGet.isNetError) {
						Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);

					} else if (mPostParseGet.isOtherError) {
						Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);

					} else {
						// If the reply is null, nothing changes, so the progress bar keeps
						// showing.
						if (mServerResponseVO != null) {
							if (mServerResponseVO.getStatus() != null) {
								// Status "1" (case is ignored) counts as success. Any other status
								// hides the grid and shows the server message in the no-data text.
								if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
									pgbProductList.setVisibility(View.GONE);
									mRelativeLayoutGrid.setVisibility(View.VISIBLE);

									// Clears the previous list object before the field is pointed
									// at the new server list.
									arrayListBrandDetails.clear();
									// Expects getData to return an ArrayList of BrandVO; any other
									// list type would throw ClassCastException here.
									arrayListBrandDetails = (ArrayList<BrandVO>) mServerResponseVO.getData();

									// A success reply with a null or empty list is handled like a
									// failure status: the grid is hidden and the server message is
									// shown.
									if (arrayListBrandDetails != null && arrayListBrandDetails.size() > 0) {
										mGridViewAdapter = new BrandAdapter(mainActivity, arrayListBrandDetails,
												R.layout.row_product_brand, true);
										mGridViewMain.setAdapter(mGridViewAdapter);

									} else {
										mRelativeLayoutGrid.setVisibility(View.GONE);
										pgbProductList.setVisibility(View.GONE);

										mTextViewNoData.setText(mServerResponseVO.getMsg());
										mTextViewNoData.setVisibility(View.VISIBLE);
										Snackbar.with(mainActivity).text(getString(R.string.msg_no_data))
												.show(mainActivity);
									}

								} else {
									mRelativeLayoutGrid.setVisibility(View.GONE);
									pgbProductList.setVisibility(View.GONE);

									mTextViewNoData.setText(mServerResponseVO.getMsg());
									mTextViewNoData.setVisibility(View.VISIBLE);
									Snackbar.with(mainActivity).text(getString(R.string.msg_no_data)).show(mainActivity);
								}
							} else {
								// A reply with no status hides only the progress bar and leaves
								// the grid's visibility unchanged.
								pgbProductList.setVisibility(View.GONE);
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
							}

						}

					}

				}

			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> loader) {
			}
		});

	}

	public static FragmentBrand newInstance() {
		// Created without arguments, so the category and brand stay empty strings.
		FragmentBrand mFragmentLoginSearch = new FragmentBrand();
		return mFragmentLoginSearch;
	}

	public class GetBrandData extends TaskExecutor {

		protected GetBrandData(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {

			try {
				FetchBrandResult fetchSearchResult = new FetchBrandResult();

				// Builds the endpoint from the base URL plus the service name, and stores the
				// reply in the shared field that onLoadFinished reads.
				mServerResponseVO = fetchSearchResult.fetchBrandResult(mainActivity, AllURL.NEW_CRM1_URL+Tags.GetBrandsWebservice, mStringCategoryId,
						mStringBrand);

			} catch (Exception e) {
				// Errors are only logged. mServerResponseVO then keeps its previous value, and
				// onLoadFinished still reads that value.
				e.printStackTrace();
			}

			// The result travels through mServerResponseVO rather than through this return value.
			return null;
		}

	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	public void onResumeData() {
	}

	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
	}

	@Override
	public void onResume() {

		super.onResume();
		onResumeData();
	}

	@Override
	public Bundle getBundle(Object mObjects) {

		return null;
	}
}
