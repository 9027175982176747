/*
 * Robolectric tests that drive the real screens with taps and page changes and check what they
 * show, start, save or set. Helpers build each screen the way the app launches it: start for the
 * main screen, and slider with the intent extras ImageFullSliderActivity reads. sliderAt gives a
 * slider on an image served over HTTP from this machine, and saved reads back the newest stored
 * image. Background Glide loads are waited out with await, which idles the main looper between
 * polls. The last three tests cover the text field icons.
 */
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.text.method.PasswordTransformationMethod;
import android.view.*;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.gabastudioapps.saludosdenavidad.R;
import com.gabastudioapps.saludosdenavidad.activities.*;
import com.karumi.dexter.DexterActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import tabs.PagerTab;
import textfield.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same store path that ToolsUtils.openStorePage appends to both of its addresses.
     */
    private final String page = "details?id=" + app.getPackageName();
    /**
     * JUnit makes a new AppTest for each test, so every test gets a fresh field and icon.
     */
    private final EditText field = new EditText(app);
    private final View icon = new View(app);

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, which is about five seconds plus idling. Each poll
        // runs whatever is queued on the main looper, where the results of background loads
        // arrive.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never came true.
        assertTrue(done.getAsBoolean());
    }

    private MainActivity start() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user taps the screen
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // each tab's text, and whether its icon has the selected colour
    private static String tabs(MainActivity activity) {
        String texts = "";
        for (int i = 0; i < 2; i++) {
            PagerTab tab = (PagerTab) ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(i);
            // A selected tab whose text is Welcome adds Welcometrue|, and an unselected tab with
            // empty text adds false|. The filter is compared with equals, so the tint must have
            // exactly this colour and the SRC_IN mode.
            texts = texts + tab.getText() + new PorterDuffColorFilter(0xFFFFD54F, PorterDuff.Mode.SRC_IN).equals(tab.icon.getColorFilter()) + "|";
        }
        return texts;
    }

    // the address that a button of the About screen opens, as the main screen opens it
    private String opened(int button) {
        start().findViewById(R.id.aboutButton).performClick();
        // getNextStartedActivity takes each recorded intent off the queue, so the call on the next
        // line returns the intent the button started.
        Robolectric.buildActivity(AboutUsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().findViewById(button).performClick();
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    private ImageFullSliderActivity slider(int position) {
        Bundle data = new Bundle();
        // Uses the same bundle and key names that ImageFullSliderActivity reads.
        data.putInt("selectedPositionImage", position);
        return Robolectric.buildActivity(ImageFullSliderActivity.class, new Intent(app, ImageFullSliderActivity.class).putExtra("data", data)).setup().get();
    }

    // the slider on an image that a server on this machine serves from the app's drawables
    private ImageFullSliderActivity sliderAt(String path) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 sends the body chunked, so the file's size need not be known.
            exchange.sendResponseHeaders(200, 0);
            // getPath leaves out the query, so a path ending in ?size=2 still reads the plain
            // file.
            Files.copy(Paths.get("src/main/res/drawable", exchange.getRequestURI().getPath()), exchange.getResponseBody());
            exchange.close();
            // The server stops after its first request, so each one serves a single image.
            server.stop(0);
        });
        server.start();
        ImageFullSliderActivity activity = slider(0);
        // Replacing image after setup makes the buttons act on the address instead of on the first
        // image.
        activity.image = new ImageItem("http://127.0.0.1:" + server.getAddress().getPort() + path);
        return activity;
    }

    // the MIME type and first bytes of the newest picture on the device
    private String saved() throws Exception {
        try (Cursor row = app.getContentResolver().query(EXTERNAL_CONTENT_URI, new String[]{"_id", "mime_type"}, null, null, null)) {
            // No rows means nothing was saved, which is reported as null.
            if (!row.moveToLast()) {
                return null;
            }
            try (InputStream in = app.getContentResolver().openInputStream(ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, row.getLong(0)))) {
                // ISO-8859-1 turns each byte into one char, so a GIF reads GIF8 and a PNG reads
                // the char 0x89 followed by PNG.
                return row.getString(1) + " " + new String(in.readNBytes(4), "ISO-8859-1");
            }
        }
    }

    private String save(ImageFullSliderActivity activity) throws Exception {
        // Clears earlier toasts so that a previous save cannot satisfy the wait below.
        ShadowToast.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.saveButton).performClick();
        // Building the activity the click started lets its permission check run to the end.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        await(() -> app.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        return saved();
    }

    @Test
    public void startsOnTheWelcomePageWithoutNotice() {
        MainActivity activity = start();
        // Only the selected tab shows its text and the tinted icon.
        assertEquals("Welcometrue|false|", tabs(activity));
        assertEquals(0, activity.viewPager.getCurrentItem());
        // With Robolectric's default network there is an active network, so the notice stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.noConnection).getVisibility());
    }

    @Test
    public void tabsAndSwipesSelectEachOther() {
        MainActivity activity = start();
        View imagesTab = ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(1);
        imagesTab.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("false|Imagestrue|", tabs(activity));
        // A second tap on the tab that is already selected changes nothing.
        imagesTab.performClick();
        assertEquals("false|Imagestrue|", tabs(activity));
        // Changing the page alone moves the selection back to the first tab.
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
    public void tappingAnImageShowsItInTheSliderThatFollowsSwipes() {
        MainActivity activity = start();
        activity.viewPager.setCurrentItem(1);
        // Idling lets the grid fragment be created and laid out, so that its children exist.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.imageGrid);
        // Position 2 is the third name in the images array, which the next assert names.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ImageFullSliderActivity slider = Robolectric.buildActivity(ImageFullSliderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("greeting_3.png", slider.image.getImage_name());
        ((ViewPager) slider.findViewById(R.id.sliderPager)).setCurrentItem(1);
        // Moving to page 1 updates image through the slider's page listener.
        assertEquals("greeting_2.gif", slider.image.getImage_name());
    }

    @Test
    public void exitClosesTheApp() {
        MainActivity activity = start();
        activity.findViewById(R.id.exitButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noConnectionNoticeShowsUntilClosed() {
        // Set before start so that onCreate finds no active network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noConnection).getVisibility());
        activity.findViewById(R.id.noConnectionClose).performClick();
        // Closing makes the notice INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noConnection).getVisibility());
    }

    @Test
    public void aboutScreenRatesAndShowsThePolicy() {
        assertEquals("market://" + page, opened(R.id.rateButton));
        assertEquals("https://publisher.example/politicas", opened(R.id.privacyButton));
    }

    @Test
    public void rateFallsBackToTheWebWithoutAStoreApp() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page));
        // Only the web intent resolves. With checkActivities on, starting the market intent throws
        // ActivityNotFoundException, which sends openStorePage to its fallback.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        assertEquals(web.getDataString(), opened(R.id.rateButton));
    }

    @Test
    public void arrowClosesAndOpensThePanel() {
        ImageFullSliderActivity activity = slider(0);
        // The panel starts open, so the first tap closes it. One second of idling outlasts the 500
        // ms animation.
        activity.upArrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE + " 0.0", activity.relativeLayout.getVisibility() + " " + activity.upArrow.getRotation());
        activity.upArrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // -2 is LayoutParams.WRAP_CONTENT, so the panel no longer keeps the 0 height that
        // expandPanel set before animating.
        assertEquals(View.VISIBLE + " 180.0 -2", activity.relativeLayout.getVisibility() + " " + activity.upArrow.getRotation() + " " + activity.relativeLayout.getLayoutParams().height);
    }

    @Test
    public void backFinishes() {
        ImageFullSliderActivity activity = slider(0);
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setsTheWallpaperOfTheScreenChosenAndNoneOnCancel() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Image 2 is a bitmap.
        View button = slider(2).findViewById(R.id.wallpaperButton);
        button.performClick();
        // Item 3 of the first dialog must set nothing, and item 1 of the second must set only the
        // lock screen, as the asserts below check.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The bitmap loads in the background, so the test waits for it.
        await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(app.getString(R.string.wallpaper_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesGifsAndBitmapsLocalOrByAddress() throws Exception {
        // Covers all four actions: local GIF, local PNG, GIF by address and PNG by address. GIFs
        // keep their own bytes, and bitmaps come back as PNG.
        assertEquals("image/gif GIF8", save(slider(1)));
        assertEquals("image/png \u0089PNG", save(slider(2)));
        assertEquals("image/gif GIF8", save(sliderAt("/greeting_2.gif?size=2")));
        assertEquals("image/png \u0089PNG", save(sliderAt("/greeting_1.png")));
    }

    @Test
    public void permanentlyDeniedPermissionSavesNothing() throws Exception {
        // No permissions are granted in this test.
        slider(1).findViewById(R.id.saveButton).performClick();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, one value for each of the two requested permissions.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_permissions_to_save), ShadowToast.getTextOfLatestToast());
        assertNull(saved());
    }

    @Test
    public void sharesTheStoredImage() throws Exception {
        sliderAt("/greeting_2.gif?size=2").findViewById(R.id.shareButton).performClick();
        // Waits for the chooser, which starts only once the downloaded image is stored.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Both the intent and the stored row carry the GIF type, and the row holds the GIF's own
        // bytes.
        assertEquals("image/gif image/gif GIF8", send.getType() + " " + saved());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void clearIconShowsWhileThereIsTextAndClearsIt() {
        new ClearTextIcon(field, icon);
        assertEquals(View.GONE, icon.getVisibility());
        field.setText("hello");
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // Expects empty text followed by the value of GONE.
        assertEquals("" + View.GONE, field.getText().toString() + icon.getVisibility());
    }

    @Test
    public void passwordIconShowsAndHidesKeepingTheCursor() {
        field.setText("secret");
        new PasswordToggleIcon(field, icon);
        field.setSelection(3);
        icon.performClick();
        // A null transformation shows the text plainly, and the cursor stays at 3.
        assertEquals("null true 3", field.getTransformationMethod() + " " + icon.isSelected() + " " + field.getSelectionEnd());
        icon.performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(icon.isSelected());
    }

    @Test
    public void customIconRunsItsAction() {
        // The runnable runs when the icon is tapped.
        new ClickableIcon(icon, () -> field.setText("ran"));
        icon.performClick();
        assertEquals("ran", field.getText().toString());
    }
}
