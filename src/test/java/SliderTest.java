import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.os.*;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gabastudioapps.saludosdenavidad.R;
import com.gabastudioapps.saludosdenavidad.activities.ImageFullSliderActivity;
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

@RunWith(RobolectricTestRunner.class)
public class SliderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private ImageFullSliderActivity slider(int position) {
        Bundle data = new Bundle();
        data.putInt("selectedPositionImage", position);
        Intent intent = new Intent(app, ImageFullSliderActivity.class).putExtra("data", data);
        return Robolectric.buildActivity(ImageFullSliderActivity.class, intent).setup().get();
    }

    // the slider on an image that a server on this machine serves from the app's drawables
    private ImageFullSliderActivity sliderAt(String path) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("src/main/res/drawable", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            server.stop(0);
        });
        server.start();
        ImageFullSliderActivity activity = slider(0);
        activity.image = new ImageItem("http://127.0.0.1:" + server.getAddress().getPort() + path);
        return activity;
    }

    // the MIME type and first bytes of the newest picture on the device
    private String saved() throws Exception {
        try (Cursor row = app.getContentResolver().query(EXTERNAL_CONTENT_URI, new String[]{"_id", "mime_type"}, null, null, null)) {
            if (!row.moveToLast()) {
                return null;
            }
            try (InputStream in = app.getContentResolver().openInputStream(ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, row.getLong(0)))) {
                return row.getString(1) + " " + new String(in.readNBytes(4), "ISO-8859-1");
            }
        }
    }

    private String save(ImageFullSliderActivity activity) throws Exception {
        ShadowToast.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.saveButton).performClick();
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        await(() -> app.getString(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        return saved();
    }

    @Test
    public void showsTheChosenImageAndFollowsSwipes() {
        ImageFullSliderActivity activity = slider(1);
        assertEquals("greeting_2.gif", activity.image.getImage_name());
        ((ViewPager) activity.findViewById(R.id.sliderPager)).setCurrentItem(2);
        assertEquals("greeting_3.png", activity.image.getImage_name());
    }

    @Test
    public void arrowClosesAndOpensThePanel() {
        ImageFullSliderActivity activity = slider(0);
        activity.upArrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.relativeLayout.getVisibility());
        assertEquals(0f, activity.upArrow.getRotation(), 0);
        activity.upArrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.relativeLayout.getVisibility());
        assertEquals(-2, activity.relativeLayout.getLayoutParams().height);
        assertEquals(180f, activity.upArrow.getRotation(), 0);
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
        View button = slider(2).findViewById(R.id.wallpaperButton);
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(app.getString(R.string.wallpaper_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesGifsAndBitmapsLocalOrByAddress() throws Exception {
        assertEquals("image/gif GIF8", save(slider(1)));
        assertEquals("image/png \u0089PNG", save(slider(2)));
        assertEquals("image/gif GIF8", save(sliderAt("/greeting_2.gif?size=2")));
        assertEquals("image/png \u0089PNG", save(sliderAt("/greeting_1.png")));
    }

    @Test
    public void permanentlyDeniedPermissionSavesNothing() throws Exception {
        slider(1).findViewById(R.id.saveButton).performClick();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                shadowOf(dexter).getLastRequestedPermission().requestedPermissions, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.no_permissions_to_save), ShadowToast.getTextOfLatestToast());
        assertNull(saved());
    }

    @Test
    public void sharesTheStoredImage() throws Exception {
        sliderAt("/greeting_2.gif?size=2").findViewById(R.id.shareButton).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        assertEquals("image/gif GIF8", saved());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(EXTERNAL_CONTENT_URI.toString()));
    }
}
