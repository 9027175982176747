package tabs;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for the UI library's tab strip and its listener: calls back on a tap or a page change. */
public abstract class PagerTabListener {
    public final ViewPager viewPager;
    private PagerTab selected;

    public PagerTabListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public abstract void onTabSelected(PagerTab tab);

    public abstract void onTabUnselected(PagerTab tab);

    public abstract void onTabReselected(PagerTab tab);

    // lays one tab a page into the bar and selects the pager's page
    public void attach(ViewGroup bar, PagerTab... tabs) {
        for (PagerTab tab : tabs) {
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(view -> select(tab));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (selected != tabs[position]) {
                    select(tabs[position]);
                }
            }
        });
        select(tabs[viewPager.getCurrentItem()]);
    }

    private void select(PagerTab tab) {
        if (tab == selected) {
            onTabReselected(tab);
            return;
        }
        if (selected != null) {
            onTabUnselected(selected);
        }
        selected = tab;
        onTabSelected(tab);
    }
}
