/*
 * Shows the signed-in user's wishlist from the local database as a list, keeps a header badge set
 * to the item count, and lets each row either open a product detail screen or be deleted. doWork
 * rebuilds the screen: it reloads login data, reads rows through DBService only when a user is
 * present, switches between the list and a no-data label, and puts a new MyBaseAdapter over
 * mProductLists. A delete runs DeleteWishlistExecutor through a restarted loader. The executor
 * stores its response in a fragment field that onLoadFinished then reads, and only a status of "1"
 * removes the row from the database and the list. onCreate must run before onCreateView and
 * doWork, because it creates the helpers and lists they use.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.services.webservice.DeleteWishlistService;
import com.lordetia.comman.services.webservice.FetchHomeScreenDataIntentService;
import com.lordetia.comman.services.webservice.GetAllWishlistService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.CustomArrayList;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialog;
import com.lordetia.comman.utils.Tags;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * FragmentWishList is a View, Responsible to show the user's wishlist items stored in the local database
 **/
@SuppressLint("NewApi")
public class FragmentWishList extends NonCartFragment implements BundleInterface {
    public static final String FRAGMENT_ID = "11";
    /**
     * Separate from the inherited field of the same name in ParentFragment; only this one is set
     * in onCreate.
     */
    private MainActivity mainActivity;

    //List View to populate wishlist items
    private ListView mListView;

    //Base Adapter
    private MyBaseAdapter mBaseAdapter;

    //Creating a Reference to PostParseGet class to call methods of this class.
    private PostParseGet mPostParseGet;

    //Creating a Reference to CommonHelper class to call methods of this class.
    private CommonHelper mCommonHelper;

    //String(s) Declaration
    private String mStringSku = "";

    //GetOrderData Reference Variable
    private GetOrderData mGetOrderData;

    /**
     * Rows shown on screen. After doWork the adapter holds this same list object, so removals made
     * here show up after notifyDataSetChanged.
     */
    private ArrayList<GetOrderData.ProductList> mProductLists;

    //TextView For No data
    private TextView mTextViewNoData;

    private View fragmentView = null;

    //ArrayList
    private ArrayList<String> mStringArrayListVerifiedData;
    /**
     * Filled from the stored SKU set in onCreateView; left unchanged when no set is stored.
     */
    private CustomArrayList mStringArrayList;

    //Shared Preference
    private SharedPreferences mSharedPreferences;
    /**
     * SharedPreference Variables
     */
    private SharedPreferences mSharedPreferencesSku;
    SharedPreferences mSharedPreferencesSupplier;

    //String(s) Declaration
    private String mStringOrderKey = "";
    private String mStringSupplierId = "";

    //Local database service
    private DBService mDBService;

    //String(s) Declaration
    private String mStringSearch = "";

    ServerResponseVO serverResponseVO;

    /**
     * SKU strings from the SKU preference file, or null when the key is absent; the null check in
     * onCreateView depends on this.
     */
    Set<String> set;

    /**
     * Read from the SKU preference file and defaults to false when the key is absent.
     */
    private boolean isFromSupplier;

    //Creating the Get & Get Response Object and calling the Get Object as GetLoginData.
    GetLoginData mGetLoginData;
    /**
     * Web Service Response VO
     */
    ServerResponseVO mServerResponseVOWishlist, mServerResponseVOWishlistDelete;
    /**
     * getActivity() is cast to MainActivity, so any other host activity throws ClassCastException
     * here. The lists are created empty so setBadge and doWork never start from null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mGetOrderData = new GetOrderData();
        mDBService = new DBService();
        mStringArrayList = new CustomArrayList();
        mStringArrayListVerifiedData = new ArrayList<String>();
        mProductLists = new ArrayList<>();
    }

    public FragmentWishList() {
    }

    /**
     * Inflates the layout and reads the order key, SKU set, supplier id, login data, current SKU
     * and supplier flag from their preference files. Missing keys fall back to "", null or false.
     * The list itself is filled later, in doWork.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_wishlist, container, false);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_order_listview);
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_order_textview_nodata);

        mSharedPreferences = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ORDER, Context.MODE_PRIVATE);
        mStringOrderKey = (mSharedPreferences.getString(Tags.TAG_ORDER_KEY, ""));

        mSharedPreferencesSku = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SKU, Context.MODE_PRIVATE);
        set = mSharedPreferencesSku.getStringSet(Tags.SKU_KEY, null);

        //Supplier Id From Global Shared Preferences
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = (mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, ""));
        //Object of GetLoginData
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        if (set != null) {
            // Clearing before addAll stops a second view creation from doubling the stored SKUs.
            mStringArrayList.clear();
            mStringArrayList.addAll(set);
        }
        mStringSku = mSharedPreferencesSku.getString(Tags.SKU_ID, "");
        isFromSupplier = mSharedPreferencesSku.getBoolean(Tags.IS_FROM_SUPPLIER, false);
        return fragmentView;
    }

    /**
     * @param mObjects (Bundle Object)
     * @return always null.
     */
    @Override
    public Bundle getBundle(Object mObjects) {
        return null;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs from both onResume and doWork, so the keyboard is hidden whichever path shows the
     * screen.
     */
    public void onResumeData() {
        mCommonHelper.hideKeyboard(mainActivity);
    }

    @Override
    public void doWork() {
        // super.doWork shows the options bar, search icon and toolbar through the inherited
        // mainActivity field, which ParentFragment sets in onResume.
        super.doWork();
        onResumeData();
        // The old list is emptied first, so if the database read below throws, the screen shows no
        // rows instead of old ones.
        if (mProductLists != null) {
            mProductLists.clear();
        }

        // Login data is read again on each call, so a login or logout since the view was created
        // is taken into account.
        mGetLoginData = new PostParseGet(mainActivity).getUserDataObj(mainActivity);
        if (mGetLoginData.getData() != null) {
            if (mGetLoginData.getData().getUser() != null) {
                try {
                    // Replaces mProductLists with the rows from the local database. If this
                    // throws, the exception is printed and the cleared list stays.
                    mProductLists = mDBService.getOrderData(mainActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // For example, 3 rows show the list and hide the label, and the badge becomes "3". A null
        // or empty result shows the label and is replaced by a fresh empty list, so the adapter
        // and setBadge never get null.
        if (mProductLists != null && mProductLists.size() > 0) {
            mTextViewNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mTextViewNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mProductLists = new ArrayList<GetOrderData.ProductList>(0);
        }
        // The adapter is built over mProductLists itself. getView inflates its own row layout
        // regardless of the resource id passed here.
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_order_list, mProductLists);
        mListView.setAdapter(mBaseAdapter);
        setBadge();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();

    }

    /**
     * Asks the package manager whether the device reports a camera. This needs the fragment to be
     * attached, because getActivity() is used directly.
     */
    public boolean isCameraAvailable() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

    }

    /**
     * Sorts the given list in place by the text of each SKU. String.valueOf turns a null SKU into
     * "null", which then sorts as that word. A null list is left alone.
     */
    public void sortByOrderName(List<GetOrderData.ProductList> mList) {
        if (mList != null) {
            Collections.sort(mList, new Comparator<GetOrderData.ProductList>() {
                @Override
                public int compare(GetOrderData.ProductList leftCat, GetOrderData.ProductList rightCat) {
                    return String.valueOf(leftCat.getSku()).compareTo(String.valueOf(rightCat.getSku()));
                }
            });
        }
    }

    /**
     * Copies the given rows into the adapter's list and refreshes the badge and view. Since that
     * list is mProductLists after doWork, the empty check below sees the new contents.
     */
    public void updateListView(ArrayList<GetOrderData.ProductList> list) {
        mBaseAdapter.getArrayList().clear();
        mBaseAdapter.getArrayList().addAll(list);
        setBadge();
        mBaseAdapter.notifyDataSetChanged();
        if (mProductLists != null && mProductLists.size() > 0) {
            mTextViewNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mTextViewNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the four child views of a row so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView mTextViewOrderTitle;
        TextView mTextViewSkuNumber;
        SimpleDraweeView mImageViewIcon;
        ImageView mImageViewDelete;
    }

    /**
     * Sets the Badge View
     */
    public void setBadge() {
        // The badge is hidden at zero and otherwise shows the count; for example, 2 rows give a
        // visible "2". mProductLists must not be null, which onCreate and doWork make sure of.
        if (mProductLists.size() == 0) {
            mainActivity.mTextViewWishlistBadge.setVisibility(View.GONE);
            mainActivity.mTextViewWishlistBadge.setText("0");
        } else {
            mainActivity.mTextViewWishlistBadge.setVisibility(View.VISIBLE);
            mainActivity.mTextViewWishlistBadge.setText(String.valueOf(mProductLists.size()));
        }
    }

    /**
     * Background task that fetches the user's wishlist from the server into
     * mServerResponseVOWishlist. It returns null, so the result is passed only through that field.
     * It needs login data that contains a user; otherwise the exception is printed and the field
     * keeps its earlier value.
     */
    public class GetWishlistList extends TaskExecutor {
        protected GetWishlistList(Context context, Bundle b) {
            super(context, b);

        }

        @Override
        protected Object executeTask() {
            try {
                GetAllWishlistService mGetAllWishlistService = new GetAllWishlistService();
                mServerResponseVOWishlist = mGetAllWishlistService.getAllWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetWishlistWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Keeps its own reference to the list passed to ArrayAdapter, so getArrayList and getView work
     * on the same rows the adapter counts.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetOrderData.ProductList> {
        ArrayList<GetOrderData.ProductList> mArrayList;

        public ArrayList<GetOrderData.ProductList> getArrayList() {
            return mArrayList;
        }

        public MyBaseAdapter(Context mcontext, int resid, ArrayList<GetOrderData.ProductList> objects) {
            super(mcontext, resid, objects);
            mArrayList = objects;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // The row views are inflated and looked up once; recycled rows get them back from the
            // tag.
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_wishlist, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.mTextViewOrderTitle = (TextView) convertView.findViewById(R.id.row_order_list_textview_name);
                mViewHolder.mTextViewSkuNumber = (TextView) convertView.findViewById(R.id.row_order_list_textview_item_number);
                mViewHolder.mImageViewIcon = (SimpleDraweeView) convertView.findViewById(R.id.row_order_list_imageview_main);
                mViewHolder.mImageViewDelete = (ImageView) convertView.findViewById(R.id.row_order_list_imageview_delete);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // If building the image request throws, the exception is printed and the row still
            // gets its name and SKU below.
            try {
                ImageRequest mImageRequest = null;
                Uri mUri;
                mUri = Uri.parse(mArrayList.get(position).getImage());
                mImageRequest = ImageRequestBuilder
                        .newBuilderWithSource(mUri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // setOldController hands Fresco the recycled view's current controller so it can
                // reuse it for the new image.
                DraweeController mController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(mImageRequest)
                        .setOldController(mViewHolder.mImageViewIcon.getController())
                        .build();
                mViewHolder.mImageViewIcon.setController(mController);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mViewHolder.mTextViewOrderTitle.setText(mArrayList.get(position).getName());
            mViewHolder.mTextViewSkuNumber.setText(getString(R.string.sku_number, mArrayList.get(position).getSku()));
            // Tapping the delete icon only opens a confirm dialog; the server delete starts only
            // from the Yes button.
            mViewHolder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(mainActivity)
                            .setContentText(getString(R.string.msg_delete_data, mProductLists.get(position).getName()))
                            .setConfirmText(getString(R.string.yes))
                            .setCancelText(getString(R.string.no))
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    final Bundle mBundle = new Bundle();
                                    // The product id is stored under the app_name string as its
                                    // key. DeleteWishlistExecutor reads it back with the same key,
                                    // so both places must keep that key.
                                    mBundle.putString(getString(R.string.app_name), mArrayList.get(position).getProductid());
                                    // restartLoader with id 0 drops any earlier loader that has
                                    // the same id, so each confirmation runs a new delete with
                                    // this bundle.
                                    getLoaderManager().restartLoader(0, mBundle, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                                        @Override
                                        public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                                            DeleteWishlistExecutor mDeleteWishlistExecutor = new DeleteWishlistExecutor(mainActivity, mBundle);
                                            return new LoaderTask<TaskExecutor>(mainActivity, mDeleteWishlistExecutor);
                                        }

                                        @Override
                                        public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                                            // Skipped when the fragment is no longer added,
                                            // because getString and the views need an attached
                                            // fragment.
                                            if (isAdded()) {
                                                // Checks are made in order: network error, then
                                                // other error, then the response itself. So a stale
                                                // response is not read once either error flag is
                                                // set.
                                                if (mPostParseGet.isNetError) {
                                                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                                                } else if (mPostParseGet.isOtherError) {
                                                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                                                } else if (mServerResponseVOWishlistDelete != null) {
                                                    if (mServerResponseVOWishlistDelete.getStatus() != null) {
                                                        // Status "1" counts as success. The row is removed
                                                        // from the database before it is removed from the
                                                        // list, because the database call needs the list
                                                        // entry.
                                                        if (mServerResponseVOWishlistDelete.getStatus().equalsIgnoreCase("1")) {
                                                            mDBService.deleteSingleItem(mainActivity, mProductLists.get(position));
                                                            mProductLists.remove(mProductLists.get(position));
                                                            setBadge();
                                                            mBaseAdapter.notifyDataSetChanged();
                                                            // FetchHomeScreenDataIntentService is started after
                                                            // each successful delete.
                                                            Intent intentService = new Intent(mainActivity, FetchHomeScreenDataIntentService.class);
                                                            mainActivity.startService(intentService);

                                                            // For example, deleting the only row leaves size 0,
                                                            // which shows the no-data label and hides the list.
                                                            if (mProductLists != null && mProductLists.size() > 0) {
                                                                mTextViewNoData.setVisibility(View.GONE);
                                                                mListView.setVisibility(View.VISIBLE);
                                                            } else {
                                                                mTextViewNoData.setVisibility(View.VISIBLE);
                                                                mListView.setVisibility(View.GONE);
                                                            }
                                                            Snackbar.with(mainActivity).text(mServerResponseVOWishlistDelete.getMsg()).show(mainActivity);
                                                        } else {
                                                            // Any status other than "1" keeps the list shown
                                                            // and shows the server's message.
                                                            mTextViewNoData.setVisibility(View.GONE);
                                                            mListView.setVisibility(View.VISIBLE);
                                                            Snackbar.with(mainActivity).text(mServerResponseVOWishlistDelete.getMsg()).show(mainActivity);
                                                        }
                                                    } else {
                                                        // When the status is null, only the server's message
                                                        // is shown and the list is left as it was.
                                                        Snackbar.with(mainActivity).text(mServerResponseVOWishlistDelete.getMsg()).show(mainActivity);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onLoaderReset(Loader<TaskExecutor> arg0) {
                                        }
                                    });
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            });
                    mSweetAlertDialog.show();
                }
            });
            // Tapping a row opens FragmentProductDetailsNewTemp with the row's SKU and product id,
            // isFromOrder set to true and isForSearchHide set to false.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
                    Bundle args = new Bundle();
                    args.putString(Tags.Sku_id, mProductLists.get(position).getSku());
                    args.putString(Tags.Product_id, mProductLists.get(position).getProduct_id());
                    args.putBoolean(Tags.isFromOrder, true);
                    args.putBoolean(Tags.isForSearchHide, false);
                    mFragmentListData.setArguments(args);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                }
            });
            ClickGuard.guard(convertView);

            return convertView;
        }
    }

    /**
     * Runs the server delete for one product. It reads the product id from the bundle when it is
     * built and leaves the response in mServerResponseVOWishlistDelete for onLoadFinished.
     */
    public class DeleteWishlistExecutor extends TaskExecutor {
        String stringProductID;

        /**
         * The bundle must not be null; the id is read with the same app_name key the confirm
         * handler used.
         */
        protected DeleteWishlistExecutor(Context context, Bundle b) {
            super(context, b);
            stringProductID = b.getString(getString(R.string.app_name));
        }

        @Override
        protected Object executeTask() {
            try {
                DeleteWishlistService mDeleteWishlistService = new DeleteWishlistService();
                // This service takes the email before the user id, the reverse of the order used
                // by GetWishlistList.
                mServerResponseVOWishlistDelete = mDeleteWishlistService.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice,
                        mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), stringProductID);

            } catch (Exception e) {
                // Failures are logged and mServerResponseVOWishlistDelete is cleared, so no earlier
                // response is read as this one.
                mServerResponseVOWishlistDelete = null;
                e.printStackTrace();
            }
            return null;
        }
    }
}
