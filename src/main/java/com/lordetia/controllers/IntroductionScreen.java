/*
 * Steps through a fixed list of help texts, one page at a time. The Next button advances the page
 * index, and on the last page the same button calls startApplication, as Skip does at any time.
 * startApplication clears the intro flag in preferences, opens MainActivity and finishes this
 * screen. The page index is saved in onSaveInstanceState and restored in onCreate.
 */
package com.lordetia.controllers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.utils.Tags;

/**
 * Help pages shown after the first start; the last page marks the help as seen and opens the
 * main screen.
 */
public class IntroductionScreen extends AppCompatActivity {

    /**
     * The order of the array is the order the pages appear in, and its length sets both the total
     * in the page counter and the page that shows Start instead of Next.
     */
    private static final int[] PAGES = {R.string.screens_intro_page_1, R.string.screens_intro_page_2,
            R.string.screens_intro_page_3};

    private TextView mTextViewPage, mTextViewPageNumber, mTextViewNext;
    /**
     * This zero-based index into PAGES stays between 0 and PAGES.length - 1.
     */
    private int mIntPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        mTextViewPage = (TextView) findViewById(R.id.activity_introduction_textview_page);
        mTextViewPageNumber = (TextView) findViewById(R.id.activity_introduction_textview_page_number);
        mTextViewNext = (TextView) findViewById(R.id.activity_introduction_textview_next);

        if (savedInstanceState != null) {
            mIntPage = savedInstanceState.getInt("page", 0);
        }
        showPage();

        mTextViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages, a tap on index 0 or 1 moves to the next page, and a tap on
                // index 2 opens the app.
                if (mIntPage < PAGES.length - 1) {
                    mIntPage++;
                    showPage();
                } else {
                    startApplication();
                }
            }
        });

        findViewById(R.id.activity_introduction_textview_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startApplication();
            }
        });
    }

    private void showPage() {
        mTextViewPage.setText(PAGES[mIntPage]);
        // The counter is one-based, so index 1 with three pages gives "2" and "3" as the arguments
        // of the format string.
        mTextViewPageNumber.setText(getString(R.string.screens_intro_page_number, String.valueOf(mIntPage + 1),
                String.valueOf(PAGES.length)));
        mTextViewNext.setText(mIntPage < PAGES.length - 1 ? R.string.screens_next : R.string.screens_start);
    }

    /**
     * The splash shows the help only while this flag is true.
     */
    private void startApplication() {
        SharedPreferences.Editor mEditor = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, MODE_PRIVATE).edit();
        mEditor.putBoolean("FROM_SPLASH", false);
        // commit writes synchronously, so the flag is stored before MainActivity starts.
        mEditor.commit();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so pressing back in MainActivity does not return to the
        // help pages.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", mIntPage);
    }
}
