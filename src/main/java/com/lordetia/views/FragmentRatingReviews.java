/*
 * Shows a screen where the user rates and reviews one ordered product, then posts that review to
 * the server. onCreate reads the product item from the fragment arguments, and onCreateView loads
 * the logged-in user and wires up the star bar, title, message and submit button. Tapping submit
 * checks the connection and checks that a vote, a title and a message are all given. It then runs
 * AddReviewProcess, which sends the review in the background and shows the server's reply. The
 * fields mStringRate, mStringTitle and mStringDetails carry the input from the UI thread to that
 * background task.
 */
package com.lordetia.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.AddReviewService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.ActionEditText;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

public class FragmentRatingReviews extends NonCartFragment {

    private View fragmentView = null;

    CommonHelper mCommonHelper;

    EditText mEditTextTitle;
    ActionEditText mEditTextMessage;
    private TextView mTextViewSubmit, mTextViewProductName;
    RatingBar mRatingBar;
    MainActivity mainActivity;
    GetLoginData mGetLoginData;

    ServerResponseVO mServerResponseVO;
    PostParseGet mPostParseGet;
    GetOrderDetailsData.ItemList mItemList;
    TransparentProgressDialog mProgressDialog;
    Bundle mBundle;

    /**
     * Stays empty until a touch-released rating change sets it, so submit rejects a vote the user
     * never made.
     */
    String mStringRate = "";
    String mStringDetails = "";
    String mStringTitle = "";
    /**
     * Set by the touch listener and cleared by the rating listener, so each release allows exactly
     * one rating change to be recorded.
     */
    boolean isTouch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        mItemList = new GetOrderDetailsData.ItemList();

        mBundle = getArguments();
        if (null != mBundle) {
            // The item is stored under the app name string as its key. With no arguments,
            // mItemList stays a new empty item. With arguments but no item under that key, it
            // becomes null and the product name header is left unset.
            mItemList = mBundle.getParcelable(getString(R.string.app_name));
            if (mItemList != null) {
                Utility.debugger("dev product id........" + mItemList.getProduct_id());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_rating_reviews, container, false);

        /* matching id's */
        mEditTextTitle = (EditText) fragmentView.findViewById(R.id.fragment_rating_reviews_edittext_review_title);
        mEditTextMessage = (ActionEditText) fragmentView.findViewById(R.id.fragment_rating_reviews_edittext_review);
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_textview_submit);
        mTextViewProductName = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_textview_how_you_rate);
        mRatingBar = (RatingBar) fragmentView.findViewById(R.id.fragment_rating_reviews_ratingbar);

        // Its nested user fields later give the id, email and full name sent with the review.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        if (mItemList != null) {
            mTextViewProductName.setText(getString(R.string.review_rate_details, mItemList.getName()));
        }

        // Only rating changes that follow a touch release are taken as the user's vote
        mRatingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        isTouch = true;
                        break;
                }
                // Returning false lets the bar still handle the touch itself, so its stars move as
                // usual.
                return false;
            }
        });

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                if (isTouch) {
                    mStringRate = String.valueOf(v);
                    // Clearing the flag means later changes not caused by a touch, such as a
                    // programmatic setRating, leave the stored vote as it was.
                    isTouch = false;
                }
            }
        });

        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else {
                    mStringDetails = mEditTextMessage.getText().toString().trim();
                    mStringTitle = mEditTextTitle.getText().toString().trim();

                    // Checks run in order: vote, then title, then message, and only the first
                    // missing one is reported. String.valueOf(0f) gives "0.0", so dragging back to
                    // zero stars counts as no vote.
                    if (mStringRate.equalsIgnoreCase("") || mStringRate.equalsIgnoreCase("0.0")) {
                        Snackbar.with(mainActivity).text(getString(R.string.select_vote_suggestion)).show(mainActivity);
                    } else if (mStringTitle.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(getString(R.string.review_title)).show(mainActivity);
                    } else if (mStringDetails.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(getString(R.string.review_message)).show(mainActivity);
                    } else {
                        // A new task is created on each tap because an AsyncTask instance can be
                        // executed only once.
                        new AddReviewProcess().execute();
                    }
                }
            }
        });

        return fragmentView;
    }

    /**
     * Returns a fragment without arguments, so mItemList keeps its default empty item unless
     * arguments are attached before onCreate runs.
     */
    public static FragmentRatingReviews newInstance() {
        FragmentRatingReviews mFragmentLoginSearch = new FragmentRatingReviews();
        return mFragmentLoginSearch;
    }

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

    public class AddReviewProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Kept in a field so that onPostExecute and onDestroy can both dismiss it.
            mProgressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread and leaves the reply in mServerResponseVO for onPostExecute.
            // For example, a rating of "4.0" is sent as "4", while "3.5" is sent unchanged.
            AddReviewService addReviewService = new AddReviewService();
            // The rating is sent without a trailing ".0"
            mServerResponseVO = addReviewService.addReview(mainActivity, mItemList.getProduct_id(), mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getApp_user_firstname() + " " + mGetLoginData.getData().getUser().getApp_user_lastname(), mStringRate.replaceAll("[.0]+$", ""), mStringTitle, mStringDetails);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips all UI work if the fragment was detached while the request was running,
            // because getString and the activity calls need it attached.
            if (isAdded()) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // With no response, only the dialog is dismissed and no message is shown.
                if (mServerResponseVO != null) {
                    Utility.debugger("dev AddReviewProcess status........" + mServerResponseVO.getStatus());
                    Utility.debugger("dev AddReviewProcess msgggg........" + mServerResponseVO.getMsg());

                    // Status "1" means success: the server's message is shown and the screen goes
                    // back. Any other status shows the message and keeps the form so the user can
                    // try again.
                    if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(mServerResponseVO.getMsg()).show(mainActivity);
                        mainActivity.onBackPressed();
                    } else {
                        Snackbar.with(mainActivity).text(mServerResponseVO.getMsg()).show(mainActivity);
                    }

                }
            }
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog still showing when the fragment is destroyed mid-request, so it does
        // not outlive its screen.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
