/*
 * Builds the main screen: a two-page pager with the welcome page and the image grid, a tab bar
 * tied to that pager, exit and About buttons, and a notice shown when no network is active. The
 * tabs are passed in page order with positions 0 and 1, matching the adapter's count of 2. The tab
 * listener gets both the activity and the pager. The exit and close buttons share one listener
 * class, told apart by the action number.
 */
package com.gabastudioapps.saludosdenavidad.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gabastudioapps.saludosdenavidad.R;

import app.ui.callbacks.ClickActionListener;
import app.ui.callbacks.MainTabSelectedListener;
import fragments.ImageGridFragment;
import fragments.WelcomeFragment;
import tabs.PagerTab;

public final class MainActivity extends FragmentActivity {
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the grid. FragmentPagerAdapter calls this only
                // when it does not already hold that page's fragment.
                return position == 0 ? new WelcomeFragment() : new ImageGridFragment();
            }
        });
        new MainTabSelectedListener(this, viewPager).attach(findViewById(R.id.tabBar),
                new PagerTab(this, 0, getDrawable(R.drawable.ic_tab_welcome), getString(R.string.tab_welcome)),
                new PagerTab(this, 1, getDrawable(R.drawable.ic_tab_images), getString(R.string.tab_images)));
        findViewById(R.id.exitButton).setOnClickListener(new ClickActionListener(this, 0));
        findViewById(R.id.aboutButton).setOnClickListener(view -> startActivity(new Intent(this, AboutUsActivity.class)));
        RelativeLayout noConnectionView = findViewById(R.id.noConnection);
        // This listener gets the notice view instead of the activity, and AppTest expects a tap on
        // close to make the notice INVISIBLE.
        findViewById(R.id.noConnectionClose).setOnClickListener(new ClickActionListener(noConnectionView, 1));
        // No active network gives null here. Only then is the notice shown; otherwise it keeps the
        // visibility set in the layout.
        if (getSystemService(ConnectivityManager.class).getActiveNetworkInfo() == null) {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
