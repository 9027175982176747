/*
 * Keeps the main screen's tab strip and pager in step. Selecting a tab moves the pager to that
 * tab's page, hides the soft keyboard, and shows the tab in its highlight colour with its label.
 * Unselecting tints the tab white and clears its text, so only the selected tab shows a label.
 */
package app.ui.callbacks;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.viewpager.widget.ViewPager;

import com.gabastudioapps.saludosdenavidad.R;
import com.gabastudioapps.saludosdenavidad.activities.MainActivity;

import compat.ColorCompat;

import runtime.NullChecks;

import tabs.PagerTab;
import tabs.PagerTabListener;

import utils.ToolsUtils;

import java.util.Objects;

public final class MainTabSelectedListener extends PagerTabListener {
    public final MainActivity activity;

    public MainTabSelectedListener(MainActivity activity, ViewPager viewPager) {
        // The pager goes to the parent listener, and onTabSelected reaches it through the
        // inherited viewPager field.
        super(viewPager);
        this.activity = activity;
    }

    @Override
    public void onTabSelected(PagerTab tab) {
        NullChecks.checkParameterNotNull(tab, "tab");
        int position = tab.position;
        this.viewPager.setCurrentItem(position);
        MainActivity mainActivity = this.activity;
        Context applicationContext = mainActivity.getApplicationContext();
        NullChecks.checkValueNotNull(applicationContext, "applicationContext");
        ToolsUtils.hideKeyboard(mainActivity, applicationContext);
        int iconColor = ColorCompat.getColor(activity, R.color.tabIconColor);
        Drawable icon = tab.icon;
        Objects.requireNonNull(icon);
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        // The label is turned into text with String.valueOf, so any label object shows its string
        // form.
        Object label = tab.label;
        Objects.requireNonNull(label);
        tab.setText(String.valueOf(label));
    }

    @Override
    public void onTabReselected(PagerTab tab) {
        NullChecks.checkParameterNotNull(tab, "tab");
    }

    @Override
    public void onTabUnselected(PagerTab tab) {
        int iconColor = ColorCompat.getColor(activity, R.color.white);
        Drawable icon = tab.icon;
        Objects.requireNonNull(icon);
        icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        tab.setText("");
    }
}
