import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.*;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gabastudioapps.saludosdenavidad.R;
import com.gabastudioapps.saludosdenavidad.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import tabs.PagerTab;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String page = "details?id=" + app.getPackageName();

    private MainActivity start() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user taps the screen
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // the tabs' texts, and whether each one's icon has the colour of the selected tab
    private static String tabs(MainActivity activity) {
        String texts = "";
        for (int i = 0; i < 2; i++) {
            PagerTab tab = (PagerTab) ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(i);
            texts = texts + tab.getText() + new PorterDuffColorFilter(0xFFFFD54F, PorterDuff.Mode.SRC_IN).equals(tab.icon.getColorFilter()) + "|";
        }
        return texts;
    }

    private String opened(int button) {
        Robolectric.buildActivity(AboutUsActivity.class).setup().get().findViewById(button).performClick();
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void startsOnTheWelcomePageWithoutNotice() {
        MainActivity activity = start();
        assertEquals("Welcometrue|false|", tabs(activity));
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.noConnection).getVisibility());
    }

    @Test
    public void tabsAndSwipesSelectEachOther() {
        MainActivity activity = start();
        ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("false|Imagestrue|", tabs(activity));
        ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(1).performClick();
        assertEquals("false|Imagestrue|", tabs(activity));
        activity.viewPager.setCurrentItem(0);
        assertEquals("Welcometrue|false|", tabs(activity));
    }

    @Test
    public void welcomeButtonTurnsToTheImages() {
        MainActivity activity = start();
        activity.findViewById(R.id.welcomeButton).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void tappingAnImageOpensItInTheSlider() {
        MainActivity activity = start();
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.imageGrid);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageFullSliderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("greeting_3.png", Robolectric.buildActivity(ImageFullSliderActivity.class, intent).setup().get().image.getImage_name());
    }

    @Test
    public void exitClosesTheApp() {
        MainActivity activity = start();
        activity.findViewById(R.id.exitButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noConnectionNoticeShowsUntilClosed() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noConnection).getVisibility());
        activity.findViewById(R.id.noConnectionClose).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noConnection).getVisibility());
    }

    @Test
    public void aboutScreenRatesAndShowsThePolicy() {
        start().findViewById(R.id.aboutButton).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("market://" + page, opened(R.id.rateButton));
        assertEquals("https://publisher.example/politicas", opened(R.id.privacyButton));
    }

    @Test
    public void rateFallsBackToTheWebWithoutAStoreApp() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        assertEquals(web.getDataString(), opened(R.id.rateButton));
    }
}
