/*
 * Runs a product search screen with two lists in one spot: saved searches read from the local
 * database for the current supplier, and product suggestions fetched from the server once the
 * typed text reaches three characters. Typing calls loadIntelligentData, which restarts loader 0
 * to run GetIntelligentProduct off the main thread. That task leaves its result in the shared
 * mServerResponseVO field, which onLoadFinished then reads to fill the suggestion list. Saved
 * searches are reloaded by GetSearchItemFromDB on touch, on clear, from doWork, and at view
 * creation when the screen is opened from search. Picking a row or pressing the search key opens
 * either a product listing or a product detail screen through mainActivity.addFragment.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.services.webservice.FetchIntelligentSearchResult;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CircularProgressBar;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.BarcodeCaptureActivity;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.SearchParamVO;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @category This class is use to show search screen
 */
@SuppressLint("DefaultLocale")
public class FragmentSearchScreen extends NonCartFragment {
	//region Variables
	public final static String FRAGMENT_ID = "22";
	private View fragmentView = null;
	private MainActivity mainActivity;
	/**
	 * The handlers switch these two lists as a pair, making one visible and hiding the other.
	 */
	private ListView mListViewSuggestion, mListViewIntelligent;
	CommonHelper mCommonHelper;
	private DBService mDbService;
	private ImageView mImageViewClear;
	private ImageView mImageViewBarcode;
	/**
	 * Written by GetIntelligentProduct on the loader's worker thread and read on the main thread
	 * in onLoadFinished, so it is shared between threads.
	 */
	private ServerResponseVO mServerResponseVO;
	private MyBaseAdapter mBaseAdapter;
	private IntelligentSearchBaseAdapter mIntelligentSearchBaseAdapter;
	/**
	 * mStringSearch is also written by suggestion clicks.
	 */
	private String mStringCategoryId = "", mStringSearch = "", mStringSupplierId = "";
	/**
	 * Saved searches for mStringSupplierId, replaced by every GetSearchItemFromDB run.
	 */
	private ArrayList<SearchParamVO> stringArrayList;
	/**
	 * Replaced by reference with the server's data list on each successful intelligent load.
	 */
	private ArrayList<GetOrderData.ProductList> mProductLists;
	private RelativeLayout mRelativeEdittext;
	private TextView mTextViewNoData;
	private SharedPreferences mSharedPreferencesSupplier;
	AutoCompleteTextView mEditTextSearch;
	private GetLoginData mGetLoginData;
	private PostParseGet mPostParseGet;
	boolean isForSearchHide;
	/**
	 * When true, view creation loads the saved-search list at once instead of waiting for a touch,
	 * a clear or doWork.
	 */
	boolean isFromSearch = false;
	Bundle mBundle;
	CircularProgressBar pgbProductList;
	//endregion

	//region onCreate method

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast throws ClassCastException if the fragment is hosted by any activity other than
		// MainActivity.
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		mGetLoginData = new GetLoginData();
		mDbService = new DBService();
		mProductLists = new ArrayList<>();
		mServerResponseVO = new ServerResponseVO();

		// With no arguments both flags stay false, so saved searches are not loaded when the view
		// is created.
		mBundle = getArguments();
		if (mBundle != null) {
			isFromSearch = mBundle.getBoolean("FROM_SEARCH");
			isForSearchHide = getArguments().getBoolean(Tags.isForSearchHide);

			// mStringCategoryId is still its empty initial value at this point.
			Utility.debugger("jvs get category......" + mStringCategoryId);
		}
	}

	//endregion

	//region onCreateView method

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_search_screen, container, false);
		pgbProductList = (CircularProgressBar) fragmentView
				.findViewById(R.id.fragment_search_screen_pgbProductList);
		mListViewSuggestion = (ListView) fragmentView.findViewById(R.id.fragment_search_screen_listview_data);
		mListViewIntelligent = (ListView) fragmentView.findViewById(R.id.fragment_search_screen_listview_data_intelligent);
		mImageViewClear = (ImageView) fragmentView.findViewById(R.id.fragment_search_screen_imageview_cancel);
		mImageViewBarcode = (ImageView) fragmentView.findViewById(R.id.fragment_search_screen_imageview_barcode);
		mEditTextSearch = (AutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_screen_edittext_search);
		mRelativeEdittext = (RelativeLayout) fragmentView.findViewById(R.id.fragment_search_screen_relative_main);
		mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_search_screen_textview_no_data);
		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		// The supplier id falls back to Tags.SUPPLIER_ID when nothing is stored, and it limits
		// which saved searches GetSearchItemFromDB returns.
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
		// Replaces the empty GetLoginData made in onCreate; its user id and email are sent with
		// every intelligent search request.
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);


		InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT only hints that the keyboard should appear, so the system may still keep
		// it hidden.
		imm.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_IMPLICIT);

		mImageViewClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text also fires the TextWatcher, which sees length 0, hides the
				// clear icon and shows the saved-search list.
				mEditTextSearch.setText("");
				mStringSearch = "";
				mListViewSuggestion.setVisibility(View.VISIBLE);
				mListViewIntelligent.setVisibility(View.GONE);
				mTextViewNoData.setVisibility(View.GONE);
				new GetSearchItemFromDB().execute();
			}
		});

		mImageViewBarcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BarcodeCaptureActivity.class);
				mainActivity.setIsForStart(true);
				// Request code 999 marks this scan when the result comes back to the fragment.
				startActivityForResult(intent, 999);

			}
		});

		//region Onchange method for EditText
		mEditTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// beforeTextChanged sees the text before the edit, so the icon can briefly reflect
				// the old length; onTextChanged then sets it again for the new text.
				if (s.length() == 0) {
					mImageViewClear.setVisibility(View.GONE);
				} else {
					mImageViewClear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() == 0) {
					mImageViewClear.setVisibility(View.GONE);
				} else {
					mImageViewClear.setVisibility(View.VISIBLE);
				}

				// The length here counts untrimmed text while loadIntelligentData trims it; for
				// example "ab " passes this check and fetches "ab". Each keystroke from three
				// characters on restarts loader 0, so a newer query replaces any pending one.
				if (s.length() >= 3) {
					loadIntelligentData();
				} else {
					mListViewSuggestion.setVisibility(View.VISIBLE);
					mListViewIntelligent.setVisibility(View.GONE);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		//endregion

		//region SEtOnTouch for EditText

		mEditTextSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs for every touch event (down, move, up), so one tap can start several
				// database reads; returning false lets the box still take focus and place the
				// cursor.
				mListViewSuggestion.setVisibility(View.VISIBLE);
				mListViewIntelligent.setVisibility(View.GONE);
				mTextViewNoData.setVisibility(View.GONE);
				new GetSearchItemFromDB().execute();
				return false;
			}
		});

		//endregion

		//region SetonEditor Action for EditText

		mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; returning false leaves default
				// handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mStringSearch = mEditTextSearch.getText().toString().trim();

					// Text that is blank after trimming opens nothing.
					if (!mStringSearch.equalsIgnoreCase("")) {

						FragmentProductListingNewDesign mFragmentProfile = new FragmentProductListingNewDesign();
						Bundle args = new Bundle();
						// The listing screen gets an empty category and the typed word as its
						// query.
						args.putBoolean("FROM_SEARCH", false);
						args.putString(Tags.CATEGORY_KEY, "");
						args.putString(Tags.CATEGORY_SEARCH_WORD, mStringSearch);
						args.putBoolean(Tags.isForSearchHide, true);
						mFragmentProfile.setArguments(args);
						mainActivity.addFragment(mFragmentProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
								mFragmentProfile.getClass().getName());
					}
				}
				return false;
			}
		});

		// When opened from search, the box is shown, the spinner hidden, and history loaded
		// without waiting for input.
		if (isFromSearch) {
			mRelativeEdittext.setVisibility(View.VISIBLE);
			pgbProductList.setVisibility(View.GONE);

			new GetSearchItemFromDB().execute();
		}

		return fragmentView;
	}
	//endregion

	public void loadIntelligentData() {
		// Captured on the main thread, since the loader's task runs later on another thread.
		final String searchText = mEditTextSearch.getText().toString().trim();
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
				GetIntelligentProduct mGetIntelligentProduct = new GetIntelligentProduct(mainActivity,
						null);
				mGetIntelligentProduct.mSearchText = searchText;
				return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mGetIntelligentProduct);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
				// A load can finish after the fragment is detached; without this guard getString
				// would throw IllegalStateException.
				if (isAdded()) {
					// When either error flag is set, a snackbar is shown and the lists and spinner
					// are left as they are.
					if (mPostParseGet.isNetError) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.error_internet))
								.show(mainActivity);
					} else if (mPostParseGet.isOtherError) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.error_response))
								.show(mainActivity);
					} else {
						if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {

							Utility.debugger("jvs status..." + mServerResponseVO.getStatus());
							// Only status "1" counts as success; any other status shows the
							// saved-search list.
							if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
								if (mServerResponseVO.getData() != null) {
									mImageViewClear.setVisibility(View.VISIBLE);
									mTextViewNoData.setVisibility(View.GONE);
									// Clearing and notifying the old adapter first empties its
									// rows. If the server then returns an empty list, the
									// intelligent list stays visible with no rows.
									mProductLists.clear();
									if (mIntelligentSearchBaseAdapter != null) {
										mIntelligentSearchBaseAdapter.notifyDataSetChanged();
									}
									// Unchecked cast: a data object that is not an ArrayList
									// throws ClassCastException here.
									mProductLists = (ArrayList<GetOrderData.ProductList>) mServerResponseVO
											.getData();

									Utility.debugger("jvs mProductLists size...." + mProductLists.size());
									if (mProductLists != null && mProductLists.size() > 0) {
										mListViewIntelligent.setVisibility(View.VISIBLE);

										// A new adapter is built each time over the list just
										// received.
										mIntelligentSearchBaseAdapter = new
												IntelligentSearchBaseAdapter(mainActivity,
												R.layout.row_suggestion, mProductLists);
										mListViewIntelligent.setAdapter(mIntelligentSearchBaseAdapter);
										mListViewSuggestion.setVisibility(View.GONE);
									}
								}
							} else {
								mListViewIntelligent.setVisibility(View.GONE);
								mListViewSuggestion.setVisibility(View.VISIBLE);
							}
						} else {
							mListViewIntelligent.setVisibility(View.GONE);
							mListViewSuggestion.setVisibility(View.VISIBLE);
						}


						// The spinner is hidden only on the non-error path.
						pgbProductList.setVisibility(View.GONE);

					}
				}
			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> arg0) {
			}
		});
	}

	//region Intelligent Webservice
	public class GetIntelligentProduct extends TaskExecutor {

		/**
		 * Set by onCreateLoader before the loader starts, so each task carries the query from the
		 * moment it was requested.
		 */
		private String mSearchText = "";

		protected GetIntelligentProduct(Context mContext, Bundle mBundle) {
			super(mContext, mBundle);
		}

		@Override
		protected Object executeTask() {

			try {
				// The query is the text captured on the main thread when the fetch was requested.
				FetchIntelligentSearchResult fetchSearchResult = new FetchIntelligentSearchResult();
				// If the fetch throws, mServerResponseVO is cleared and onLoadFinished falls back
				// to the saved-search list.
				mServerResponseVO = fetchSearchResult.fetchIntelligentSearch(mainActivity,
						AllURL.NEW_CRM1_URL + Tags.IntelligentSearchWebservice,
						mSearchText,
						mGetLoginData.getData().getUser().getQes_app_user_id(),
						mGetLoginData.getData().getUser().getApp_user_email());
			} catch (Exception e) {
				e.printStackTrace();
				mServerResponseVO = null;
			}
			// The loader result is always null; the outcome travels through mServerResponseVO, so
			// onLoadFinished ignores its TaskExecutor argument.
			return null;
		}

	}
	//endregion

	//region Custom FIlter for Adapter
	private class CustomFilter extends Filter {

		MyBaseAdapter adapter;

		public CustomFilter(MyBaseAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// Matching ignores case and surrounding spaces; for example "Shoe " becomes "shoe" and
			// matches a saved "Running Shoes".
			final String filterPattern = constraint.toString().toLowerCase(Locale.getDefault()).trim();

			// toString never yields null, so only the empty case matters here; it returns a copy
			// of the whole original list.
			if (filterPattern == null || filterPattern.length() == 0) {
				ArrayList<SearchParamVO> list = new ArrayList<SearchParamVO>(adapter.getOriginalDataSet());

				results.values = list;
				results.count = list.size();
			} else {
				// Filters a copy of the original list, so the original is never changed by
				// filtering.
				ArrayList<SearchParamVO> list = new ArrayList<SearchParamVO>(adapter.getOriginalDataSet());
				ArrayList<SearchParamVO> nlist = new ArrayList<SearchParamVO>();

				int count = list.size();
				for (int i = 0; i < count; i++) {
					String filterableString = list.get(i).getParam().toLowerCase(Locale.getDefault());
					if (filterableString.contains(filterPattern)) {
						nlist.add(list.get(i));
					}
				}

				results.values = nlist;
				results.count = nlist.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence contraint, FilterResults results) {
			// Replaces the rows shown, not the original list, and redraws through
			// setSearchDataSet.
			adapter.setSearchDataSet((ArrayList<SearchParamVO>) results.values);
		}

	}
	//endregion

	//region MyBaseAdapter
	public class MyBaseAdapter extends ArrayAdapter<SearchParamVO> {
		/**
		 * mArrayList holds the full data set and searchList the rows shown after filtering.
		 */
		ArrayList<SearchParamVO> mArrayList, searchList;

		public MyBaseAdapter(Context context, int resource, ArrayList<SearchParamVO> arrayList) {
			super(context, resource, arrayList);
			this.mArrayList = arrayList;
			// Until a filter publishes, both fields point to one list, so removing a row from
			// searchList also removes it from the original.
			this.searchList = arrayList;
		}

		private Filter _filter;

		public ArrayList<SearchParamVO> getOriginalDataSet() {
			return mArrayList;
		}

		public ArrayList<SearchParamVO> getSearchDataSet() {
			return searchList;
		}

		public void setSearchDataSet(ArrayList<SearchParamVO> filteredList) {
			// Copying keeps searchList separate from the filter's result list.
			this.searchList = new ArrayList<SearchParamVO>(filteredList);
			this.notifyDataSetChanged();
		}

		@Override
		public Filter getFilter() {
			// Created lazily, once per adapter.
			if (_filter == null) {
				_filter = new CustomFilter(this);
			}
			return _filter;
		}

		@Override
		public int getCount() {
			// The count comes from searchList, not the superclass list, so filtering changes how
			// many rows are drawn.
			return searchList.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_suggestion, parent, false);

				holder = new ViewHolder();
				holder.mTextViewName = (TextView) convertView.findViewById(R.id.row_suggestion_textview_name);
				holder.mImageViewDelete = (ImageView) convertView.findViewById(R.id.row_suggestion_imageview_main);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.mTextViewName.setText(searchList.get(position).getParam());
			// The tag holds the row's text, so a delete click reads the text from the view rather
			// than from a captured position.
			holder.mImageViewDelete.setTag(searchList.get(position).getParam());
			holder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String mString = (String) v.getTag();

					// The row leaves the list only when deleteSingleSearchItem returns 1; the
					// redraw goes through the mBaseAdapter field, which is the adapter last set on
					// the list.
					if (mDbService.deleteSingleSearchItem(mainActivity, mString) == 1) {
						searchList.remove(position);
						mBaseAdapter.notifyDataSetChanged();
					}

				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A null or empty product id means a plain saved word, which opens a listing
					// search. A non-empty id opens that product's detail screen and saves the
					// search again.
					if (searchList.get(position).getProductId() != null) {
						if (searchList.get(position).getProductId().equalsIgnoreCase("")) {

							// setText fires the TextWatcher, so a saved word of three or more
							// characters also starts an intelligent load.
							mEditTextSearch.setText(searchList.get(position).getParam());

							mCommonHelper.hideKeyboard(mainActivity);

							FragmentProductListingNewDesign mFragmentProfile = new FragmentProductListingNewDesign();
							Bundle args = new Bundle();
							args.putBoolean("FROM_SEARCH", false);
							args.putString(Tags.CATEGORY_KEY, "");
							args.putString(Tags.CATEGORY_SEARCH_WORD, searchList.get(position).getParam());
							args.putBoolean(Tags.isForSearchHide, true);
							mFragmentProfile.setArguments(args);
							mainActivity.addFragment(mFragmentProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
									mFragmentProfile.getClass().getName());
						} else {
							mEditTextSearch.setText(searchList.get(position).getParam());

							mStringSearch = mEditTextSearch.getText().toString().trim();


							mCommonHelper.hideKeyboard(mainActivity);

							DBService dbService = new DBService();
							// Records the query with the row's product id and sku under
							// Tags.SUPPLIER_ID, so the product id stays attached to the saved
							// entry.
							dbService.insertSearchParams(mainActivity,
									mStringSearch,
									Tags.SUPPLIER_ID, mArrayList.get(position).getProductId(),
									mArrayList.get(position).getSku());

							FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
							Bundle args = new Bundle();
							args.putString(Tags.Sku_id, mArrayList.get(position).getSku());
							args.putString(Tags.Product_id, mArrayList.get(position).getProductId());
							args.putBoolean(Tags.isFromOrder, true);
							args.putBoolean(Tags.isForSearchHide, true);
							mFragmentListData.setArguments(args);
							mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
						}
					} else {
						mEditTextSearch.setText(searchList.get(position).getParam());

						mCommonHelper.hideKeyboard(mainActivity);

						FragmentProductListingNewDesign mFragmentProfile = new FragmentProductListingNewDesign();
						Bundle args = new Bundle();
						args.putBoolean("FROM_SEARCH", false);
						args.putString(Tags.CATEGORY_KEY, "");
						args.putString(Tags.CATEGORY_SEARCH_WORD, searchList.get(position).getParam());
						args.putBoolean(Tags.isForSearchHide, true);
						mFragmentProfile.setArguments(args);
						mainActivity.addFragment(mFragmentProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
								mFragmentProfile.getClass().getName());
					}
				}
			});
			return convertView;
		}
	}
	//endregion

	//region ViewHolder class
	static class ViewHolder {
		TextView mTextViewName;
		ImageView mImageViewDelete;
	}
	//endregion

	//region IntelligentSearchBaseAdapter
	public class IntelligentSearchBaseAdapter extends ArrayAdapter<GetOrderData.ProductList> {
		ArrayList<GetOrderData.ProductList> mArrayList;

		public IntelligentSearchBaseAdapter(Context context, int resource,
				ArrayList<GetOrderData.ProductList> mArrayList) {
			super(context, resource, mArrayList);
			this.mArrayList = mArrayList;
		}

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_suggestion, parent, false);

				holder = new ViewHolder();
				holder.mTextViewName = (TextView) convertView.findViewById(R.id.row_suggestion_textview_name);
				holder.mImageViewDelete = (ImageView) convertView.findViewById(R.id.row_suggestion_imageview_main);
				// Hidden once when the row is inflated; rows recycled within this list keep it
				// hidden.
				holder.mImageViewDelete.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.mTextViewName.setText(mArrayList.get(position).getName());


			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Products with a blank name do nothing when clicked.
					if (!(mArrayList.get(position).getName().equalsIgnoreCase(""))) {

						// This setText also fires the TextWatcher, so a name of three or more
						// characters restarts the intelligent load while the detail screen opens.
						mEditTextSearch.setText(mArrayList.get(position).getName());

						mStringSearch = mEditTextSearch.getText().toString().trim();

						DBService dbService = new DBService();
						// Saving the product here makes it show up in the saved-search list, with
						// its product id, the next time that list loads.
						dbService.insertSearchParams(mainActivity, mStringSearch,
								Tags.SUPPLIER_ID, mArrayList.get(position).getProduct_id(),
								mArrayList.get(position).getSku());

						mCommonHelper.hideKeyboard(mainActivity);

						FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
						Bundle args = new Bundle();
						args.putString(Tags.Sku_id, mArrayList.get(position).getSku());
						args.putString(Tags.Product_id, mArrayList.get(position).getProduct_id());
						args.putBoolean(Tags.isFromOrder, true);
						args.putBoolean(Tags.isForSearchHide, true);
						mFragmentListData.setArguments(args);
						mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
					}
				}
			});
			return convertView;
		}
	}
	//endregion

	//region Do work
	@Override
	public void doWork() {
		super.doWork();

		// Reloads the saved-search list.
		onResumeData();
	}
	//endregion

	//region onResume method

	@Override
	public void onResume() {
		super.onResume();

	}
	//endregion

	//region onDestroyView method

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
	//endregion

	//region onDestroy method

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	//endregion

	//region onResume data

	public void onResumeData() {
		Utility.debugger("jvs is from search screen...." + isFromSearch);
		new GetSearchItemFromDB().execute();


	}
	//endregion

	//region GetSearchItemFromDB
	public class GetSearchItemFromDB extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Reads from the database off the main thread into the shared stringArrayList field,
			// which onPostExecute then reads on the main thread.
			stringArrayList = mDbService.getSearchItemNames(mainActivity, mStringSupplierId);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// Skips updating views once the fragment is detached.
			if (isAdded()) {
				Utility.debugger("jvs stringArrayList size from db..." + stringArrayList.size());
				// An empty result leaves the list and its adapter unchanged, so the earlier rows
				// stay on screen.
				if (stringArrayList != null && stringArrayList.size() > 0) {
					mListViewSuggestion.setVisibility(View.VISIBLE);
					mListViewIntelligent.setVisibility(View.GONE);
					// A new adapter over the fresh list replaces the old one and resets any
					// filtering.
					mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_suggestion, stringArrayList);
					mListViewSuggestion.setAdapter(mBaseAdapter);

					// onPostExecute already runs on the UI thread, so runOnUiThread runs this at
					// once.
					mainActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (mBaseAdapter != null) {
								mBaseAdapter.notifyDataSetChanged();
							}
						}
					});

				}
			}
			super.onPostExecute(result);
		}
	}
	//endregion

}// main class ends here
