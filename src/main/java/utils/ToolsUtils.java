/*
 * Static helpers for the screens: they read the image list, turn an image name into a model Glide
 * can load, show it, set it as wallpaper, open the app's store page and hide the keyboard. Image
 * names are either addresses starting with http or drawable file names with an extension.
 * imageModel tells the two apart, and both showImage and setWallpaper go through it.
 */
package utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gabastudioapps.saludosdenavidad.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import model.ImageItem;

public final class ToolsUtils {

    public static void hideKeyboard(Activity activity, Context context) {
        // The context supplies the service, and the activity supplies the window whose token is
        // used.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static List<ImageItem> images(Context context) {
        // Builds a new list on each call, in the array's order. The grid and the slider both call
        // this method, so their indexes agree.
        return Arrays.stream(context.getResources().getStringArray(R.array.images)).map(ImageItem::new).collect(Collectors.toList());
    }

    // an address, or the drawable of a local image
    public static Object imageModel(Context context, String imageName) {
        // The prefix test also accepts https addresses. The result is either a String or a boxed
        // int, and Glide can load both.
        return imageName.startsWith("http") ? imageName : drawableId(context, imageName);
    }

    public static void showImage(ImageView view, String imageName) {
        Glide.with(view).load(imageModel(view.getContext(), imageName)).into(view);
    }

    public static int drawableId(Context context, String imageName) {
        // Drops the extension at the last dot, so greeting_3.png gives greeting_3. A name with no
        // dot makes lastIndexOf return -1, and substring then throws.
        String name = imageName.substring(0, imageName.lastIndexOf('.'));
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    // which: 0 home, 1 lock, 2 both (FLAG_SYSTEM 1, FLAG_LOCK 2, both 3), -1 without flags
    public static void setWallpaper(String imageName, int which, Activity activity) {
        // Loaded as a Bitmap because WallpaperManager takes one; a GIF gives only its first frame.
        Glide.with(activity).asBitmap().load(imageModel(activity, imageName)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                WallpaperManager manager = WallpaperManager.getInstance(activity);
                try {
                    if (which < 0) {
                        manager.setBitmap(bitmap);
                    } else {
                        // which + 1 turns the index into the flag, so which 1 gives 2, FLAG_LOCK.
                        // A null crop uses the whole image, and true allows backup.
                        manager.setBitmap(bitmap, null, true, which + 1);
                    }
                    // The toast follows only a successful call. An IOException is printed and
                    // nothing is shown.
                    Toast.makeText(activity, R.string.wallpaper_done, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static void openStorePage(Activity activity) {
        String page = "details?id=" + activity.getPackageName();
        try {
            // With no app for the market scheme, startActivity throws ActivityNotFoundException
            // and the store's web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }
}
