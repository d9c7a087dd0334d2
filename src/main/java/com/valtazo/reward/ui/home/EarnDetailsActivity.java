/*
 * Shows the activity_earn_details layout and has no data loading or handlers of its own.
 */
package com.valtazo.reward.ui.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valtazo.reward.R;

public class EarnDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_details);
    }
}
