/*
 * Shows one past order: its date, number, status, amounts and item rows, plus actions to reorder
 * it, cancel it after a password prompt, track it, or review an item. The order arrives as a
 * parcelable in the fragment arguments and is placed as the single element of mArrayListMyOrders,
 * which fillOrderData reads at index 0 to fill the summary views and to build the item list behind
 * MyBaseAdapter. The reorder and cancel actions each run an AsyncTask that calls a web service in
 * the background and stores the reply in the shared field mGetOrderDetailsData. The matching
 * onPostExecute reads that field and updates the screen only while the fragment is still added.
 * Cancelling depends on the dialog first storing the typed password in mStringPasswordDialog,
 * which the cancel task then reads.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.FetchCancelOrderService;
import com.lordetia.comman.services.webservice.FetchReOrderService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialog;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ProductDetailVO;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.unbescape.html.HtmlEscape;

@SuppressLint("DefaultLocale")
public class FragmentMyOrderDetails extends NonCartFragment implements BundleInterface {
    public static final String FRAGMENT_ID = "23";
    ListView mListViewMyOrderDetails;
    TextView mTextViewDate, mTextViewOrderNo, mTextViewGrandTotal, mTextViewStatus, mTextViewCancelReorder, mTextViewTrackOrder,
            mTextViewSubtotal, mTextViewShipping, mTextViewTax, mTextViewDiscount, mTextViewReorder;
    private View fragmentView = null;
    private MyBaseAdapter mBaseAdapter;
    private RelativeLayout mRelativeLayoutMain;
    TransparentProgressDialog mProgressDialog;
    private CommonHelper mCommonHelper;
    private GetLoginData mGetLoginData;
    /**
     * Holds the reply of whichever task ran last; the reorder and cancel tasks both overwrite it
     * in doInBackground and read it back in onPostExecute.
     */
    private GetOrderDetailsData mGetOrderDetailsData;
    private SharedPreferences mSharedPreferencesSupplier;
    private String mStringSupplierId = "";
    private String mStringAppPlatform = "";
    /**
     * Set by fillOrderData to the unescaped symbol, or to "" when the order has none; the adapter
     * rows read it to choose the same price format as the summary.
     */
    private String mStringCurrencySymbolFinal = "";
    private PostParseGet mPostParseGet;
    /**
     * The order passed in the arguments; it is also handed on unchanged to the track-order screen.
     */
    private GetOrderDetailsData.OrderDetails mGetOrderData;
    Dialog mDialog;
    /**
     * Written by the dialog's submit handler just before the cancel task starts, because that
     * task's background step reads the password from this field.
     */
    private String mStringPasswordDialog = "";
    Bundle mBundle;
    DBService mDbService;
    /**
     * Holds the one order shown; every read in this class uses index 0 for the summary and the
     * task requests.
     */
    ArrayList<GetOrderDetailsData.OrderDetails> mArrayListMyOrders;
    /**
     * Flattened item rows from the order; the adapter is built on this same list object.
     */
    ArrayList<GetOrderDetailsData.ItemList> mArrayListItemList;
    private SharedPreferences mPreferencesAppPlatform;
    private String mStringOrderId = "";
    private MainActivity mainActivity;
    int cartCount;
    private ArrayList<ProductDetailVO> mProductDetailVOList;
    ProductDetailVO mProductDetailVO;
    int result = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host activity is MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        // A blank order that is kept when there are no arguments, for example after newInstance();
        // when arguments exist it is replaced by the parcelable under Tags.MYORDER_INTENT, which
        // is null if that key is absent.
        mGetOrderData = new GetOrderDetailsData.OrderDetails();
        mArrayListMyOrders = new ArrayList<GetOrderDetailsData.OrderDetails>();
        mArrayListItemList = new ArrayList<GetOrderDetailsData.ItemList>();
        mProductDetailVOList = new ArrayList<ProductDetailVO>();
        mGetOrderDetailsData = new GetOrderDetailsData();
        mProductDetailVO = new ProductDetailVO();
        mDbService = new DBService();

        mBundle = getArguments();
        if (mBundle != null) {
            mGetOrderData = mBundle.getParcelable(Tags.MYORDER_INTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_my_order_details, container,
                false);

        mListViewMyOrderDetails = (ListView) fragmentView
                .findViewById(R.id.fragment_my_order_details_listview);
        mRelativeLayoutMain = (RelativeLayout) fragmentView
                .findViewById(R.id.fragment_my_order_details_relative_main);
        // The content stays hidden until fillOrderData has filled it, and stays hidden if there is
        // no order to show.
        mRelativeLayoutMain.setVisibility(View.GONE);


        mTextViewDate = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_date);
        mTextViewOrderNo = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_order_number);
        mTextViewGrandTotal = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_total);
        mTextViewSubtotal = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_sub_total);
        mTextViewShipping = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_shipping_handling);
        mTextViewStatus = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_status);
        mTextViewTax = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_tax);
        mTextViewDiscount = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_discount);
        mTextViewCancelReorder = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_cancel);
        mTextViewReorder = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_reorder);

        mTextViewTrackOrder = (TextView) fragmentView
                .findViewById(R.id.fragment_my_order_details_textview_track);

        mTextViewReorder.setText(getString(R.string.reorder));

        // The supplier id is used later with the user id to recount the cart from the local
        // database after a reorder.
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(
                Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

        // The platform value decides whether tracking is offered and which spelling is written
        // after a successful cancel.
        mPreferencesAppPlatform = mainActivity.getSharedPreferences(
                Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        // Supplies the user id for both tasks and the email for the cancel request and the dialog.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // Must come before fillOrderData, which reads the order from index 0 of this list.
        mArrayListMyOrders.add(mGetOrderData);

        fillOrderData();

        mTextViewReorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; Yes closes the alert and starts the reorder task,
                // No only closes it.
                SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(mainActivity)
                        .setContentText(getString(R.string.alert_re_order))
                        .setConfirmText(getString(R.string.yes))
                        .setCancelText(getString(R.string.no))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                new ReOrderDataProcess().execute();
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

        mTextViewCancelReorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, a snackbar is shown and the password dialog never opens.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(getString(R.string.error_internet))
                            .show(mainActivity);
                } else {
                    dialogCancelOrder();
                }
            }
        });

        mTextViewTrackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tracking screen with the same order parcelable under the same key this
                // fragment reads.
                FragmentTrackOrder mFragmentListData = new FragmentTrackOrder();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable(Tags.MYORDER_INTENT, mGetOrderData);
                mFragmentListData.setArguments(mBundle);
                mainActivity.addFragment(mFragmentListData, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData
                                .getClass().getName());
            }
        });
        ClickGuard.guard(mTextViewReorder);
        ClickGuard.guard(mTextViewCancelReorder);
        ClickGuard.guard(mTextViewTrackOrder);
        return fragmentView;

    }

    /**
     * Method to fill relevant data into respective views.
     */
    public void fillOrderData() {
        // With an empty list nothing is filled and the main layout stays hidden.
        if (mArrayListMyOrders != null && mArrayListMyOrders.size() > 0) {
            String mDate = mArrayListMyOrders.get(0).getUpdated_date();
            // The stored date is parsed with the first pattern and shown with the second; on a
            // ParseException the date view keeps its layout text and the rest of the fill goes on.
            final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            final SimpleDateFormat fmt2 = new SimpleDateFormat("EEE, MMM, d, yyyy");

            try
            {
                Date date = fmt.parse(mDate);
                String mString = fmt2.format(date);
                mTextViewDate.setText(mString);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            // Turns HTML entities from the server into characters, so "&#36;" becomes "$".
            mStringCurrencySymbolFinal = HtmlEscape.unescapeHtml(mArrayListMyOrders.get(0).getCurrency_symbol());
            // Null, empty and the literal text "null" are all folded to "", so later checks only
            // need to compare with "".
            if (mStringCurrencySymbolFinal == null || mStringCurrencySymbolFinal.equalsIgnoreCase("") ||
                    mStringCurrencySymbolFinal.equalsIgnoreCase("null")) {
                mStringCurrencySymbolFinal = "";
            }

            // With a symbol, it is prefixed to amounts formatted by the WithoutCurrency helper;
            // otherwise getDecimalFormateForCheckout formats each amount alone. Amounts arrive as
            // strings, so a null one makes Double.parseDouble throw NullPointerException and a
            // non-numeric one throws NumberFormatException, and neither is caught here.
            if (!mStringCurrencySymbolFinal.equalsIgnoreCase("")) {
                mTextViewGrandTotal.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getGrand_total()), 0.0, "##,###,##0.00"));
                mTextViewShipping.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getShipping()), 0.0, "##,###,##0.00"));
                mTextViewSubtotal.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getSubtotal()), 0.0, "##,###,##0.00"));
                mTextViewTax.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getTax()), 0.0, "##,###,##0.00"));
                mTextViewDiscount.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getDiscount()), 0.0, "##,###,##0.00"));
            } else {
                mTextViewGrandTotal.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getGrand_total()), 0.0, "##,###,##0.00"));
                mTextViewShipping.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getShipping()), 0.0, "##,###,##0.00"));
                mTextViewSubtotal.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getSubtotal()), 0.0, "##,###,##0.00"));
                mTextViewTax.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getTax()), 0.0, "##,###,##0.00"));
                mTextViewDiscount.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        Double.parseDouble(mArrayListMyOrders.get(0).getDiscount()), 0.0, "##,###,##0.00"));
            }

            // The order code is shown with a "#" prefix.
            mTextViewOrderNo.setText("#" + mArrayListMyOrders.get(0).getOrder_code());
            mTextViewStatus.setText(mArrayListMyOrders.get(0).getStatus());
            // Status is compared case-insensitively and accepts both spellings "Canceled" and
            // "Cancelled". These five statuses hide the cancel action; any other value, such as
            // "Pending", shows it.
            if(mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Canceled") ||
                    mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Cancelled") ||
                    mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Complete") ||
                    mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Closed") ||
                    mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Processing")) {
                mTextViewCancelReorder.setText("");
                mTextViewCancelReorder.setVisibility(View.GONE);
            } else {
                mTextViewCancelReorder.setVisibility(View.VISIBLE);
                mTextViewCancelReorder.setText(getString(R.string.dialog_cancel));
            }

            // Tracking is offered only when the platform is "Free" (any case) and the order is not
            // cancelled; every other platform hides it.
            if(mStringAppPlatform.equalsIgnoreCase("Free")){
                if(mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Canceled") ||
                        mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Cancelled")) {
                    mTextViewTrackOrder.setVisibility(View.GONE);
                } else {
                    mTextViewTrackOrder.setVisibility(View.VISIBLE);
                }
            } else {
                mTextViewTrackOrder.setVisibility(View.GONE);
            }

            // Pending is drawn red, Complete dark green, and every other status black.
            if (mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Pending")) {
                mTextViewStatus.setTextColor(getResources().getColor(R.color.red_color));
            } else if (mArrayListMyOrders.get(0).getStatus().equalsIgnoreCase("Complete")) {
                mTextViewStatus.setTextColor(getResources().getColor(R.color.dark_green));
            } else {
                mTextViewStatus.setTextColor(getResources().getColor(R.color.black_color));
            }

            // Collects items from every order in the list, skipping null or empty item lists; with
            // the single order added in onCreateView, this is that order's items.
            for(int i=0;i<mArrayListMyOrders.size();i++) {
                if(mArrayListMyOrders.get(i).getItem_list() != null && mArrayListMyOrders.get(i).getItem_list().size() > 0)
                    mArrayListItemList.addAll(mArrayListMyOrders.get(i).getItem_list());
            }

            // The adapter shares mArrayListItemList rather than a copy, and the layout is made
            // visible only after the data is in place.
            mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_my_order_details, mArrayListItemList);
            mListViewMyOrderDetails.setAdapter(mBaseAdapter);
            mRelativeLayoutMain.setVisibility(View.VISIBLE);
        }
    }

    /*
    *  ViewHolder class to hold all views of your listview row item
     */
    public class ViewHolder {
        TextView mTextViewPrice, mTextViewName, mTextViewSku,
                mTextViewWriteReview, mTextViewQty;
        ImageView mImageViewMain;
    }

    /*
 *  Adapter MyBaseAdapter to display the ordered items in the listview
  */
    public class MyBaseAdapter extends ArrayAdapter<GetOrderDetailsData.ItemList> {

        /**
         * Kept so that getCount and getView read the same list passed to the constructor.
         */
        ArrayList<GetOrderDetailsData.ItemList> mArrayList;

        public MyBaseAdapter(Context context, int resource,
                             ArrayList<GetOrderDetailsData.ItemList> objects) {
            super(context, resource, objects);
            mArrayList = objects;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row is inflated and its holder built only when no recycled row is offered;
            // otherwise the holder is read back from the recycled row's tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mainActivity.getLayoutInflater().inflate(
                        R.layout.row_my_order_details, parent, false);
                holder.mTextViewPrice = (TextView) convertView
                        .findViewById(R.id.row_my_order_details_textview_price);
                holder.mTextViewQty = (TextView) convertView
                        .findViewById(R.id.row_my_order_details_textview_qty);
                holder.mTextViewSku = (TextView) convertView
                        .findViewById(R.id.row_my_order_details_textview_sku);
                holder.mTextViewName = (TextView) convertView
                        .findViewById(R.id.row_my_order_details_textview_name);
                holder.mTextViewWriteReview = (TextView) convertView
                        .findViewById(R.id.row_my_order_details_textview_write_review);
                holder.mImageViewMain = (ImageView) convertView
                        .findViewById(R.id.row_my_order_details_imageview_main);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The item is stored on the review view so its click handler reads the item from the
            // clicked view instead of relying on a captured position that recycling could change.
            holder.mTextViewWriteReview.setTag(mArrayList.get(position));

            // If building the image request throws, for example for an empty path, the pending
            // request on this recycled image view is cancelled so an older load cannot land on it,
            // and the placeholder is set directly.
            try {
                Picasso.with(getActivity())
                        .load(mArrayList.get(position)
                                .getImage())
                        .placeholder(R.drawable.bg_placeholder)
                        .into(holder.mImageViewMain);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(getActivity()).cancelRequest(holder.mImageViewMain);
                holder.mImageViewMain.setImageResource(R.drawable.bg_placeholder);
            }
            // Row total is quantity times unit price, so quantity "2" and price "3.5" give 7.0;
            // both strings must parse as numbers.
            double mStringTotalPrice = Double.parseDouble(mArrayList.get(position).getQty()) * Double.parseDouble(mArrayList.get(position).getPrice());

            // Uses the same symbol-or-helper choice as the summary amounts, based on the symbol
            // fillOrderData stored.
            if(!mStringCurrencySymbolFinal.equalsIgnoreCase("")){
                holder.mTextViewPrice.setText(mStringCurrencySymbolFinal +
                        Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, mStringTotalPrice,
                                0.0, "##,###,##0.00"));
            }else{
                holder.mTextViewPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mStringTotalPrice,
                        0.0, "##,###,##0.00"));
            }

            holder.mTextViewQty.setText(mArrayList.get(position).getQty());
            holder.mTextViewSku.setText(mArrayList.get(position)
                    .getAttribute_string());

            // Shows the name followed by " #" and the SKU.
            holder.mTextViewName.setText(mArrayList.get(position)
                    .getName() +" #"+mArrayList.get(position).getSku());

            holder.mTextViewWriteReview
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The item comes from the view's tag set in getView and is passed on
                            // under the app-name string as the bundle key.
                            GetOrderDetailsData.ItemList mItemList = (GetOrderDetailsData.ItemList) v
                                    .getTag();
                            FragmentRatingReviews mFragmentProfile = new FragmentRatingReviews();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(
                                    getString(R.string.app_name),
                                    mItemList);
                            mFragmentProfile.setArguments(bundle);

                            mainActivity.addFragment(mFragmentProfile, true,
                                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                    mFragmentProfile.getClass().getName());
                        }
                    });
            return convertView;
        }
    }

    /**
     * Task to reorder the items of this order.
     */
    public class ReOrderDataProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The dialog is kept in a shared field so onPostExecute and onDestroy can close it;
            // each task replaces the reference when it starts.
            mProgressDialog = new TransparentProgressDialog(mainActivity,
                    0, false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            FetchReOrderService fetchReOrderService = new FetchReOrderService();
            // Runs off the main thread with the order id and the user id; the reply goes into the
            // shared field for onPostExecute.
            mGetOrderDetailsData = fetchReOrderService.reOrders(mainActivity, mArrayListMyOrders.get(0).getId(),
                    mGetLoginData.getData().getUser().getQes_app_user_id());
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {

            // The dialog is closed before the isAdded check, so it is dismissed even when the
            // fragment has been detached in the meantime.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            // When the fragment is no longer attached, getString and getResources would fail, so
            // no UI work is done.
            if(FragmentMyOrderDetails.this.isAdded()) {

                // A null reply, or one with no data, leaves the screen unchanged and shows no
                // message.
                if (mGetOrderDetailsData != null && mGetOrderDetailsData.getData() != null) {
                    // Status "1" means success; the server message is shown in both branches, and
                    // only on success is the cart count recounted from the local database for this
                    // supplier and user and pushed to the activity badge.
                    if (mGetOrderDetailsData.getData().getStatus()
                            .equalsIgnoreCase("1")) {

                        Snackbar.with(mainActivity)
                                .text(mGetOrderDetailsData.getData().getMsg())
                                .show(mainActivity);

                        cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId,
                                mGetLoginData.getData().getUser().getQes_app_user_id());

                        mainActivity.updateCartCount(cartCount);

                    } else {

                        Snackbar.with(mainActivity)
                                .text(mGetOrderDetailsData.getData().getMsg())
                                .show(mainActivity);
                    }
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Method to cancel order.
     */
    public class UpdateOrderDataProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mProgressDialog = new TransparentProgressDialog(mainActivity,
                    0, false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            FetchCancelOrderService fetchCancelOrderService = new FetchCancelOrderService();
            // Sends the order id, the user id, the login email and the password typed in the
            // dialog; the email typed in the dialog is not used.
            mGetOrderDetailsData = fetchCancelOrderService.cancelOrders(mainActivity, mArrayListMyOrders.get(0).getId(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(),
                    mGetLoginData.getData().getUser().getApp_user_email(),
                    mStringPasswordDialog);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            if(FragmentMyOrderDetails.this.isAdded()) {

                if (mGetOrderDetailsData != null && mGetOrderDetailsData.getData() != null) {
                    if (mGetOrderDetailsData.getData().getStatus()
                            .equalsIgnoreCase("1")) {
                        // Writes "Cancelled" on the "Free" platform and "Canceled" on others, both
                        // of which fillOrderData treats as cancelled. The status view turns black
                        // and the cancel action is hidden. The same status is also set on the
                        // order returned by mainActivity.getSelectedOrder().
                        if(mStringAppPlatform.equalsIgnoreCase("Free")) {
                            mTextViewStatus.setText("Cancelled");
                            mTextViewStatus.setTextColor(Color.BLACK);
                            mTextViewCancelReorder.setVisibility(View.GONE);
                            mainActivity.getSelectedOrder().setStatus("Cancelled");
                            Snackbar.with(mainActivity)
                                    .text(mGetOrderDetailsData.getData().getMsg())
                                    .show(mainActivity);
                        } else {
                            mTextViewStatus.setText("Canceled");
                            mTextViewStatus.setTextColor(Color.BLACK);
                            mTextViewCancelReorder.setVisibility(View.GONE);
                            mainActivity.getSelectedOrder().setStatus("Canceled");
                            Snackbar.with(mainActivity)
                                    .text(mGetOrderDetailsData.getData().getMsg())
                                    .show(mainActivity);
                        }
                    } else {

                        // On a non-"1" status only the server message is shown and the screen
                        // keeps the old status.
                        Snackbar.with(mainActivity)
                                .text(mGetOrderDetailsData.getData().getMsg())
                                .show(mainActivity);
                    }
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Dialog to show alert for cancel order alert.
     */
    public void dialogCancelOrder() {
        // Transparent window background and no title bar; requestWindowFeature has to run before
        // setContentView, or Android throws.
        mDialog = new Dialog(mainActivity);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_order_password);
        // Touching outside does not close the dialog; only the close icon or a valid submit does.
        mDialog.setCanceledOnTouchOutside(false);

        TextView mTextViewSubmit = (TextView) mDialog
                .findViewById(R.id.popup_order_password_textview_cancel_order);
        final TextView mTextViewAlert = (TextView) mDialog
                .findViewById(R.id.popup_order_password_textview_alert);
        final EditText mEditTextEmail = (EditText) mDialog
                .findViewById(R.id.popup_order_password_edittext_email);
        final EditText mEditTextPassword = (EditText) mDialog
                .findViewById(R.id.popup_order_password_edittext_password);
        ImageView mImageView = (ImageView) mDialog
                .findViewById(R.id.popup_order_password_imageview_close);
        final CheckBox mImageViewEyesPassword = (CheckBox) mDialog
                .findViewById(R.id.popup_order_password_imageview_eye_login);

        // Prefilled for display; the submit handler reads only the password field.
        mEditTextEmail.setText(mGetLoginData.getData().getUser().getApp_user_email());

        // The checkbox swaps the eye icon and toggles between plain and masked password text, then
        // moves the cursor back to the end, because changing the transformation method resets the
        // selection.
        mImageViewEyesPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyesPassword.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mEditTextPassword.setSelection(mEditTextPassword.getText().length());
                } else {
                    mImageViewEyesPassword.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    mEditTextPassword.setSelection(mEditTextPassword.getText().length());
                }
            }
        });

        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is trimmed; if it is empty the alert is shown and the dialog stays
                // open, otherwise it is stored in the field before the task starts so the
                // background step can read it.
                mStringPasswordDialog = mEditTextPassword.getText().toString().trim();

                if (mStringPasswordDialog.equalsIgnoreCase("")) {
                    mTextViewAlert.setVisibility(View.VISIBLE);
                    mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
                } else {
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                    mDialog.dismiss();
                    new UpdateOrderDataProcess().execute();
                }
            }
        });

        // Closes the dialog without cancelling the order or storing a password.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Creates the fragment without arguments, so onCreate keeps the blank order object.
     */
    public static FragmentMyOrderDetails newInstance() {
        FragmentMyOrderDetails mFragmentLoginSearch = new FragmentMyOrderDetails();
        return mFragmentLoginSearch;
    }

    /**
     * Runs the parent's work and then the same refresh hook that onResume calls.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    public void onResumeData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * Closes any progress dialog still showing from a running task so it does not outlive the
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public Bundle getBundle(Object mObjects) {
        return null;
    }
}
