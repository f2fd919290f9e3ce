/*
 * Shows a supplier's categories as an expandable tree. onCreateView reads the supplier id and
 * stored timestamp from shared preferences. After the enter animation ends, loadData restarts a
 * loader that runs GetGategoryList, which stores the web service reply in the shared
 * mServerResponseVO field. onLoadFinished checks the error flags on mPostParseGet and the reply
 * status. On success, getCategoryView builds tree nodes recursively under a new root, and the
 * resulting AndroidTreeView is added to the container.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.GetCategoriesService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.HeaderHolder;
import com.lordetia.comman.utils.IconTreeItemHolder;
import com.lordetia.comman.utils.ProfileHolder;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.CategoryVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;

/**
 * @category Fragment class to show the category list as a tree
 */

@SuppressLint({"DefaultLocale"})
public class FragmentCategoryList extends NonCartFragment implements BundleInterface {

	// Only its isNetError and isOtherError flags are read here, in onLoadFinished, to pick the
	// error message.
	private PostParseGet mPostParseGet;

	/* Fragment Id of this Fragment */
	public static final String FRAGMENT_ID = "21";

	/*
	 * View - Root view obj
	 */
	View rootView = null;

	/**
	 * SharedPreferences
	 */
	DBService mDbService;
	SharedPreferences mSharedPreferencesTimeStamp, mSharedPreferencesSupplier;
	// Timestamp and supplier id are read in onCreateView and passed to the service call by the
	// background task; the timestamp defaults to empty when none is stored.
	private String mStringTimeStamp = "";
	private String mStringSupplierId = "";

	private GetLoginData mGetLoginData;
	/*
	 * MainActivity - Context of Activity, On which this Fragment was added
	 */
	private MainActivity mainActivity;

	// Written by the background task and read in onLoadFinished; it links the task's result to the
	// UI callback.
	ServerResponseVO mServerResponseVO;
	TreeNode root;
	private AndroidTreeView mainTreeView;

	private ProgressBar pgbCategoryList;
	private ViewGroup containerView;
	// Cleared before each successful refill, so repeated loads do not duplicate categories.
	ArrayList<CategoryVO> arrayListCategory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLoginData = new GetLoginData();
		mDbService = new DBService();
		arrayListCategory = new ArrayList<>();
	}

	@Override
	public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

		Animation anim = null;
		try {
			// When no transition animation is set, nextAnim is 0 and loading it throws, so the
			// catch branch below starts the load instead and null is returned.
			anim = AnimationUtils.loadAnimation(mainActivity, nextAnim);

			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				/* data is loaded once the enter animation has finished */
				@Override
				public void onAnimationEnd(Animation animation) {
					// Only an entering fragment loads; exit animations do nothing.
					if (enter) {
						loadData();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();/* Logs the Exception */
			// Without an animation a view not loaded yet loads at once.
			if (enter && pgbCategoryList.getVisibility() == View.VISIBLE) {
				loadData();
			}
		}
		return anim;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_category, null);

		/*
		 * findViewById
		 */

		containerView = (ViewGroup) rootView.findViewById(R.id.group_item_container);
		// Its visibility doubles as the marker that data has not been loaded yet, checked in
		// onCreateAnimation and cleared in onLoadFinished.
		pgbCategoryList = (ProgressBar) rootView.findViewById(R.id.pgbCategoryList);

		/*
		 * SharedPreference
		 */
		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		// Falls back to Tags.SUPPLIER_ID when no supplier id is stored.
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

		mSharedPreferencesTimeStamp = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
		mStringTimeStamp = mSharedPreferencesTimeStamp.getString(Tags.TAG_DATE_STAMP, "");

		// A new empty reply is made each time the view is created, so a stale reply from an
		// earlier view is not shown.
		mServerResponseVO = new ServerResponseVO();

		return rootView;
	}

	/*
	 * load data
	 */
	public void loadData() {
		// restartLoader with id 0 drops any earlier loader with that id, so each call sends a
		// fresh request instead of reusing a cached result.
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
				GetGategoryList mGetGategoryList = new GetGategoryList(mainActivity, null);

				return new LoaderTaskWithoutProgressDialog<>(mainActivity, mGetGategoryList);
			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> arg0) {

			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
				// Skips all UI work if the fragment was detached while the request ran, since
				// getString and the views need an attached fragment.
				if (isAdded()) {

					if (mPostParseGet.isNetError) {
						Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);

					} else if (mPostParseGet.isOtherError) {
						Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);

					} else {
						// If the request threw, the field still holds the empty object made in
						// onCreateView; its null status shows the response error.
						if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {
							// Status "1" means success; any other status shows the server's own
							// message.
							if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) { // Success
								arrayListCategory.clear();
								arrayListCategory.addAll((ArrayList<CategoryVO>) mServerResponseVO.getData());
								root = TreeNode.root();
								// Fills the new root from the category list before the tree view
								// is created from it.
								getCategoryView(arrayListCategory, root);
								mainTreeView = new AndroidTreeView(getActivity(), root);
								mainTreeView.setDefaultAnimation(true);
								mainTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
								containerView.addView(mainTreeView.getView());
								containerView.invalidate();
							} else {
								Snackbar.with(mainActivity).text(mServerResponseVO.getMsg()).show(mainActivity);

							}
						} else {
							Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
						}
					}
					// Runs after every branch, so the spinner stops and the container shows even
					// when an error snackbar was raised.
					if (pgbCategoryList != null)
						pgbCategoryList.setVisibility(View.GONE);
					containerView.setVisibility(View.VISIBLE);

				}
			}
		});
	}

	/*
	 * Adds the categories as children of the given node; inactive categories are skipped,
	 * categories with sub categories get a header and are filled recursively
	 */
	public TreeNode getCategoryView(ArrayList<CategoryVO> categoryList, TreeNode View) {

		// Example: for [A active "1" with sub list [B with null flag], C active "0"], the node
		// gets A as a header with B as a leaf under it, and C is dropped.
		for (int i = 0; i < categoryList.size(); i++) {
			TreeNode child;

			// A category with no active flag at all takes the else branch, which builds the node
			// exactly as for an active one.
			if (categoryList.get(i).getStringIsActive() != null) {
				if (categoryList.get(i).getStringIsActive().equalsIgnoreCase("1")) {
					CategoryVO tempVO = categoryList.get(i);
					// A non-empty sub list gives a HeaderHolder node and recursion; a null or
					// empty list gives a ProfileHolder leaf.
					if (tempVO.getArrayListCategory() != null && tempVO.getArrayListCategory().size() > 0) {
						child = new TreeNode(new IconTreeItemHolder.IconTreeItem(tempVO.getStringCategoryName())).setViewHolder(new HeaderHolder(getActivity(), tempVO.getLevel(), tempVO));
						// The node's view carries its CategoryVO as the tag.
						child.getViewHolder().getNodeView().setTag(tempVO);
						// Recursion depth equals the nesting depth of the category data.
						getCategoryView(tempVO.getArrayListCategory(), child);

					} else {
						child = new TreeNode(new IconTreeItemHolder.IconTreeItem(tempVO.getStringCategoryName())).setViewHolder(new ProfileHolder(getActivity(), tempVO.getLevel(), tempVO));
						child.getViewHolder().getNodeView().setTag(tempVO);
					}
					View.addChild(child);
				}

			} else {
				CategoryVO tempVO = categoryList.get(i);
				if (tempVO.getArrayListCategory() != null && tempVO.getArrayListCategory().size() > 0) {
					child = new TreeNode(new IconTreeItemHolder.IconTreeItem(tempVO.getStringCategoryName())).setViewHolder(new HeaderHolder(getActivity(), tempVO.getLevel(), tempVO));
					child.getViewHolder().getNodeView().setTag(tempVO);
					getCategoryView(tempVO.getArrayListCategory(), child);

				} else {
					child = new TreeNode(new IconTreeItemHolder.IconTreeItem(tempVO.getStringCategoryName())).setViewHolder(new ProfileHolder(getActivity(), tempVO.getLevel(), tempVO));
					child.getViewHolder().getNodeView().setTag(tempVO);
				}
				View.addChild(child);
			}

		}
		// Returns the same node it was given, now with the children attached.
		return View;
	}

	/*
	 * Creates Fragment object
	 */
	public static FragmentCategoryList newInstance() {
		// No arguments bundle is set; the fragment reads everything it needs in its lifecycle
		// methods.
		FragmentCategoryList mFragmentLoginSearch = new FragmentCategoryList();

		return mFragmentLoginSearch;
	}

	@Override
	public void setDrawerStatus() {
		// The navigation drawer is enabled while this screen is shown.
		mainActivity.enableDrawer();
	}

	@Override
	public void doWork() {
		super.doWork();
		// doWork and onResume both end in onResumeData, which does nothing here.
		onResumeData();
	}

	public void onResumeData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeData();
	}

	@Override
	public Bundle getBundle(Object mObjects) {
		// No bundle is produced for this fragment.
		return null;
	}

	/**
	 * @description Background task that fetches the category list of the supplier
	 */
	public class GetGategoryList extends TaskExecutor {
		protected GetGategoryList(Context mContext, Bundle savedInstance) {
			super(mContext, savedInstance);
		}

		@Override
		protected Object executeTask() {
			GetCategoriesService getCategoryService = new GetCategoriesService();
			ResponseVO mResponseVO = new ResponseVO();
			// The supplier id is the only request parameter; the response id joins FRAGMENT_ID and
			// the id, e.g. "21" + "5" gives "215".
			mResponseVO.setRequestParams(mStringSupplierId);
			mResponseVO.setResponseId(FragmentCategoryList.FRAGMENT_ID + mStringSupplierId);
			mResponseVO.setPageId(FragmentCategoryList.FRAGMENT_ID);
			try {
				// If the call throws, the exception is only printed and the field keeps its
				// earlier value.
				mServerResponseVO = getCategoryService.getAllCategories(mainActivity, mResponseVO, AllURL.NEW_CRM1_URL + Tags.GetCategoryWebservice, mStringTimeStamp, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is passed through mServerResponseVO, not through this return value.
			return null;
		}
	}
}
