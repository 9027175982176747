package com.bumptech.glide;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gabastudioapps.saludosdenavidad.R;

import java.io.IOException;

import utils.ToolsUtils;

// the app's own helpers, which the build placed in Glide's package
public final class d_2 {

    public static int f(Context context, String imageName) {
        String name = imageName.substring(0, imageName.lastIndexOf('.'));
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    // which: 0 home, 1 lock, 2 both (FLAG_SYSTEM 1, FLAG_LOCK 2, both 3), -1 without flags
    public static void x(String imageName, int which, Activity activity) {
        RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap().load(ToolsUtils.imageModel(activity, imageName));
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                WallpaperManager manager = WallpaperManager.getInstance(activity);
                try {
                    if (which < 0) {
                        manager.setBitmap(bitmap);
                    } else {
                        manager.setBitmap(bitmap, null, true, which + 1);
                    }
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

    public static void q(Activity activity) {
        String page = "details?id=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }
}
