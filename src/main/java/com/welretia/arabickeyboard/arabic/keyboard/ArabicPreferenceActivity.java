/*
 * Opens the settings screen by filling the activity's whole content area with
 * ArabicSimplePreferenceFragment.
 */
package com.welretia.arabickeyboard.arabic.keyboard;

import android.app.Activity;
import android.os.Bundle;

/**
 * Settings screen: shows ArabicSimplePreferenceFragment.
 */
public class ArabicPreferenceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace drops any fragment already in the content view, such as one restored on
        // recreation, so only one shows.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ArabicSimplePreferenceFragment()).commit();
    }
}
