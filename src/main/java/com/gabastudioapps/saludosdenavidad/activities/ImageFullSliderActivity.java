/*
 * Shows the app's images full screen in a swipeable pager, starting at the index carried by the
 * launching intent, with a panel of action buttons under an arrow. The public field image follows
 * the page on screen: it is first set from the intent's index and then from each page change. Each
 * button's listener receives this activity and an action number. The panel and arrow are kept in
 * public fields so that expandPanel can work on them.
 */
package com.gabastudioapps.saludosdenavidad.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gabastudioapps.saludosdenavidad.R;

import java.util.List;

import app.ui.callbacks.EmptyAnimationListener;
import app.ui.callbacks.ExpandCollapseAnimation;
import app.ui.callbacks.ImageFullSliderClickListener;
import model.ImageItem;
import utils.ToolsUtils;

public final class ImageFullSliderActivity extends Activity {
    public RelativeLayout relativeLayout;
    public View upArrow;
    public ImageItem image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_slider);
        List<ImageItem> images = ToolsUtils.images(this);
        // A missing "data" bundle makes getBundleExtra return null and this line throw. A missing
        // key reads as 0, the first image. The index must be below images.size(), or images.get
        // throws.
        int position = getIntent().getBundleExtra("data").getInt("selectedPositionImage");
        // Set here because the page listener is added only after setCurrentItem, so the first jump
        // never reaches it.
        image = images.get(position);
        ViewPager pager = findViewById(R.id.sliderPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page's ImageView itself as its key, so identity is
                // the whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView, which destroyItem removes when the page leaves
                // the range the pager keeps, so page views are not reused.
                ImageView imageView = new ImageView(ImageFullSliderActivity.this);
                ToolsUtils.showImage(imageView, images.get(position).getImage_name());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // false jumps straight to the tapped image without scrolling past the ones before it.
        pager.setCurrentItem(position, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                image = images.get(position);
            }
        });

        relativeLayout = findViewById(R.id.panel);
        upArrow = findViewById(R.id.upArrow);
        // The panel starts open, so the arrow starts turned to 180 degrees.
        updateArrow(upArrow, true);
        int[] buttons = {R.id.upArrow, R.id.backButton, R.id.wallpaperButton, R.id.saveButton, R.id.shareButton};
        // The array index is the action code: upArrow 0, backButton 1, wallpaperButton 2,
        // saveButton 3 and shareButton 4. Reordering the array changes what each button does.
        for (int action = 0; action < buttons.length; action++) {
            findViewById(buttons[action]).setOnClickListener(new ImageFullSliderClickListener(this, action));
        }
    }

    /**
     * Opens the panel by animating its height from 0 to its full height over 500 ms. The panel is
     * measured at its parent's exact width with no height limit to find that full height. For
     * example, a parent 1080 px wide might give a measured height of 300, and the animation then
     * grows from 0 to 300. The height is set to 0 before the panel is made visible so that it does
     * not appear at full size first.
     */
    public void expandPanel() {
        updateArrow(upArrow, true);
        int width = ((View) relativeLayout.getParent()).getWidth();
        relativeLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int height = relativeLayout.getMeasuredHeight();
        relativeLayout.getLayoutParams().height = 0;
        relativeLayout.setVisibility(View.VISIBLE);
        Animation expand = new ExpandCollapseAnimation(this, height, 1);
        expand.setDuration(500);
        expand.setAnimationListener(new EmptyAnimationListener());
        relativeLayout.startAnimation(expand);
    }

    // down while the panel is open: the next tap closes it
    public static void updateArrow(View arrow, boolean expanded) {
        arrow.setRotation(expanded ? 180f : 0f);
    }
}
