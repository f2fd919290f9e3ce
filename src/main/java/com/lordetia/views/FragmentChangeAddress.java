/*
 * Lists the addresses kept in the local table and lets the user select, edit, delete or add one.
 * Selecting writes the address id to the selected-address preferences and goes back; edit and add
 * open FragmentAddAddress with or without the row's address. Deleting runs DeleteAddressExecutor
 * on loader 0 with the id held in mStringDeleteId and, on status "1", removes the row from the
 * table and reloads. The list is read only from the table, so it shows changes made in
 * FragmentAddAddress once loadAddresses runs again, which doWork does when this screen returns.
 */
package com.lordetia.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.DeleteSingleAddressService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.UserDetailsVO;

import java.util.ArrayList;

/**
 * The stored delivery addresses. A tap selects one for checkout and goes back; each row can be
 * edited or deleted, and a new address can be added.
 */
public class FragmentChangeAddress extends CartFragments {

    MainActivity mainActivity;
    private View fragmentView = null;

    private ListView mListView;
    private TextView mTextViewEmpty;
    private MyBaseAdapter mBaseAdapter;

    CommonHelper mCommonHelper;
    PostParseGet mPostParseGet;
    GetLoginData mGetLoginData;
    DBService mDbService;
    /**
     * Reply of the last delete call, written off the UI thread by DeleteAddressExecutor and read
     * in the delete callback.
     */
    ServerResponseVO serverResponseVO;

    /**
     * The adapter is built on this one list object, so loadAddresses refills it in place instead
     * of replacing it.
     */
    private ArrayList<UserDetailsVO> mArrayListAddress = new ArrayList<>();
    // Address whose deletion is running.
    private String mStringDeleteId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mDbService = new DBService();
        // The logged-in user's email and id go with each delete request.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_change_address, container, false);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_change_address_listview);
        mTextViewEmpty = (TextView) fragmentView.findViewById(R.id.fragment_change_address_textview_empty);

        mBaseAdapter = new MyBaseAdapter(mainActivity, mArrayListAddress);
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The review and payment screens read the selected address id from here.
                try {
                    // Same preferences and int key that FragmentAddAddress writes after a save; a
                    // non-numeric id is caught and leaves the earlier selection, but the screen
                    // still goes back.
                    mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE).edit()
                            .putInt(Tags.USER_FIRST_NAME, Integer.parseInt(mArrayListAddress.get(position).getAddress_id())).commit();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mainActivity.onBackPressed();
            }
        });

        fragmentView.findViewById(R.id.fragment_change_address_textview_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode: isFromEdit is false and no address is passed, so FragmentAddAddress
                // starts with an empty form.
                FragmentAddAddress mFragmentListData = new FragmentAddAddress();
                Bundle args = new Bundle();
                args.putBoolean(Tags.isFromEdit, false);
                mFragmentListData.setArguments(args);
                mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
            }
        });

        // Filled here rather than in onCreate because the adapter and the empty text it updates
        // exist only after inflation.
        loadAddresses();
        return fragmentView;
    }

    private void loadAddresses() {
        // Clearing and refilling keeps the adapter's list object; the empty text shows only when
        // the table returns no rows.
        mArrayListAddress.clear();
        mArrayListAddress.addAll(mDbService.getAddressData(mainActivity));
        mBaseAdapter.notifyDataSetChanged();
        mTextViewEmpty.setVisibility(mArrayListAddress.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Deletes the address on the server, then locally.
     */
    private void deleteAddress(String mStringAddressId) {
        // Set before restartLoader so the executor and the callback see the same id.
        mStringDeleteId = mStringAddressId;
        // Id 0 on this fragment's own LoaderManager, so it does not collide with the loaders of
        // FragmentAddAddress.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<>(mainActivity, new DeleteAddressExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                // A null reply or status shows a generic error and changes nothing locally.
                if (serverResponseVO == null || serverResponseVO.getStatus() == null) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    return;
                }
                // The server's message is shown for any status; only "1" removes the row from the
                // table and rereads the list.
                Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                    mDbService.deleteSingleAddress(mainActivity, mStringDeleteId);
                    loadAddresses();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class DeleteAddressExecutor extends TaskExecutor {
        protected DeleteAddressExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            // Posts to the same endpoint path used for adding an address, with the user's email
            // and id and the address id to delete.
            serverResponseVO = new DeleteSingleAddressService().deleteSingleAddress(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.AddAddressWebservice,
                    mGetLoginData.getData().getUser().getApp_user_email(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(), mStringDeleteId);
            return null;
        }
    }

    /**
     * Each row shows the name, a composed address and the mobile number, with edit and delete
     * actions bound to that row's address.
     */
    public class MyBaseAdapter extends ArrayAdapter<UserDetailsVO> {

        MyBaseAdapter(Context context, ArrayList<UserDetailsVO> mArrayList) {
            super(context, R.layout.row_change_address_item, mArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled; the listeners below are set again on every bind so a reused
                // view acts on its current address, not on the one it was first made for.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_change_address_item, parent, false);
            }
            final UserDetailsVO mAddress = getItem(position);
            ((TextView) convertView.findViewById(R.id.row_change_address_textview_name))
                    .setText(mAddress.getApp_user_firstname() + " " + mAddress.getApp_user_lastname());
            String mStringAddress = mAddress.getApp_user_address1();
            if (mAddress.getApp_user_address2() != null && !mAddress.getApp_user_address2().equalsIgnoreCase("")) {
                mStringAddress += ", " + mAddress.getApp_user_address2();
            }
            mStringAddress += "\n" + mAddress.getApp_user_city_id() + "-" + mAddress.getApp_user_zip_id() + ", "
                    + (mAddress.getApp_user_state_name() == null || mAddress.getApp_user_state_name().equalsIgnoreCase("") ? "" : mAddress.getApp_user_state_name() + ", ")
                    + mAddress.getCountry_name() + "\n" + mAddress.getApp_user_mobileno();
            ((TextView) convertView.findViewById(R.id.row_change_address_textview_address)).setText(mStringAddress);

            convertView.findViewById(R.id.row_change_address_textview_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentAddAddress mFragmentListData = new FragmentAddAddress();
                    Bundle args = new Bundle();
                    args.putBoolean(Tags.isFromEdit, true);
                    // The row's own object is passed, so FragmentAddAddress prefills from it and
                    // edits by its address id.
                    args.putParcelable(Tags.KEY_ADDRESS_DATA, mAddress);
                    mFragmentListData.setArguments(args);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                }
            });
            convertView.findViewById(R.id.row_change_address_textview_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked first because the row is removed locally only after
                    // the server confirms.
                    if (!mCommonHelper.check_Internet(mainActivity)) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                    } else {
                        deleteAddress(mAddress.getAddress_id());
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    public void doWork() {
        // super hides the options bar; the list reloads only once the view exists, since
        // mBaseAdapter is null before onCreateView.
        super.doWork();
        // Shown again after an address was added or edited.
        if (mBaseAdapter != null) {
            loadAddresses();
        }
    }
}
