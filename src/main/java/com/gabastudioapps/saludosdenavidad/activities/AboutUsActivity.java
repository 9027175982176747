/*
 * Shows the About screen and gives its rate and privacy buttons the same listener class with this
 * activity, told apart by action 0 for rate and 1 for privacy.
 */
package com.gabastudioapps.saludosdenavidad.activities;

import android.app.Activity;
import android.os.Bundle;

import com.gabastudioapps.saludosdenavidad.R;

import app.ui.callbacks.AboutUsClickListener;

public final class AboutUsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.rateButton).setOnClickListener(new AboutUsClickListener(this, 0));
        findViewById(R.id.privacyButton).setOnClickListener(new AboutUsClickListener(this, 1));
    }
}
