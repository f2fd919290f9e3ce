/*
 * Shows the orders passed in its arguments that match one status, one row per order, and opens an
 * order's details on tap. onCreate reads the full list from "order_list" and the status title from
 * "order_status". onCreateView filters that list into orderDetailList and shows it through
 * MyBaseAdapter, or shows the no-orders text. The "Pending" title works as a catch-all for
 * statuses outside a fixed list of seven. Each row formats the total with the order's currency
 * symbol, colours the status and reformats the update date.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.unbescape.html.HtmlEscape;

@SuppressLint({"DefaultLocale"})
public class FragmentMyOrderList extends NonCartFragment implements BundleInterface {
    public static final String FRAGMENT_ID = "33";
    // Full order list from the arguments; empty when none were given.
    ArrayList<GetOrderDetailsData.OrderDetails> mArrayListMyOrders;
    private MyBaseAdapter mBaseAdapter;
    Bundle mBundle;
    private CommonHelper mCommonHelper;
    private GetLoginData mGetLoginData;
    ListView mListView;
    private PostParseGet mPostParseGet;
    TransparentProgressDialog mProgressDialog;
    SharedPreferences mSharedPreferencesSupplier;
    TextView mTextViewNoData;
    private MainActivity mainActivity;
    String mStringSupplierId = "";
    String pageTitle = "";
    // Filtered orders; the adapter is built over this same list object.
    ArrayList<GetOrderDetailsData.OrderDetails> orderDetailList = new ArrayList<>(0);
    private View fragmentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mainActivity = (MainActivity) getActivity();
        this.mPostParseGet = new PostParseGet(this.mainActivity);
        this.mGetLoginData = new GetLoginData();
        this.mArrayListMyOrders = new ArrayList<>();
        this.mBundle = getArguments();
        if (this.mBundle != null) {
            // getParcelableArrayList returns null when the key is absent, and onCreateView checks
            // for that before filtering.
            this.mArrayListMyOrders = this.mBundle.getParcelableArrayList("order_list");
            this.pageTitle = this.mBundle.getString("order_status");
            Utility.debugger("jvs get title......." + this.pageTitle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragmentView = inflater.inflate(R.layout.fragment_order_list, container, false);
        this.mListView = (ListView) this.fragmentView.findViewById(R.id.fragment_test_notifications_listview_list);
        this.mTextViewNoData = (TextView) this.fragmentView.findViewById(R.id.fragment_test_notifications_textview_nodata);
        this.mTextViewNoData.setText(getString(R.string.no_orders_to_display));
        this.mSharedPreferencesSupplier = this.mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        this.mStringSupplierId = this.mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        this.mGetLoginData = this.mPostParseGet.getUserDataObj(this.mainActivity);
        // With a null or empty source list, no filtering runs and neither view's visibility is set
        // here, so the layout's defaults stay in effect.
        if (this.mArrayListMyOrders != null && this.mArrayListMyOrders.size() > 0) {
            // onCreateView runs again each time the view is recreated while fields survive, so the
            // list is emptied first to avoid adding the same orders twice.
            this.orderDetailList.clear();
            // A title other than Pending keeps orders whose status equals it ignoring case; for
            // example, title "Shipped" keeps an order with status "SHIPPED".
            if (!this.pageTitle.equalsIgnoreCase("Pending")) {
                for (int i = 0; i < this.mArrayListMyOrders.size(); i++) {
                    if (this.pageTitle.equalsIgnoreCase(this.mArrayListMyOrders.get(i).getStatus())) {
                        this.orderDetailList.add(this.mArrayListMyOrders.get(i));
                    }
                }
            } else {
                for (int i2 = 0; i2 < this.mArrayListMyOrders.size(); i2++) {
                    // Pending keeps each order whose status is none of the seven listed, which
                    // cover both spellings of cancelled and of complete. For example, "Shipped" is
                    // dropped, while "Pending" or any unlisted status is kept.
                    if (!this.mArrayListMyOrders.get(i2).getStatus().equalsIgnoreCase("Canceled") && !this.mArrayListMyOrders.get(i2).getStatus().equalsIgnoreCase("Processing") && !this.mArrayListMyOrders.get(i2).getStatus().equalsIgnoreCase("Completed") && !this.mArrayListMyOrders.get(i2).getStatus().equalsIgnoreCase("Complete") && !this.mArrayListMyOrders.get(i2).getStatus().equalsIgnoreCase("Processed") && !this.mArrayListMyOrders.get(i2).getStatus().equalsIgnoreCase("Shipped") && !this.mArrayListMyOrders.get(i2).getStatus().equalsIgnoreCase("Cancelled")) {
                        this.orderDetailList.add(this.mArrayListMyOrders.get(i2));
                    }
                }
            }
            if (this.orderDetailList != null && this.orderDetailList.size() > 0) {
                this.mListView.setVisibility(View.VISIBLE);
                this.mTextViewNoData.setVisibility(View.GONE);
                // Row layout row_my_order is passed here, though getView inflates that layout
                // itself.
                this.mBaseAdapter = new MyBaseAdapter(this.mainActivity, R.layout.row_my_order, this.orderDetailList);
                this.mListView.setAdapter(this.mBaseAdapter);
            } else {
                this.mListView.setVisibility(View.GONE);
                this.mTextViewNoData.setVisibility(View.VISIBLE);
            }
        }
        return this.fragmentView;
    }

    // Sets no arguments, so onCreate leaves the order list empty and onCreateView skips the
    // filtering.
    public static FragmentMyOrderList newInstance() {
        FragmentMyOrderList mFragmentLoginSearch = new FragmentMyOrderList();
        return mFragmentLoginSearch;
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

    // Caches a row's child views in the row's tag so recycled rows skip findViewById.
    public class ViewHolder {
        ImageView mImageViewSupplier;
        TextView mTextViewOrderNo;
        TextView mTextViewStatus;
        TextView mTextViewTime;
        TextView mTextViewTotal;
    }

    // Keeps its own reference to the list passed in, which getView and the click handler index by
    // position.
    public class MyBaseAdapter extends ArrayAdapter<GetOrderDetailsData.OrderDetails> {
        ArrayList<GetOrderDetailsData.OrderDetails> mArrayList;

        public MyBaseAdapter(Context context, int resource, ArrayList<GetOrderDetailsData.OrderDetails> objects) {
            super(context, resource, objects);
            this.mArrayList = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder stored only when no recycled view is offered.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = FragmentMyOrderList.this.mainActivity.getLayoutInflater().inflate(R.layout.row_my_order, parent, false);
                holder.mTextViewTotal = (TextView) convertView.findViewById(R.id.row_my_order_textview_total);
                holder.mTextViewStatus = (TextView) convertView.findViewById(R.id.row_my_order_textview_status_value);
                holder.mTextViewOrderNo = (TextView) convertView.findViewById(R.id.row_my_order_textview_order_value);
                holder.mTextViewTime = (TextView) convertView.findViewById(R.id.row_my_order_textview_date);
                holder.mImageViewSupplier = (ImageView) convertView.findViewById(R.id.row_my_order_imageview_main);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The symbol may arrive HTML-escaped, e.g. "&pound;" is shown as "£".
            String mStringCurrencySymbolFinal = HtmlEscape.unescapeHtml(this.mArrayList.get(position).getCurrency_symbol());
            // A missing symbol, an empty one, or the literal text "null" all count as no symbol.
            if (mStringCurrencySymbolFinal == null || mStringCurrencySymbolFinal.equalsIgnoreCase("") || mStringCurrencySymbolFinal.equalsIgnoreCase("null")) {
                mStringCurrencySymbolFinal = "";
            }
            // With a symbol, it is prepended to the grand total formatted without currency using
            // the grouped two-decimal pattern. Without one, formatting is left to
            // getDecimalFormateForCheckout. A grand total that is not a number makes
            // Double.parseDouble throw here.
            if (!mStringCurrencySymbolFinal.equalsIgnoreCase("")) {
                holder.mTextViewTotal.setText(new StringBuilder().append(mStringCurrencySymbolFinal).append(Utility.getDecimalFormateForCheckoutWithoutCurrency(FragmentMyOrderList.this.mainActivity, Double.parseDouble(this.mArrayList.get(position).getGrand_total()), 0.0d, "##,###,##0.00")).toString());
            } else {
                holder.mTextViewTotal.setText(Utility.getDecimalFormateForCheckout(FragmentMyOrderList.this.mainActivity, Double.parseDouble(this.mArrayList.get(position).getGrand_total()), 0.0d, "##,###,##0.00"));
            }
            holder.mTextViewStatus.setText(this.mArrayList.get(position).getStatus());
            holder.mTextViewOrderNo.setText("#" + this.mArrayList.get(position).getOrder_code());
            // Pending rows get a different status colour from all others; both branches set a
            // colour because a recycled row may still carry the previous one.
            if (this.mArrayList.get(position).getStatus().equalsIgnoreCase("Pending")) {
                holder.mTextViewStatus.setTextColor(-65536);
            } else {
                holder.mTextViewStatus.setTextColor(-16777216);
            }
            String mDate = this.mArrayList.get(position).getUpdated_date();
            // Reparses the update time from year-month-day with a 12-hour clock into weekday,
            // month, day, year; if parsing fails, the raw string is shown instead.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat fmt2 = new SimpleDateFormat("EEE, MMM, d, yyyy");
            try {
                Date date = fmt.parse(mDate);
                String mString = fmt2.format(date);
                holder.mTextViewTime.setText(mString);
            } catch (ParseException pe) {
                pe.printStackTrace();
                holder.mTextViewTime.setText(mDate);
            }
            // A new listener is attached on every bind, so a recycled row always opens the order
            // at its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped order as a parcelable under Tags.MYORDER_INTENT to
                    // FragmentMyOrderDetails, pushes that fragment, then hands the same order to
                    // MainActivity.changeOrderStatus.
                    FragmentMyOrderDetails mFragmentListData = new FragmentMyOrderDetails();
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable(Tags.MYORDER_INTENT, MyBaseAdapter.this.mArrayList.get(position));
                    mFragmentListData.setArguments(mBundle);
                    FragmentMyOrderList.this.mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                    FragmentMyOrderList.this.mainActivity.changeOrderStatus(MyBaseAdapter.this.mArrayList.get(position));
                }
            });
            return convertView;
        }
    }
}
