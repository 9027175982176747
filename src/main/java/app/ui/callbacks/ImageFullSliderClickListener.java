/*
 * Handles the buttons of the full-screen image slider, chosen by the action code. Code 0 toggles
 * the info panel, 1 goes back, 2 sets the image as wallpaper, 3 requests storage permissions
 * before saving, and any other code shares the image. Wallpaper, save and share all read the
 * activity's current image name. Saving continues in SaveImagePermissionListener once Dexter
 * reports the result. Sharing hands the loaded image to a ShareImageTarget that Glide calls when
 * loading finishes.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.gabastudioapps.saludosdenavidad.R;
import com.gabastudioapps.saludosdenavidad.activities.ImageFullSliderActivity;
import com.karumi.dexter.Dexter;

import model.ImageItem;

import refs.ValueHolder;

import runtime.NullChecks;

import targets.ShareImageTarget;

import text.StringHelpers;

import utils.ToolsUtils;

public final class ImageFullSliderClickListener implements View.OnClickListener {
    public final int action;

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                NullChecks.checkParameterNotNull(this.activity, "");
                if (this.activity.relativeLayout.getVisibility() == View.VISIBLE) {
                    ImageFullSliderActivity.updateArrow(this.activity.upArrow, false);
                    // The measured height is the collapse animation's starting height, so the
                    // panel shrinks from its current size.
                    int initHeight = this.activity.relativeLayout.getMeasuredHeight();
                    Animation collapse = new ExpandCollapseAnimation(this.activity, initHeight, 0);
                    // The collapse runs for 500 ms, while expanding is left to the activity's own
                    // expandPanel.
                    collapse.setDuration(500);
                    this.activity.relativeLayout.startAnimation(collapse);
                } else {
                    this.activity.expandPanel();
                }
                return;
            }
            case 1: {
                NullChecks.checkParameterNotNull(this.activity, "");
                // Delegates to the activity's back handling, so this button behaves like the
                // system back button.
                this.activity.onBackPressed();
                return;
            }

            case 2: {
                NullChecks.checkParameterNotNull(this.activity, "");
                // From API 24 the user picks home, lock screen or both from a four-item dialog,
                // and the tapped index goes to WallpaperDialogListener. Older versions skip the
                // dialog and pass -1 as the choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
                    CharSequence[] items = {
                            this.activity.getString(R.string.set_wallpaper_home_title),
                            this.activity.getString(R.string.set_wallpaper_lock_title),
                            this.activity.getString(R.string.set_wallpaper_both_title),
                            this.activity.getString(R.string.set_wallpaper_cancel_title)
                    };
                    dialogBuilder.setTitle(this.activity.getString(R.string.set_wallpaper_alert_title));
                    WallpaperDialogListener listener = new WallpaperDialogListener(this.activity);
                    dialogBuilder.setItems(items, listener);
                    // Cancelable, so a back press or an outside tap dismisses the dialog without
                    // setting anything.
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.create().show();
                } else {
                    ImageItem image = this.activity.image;
                    if (image == null) {
                        // The current image must be set before this button can be used.
                        NullChecks.throwUninitialized("image");
                        throw null;
                    }
                    String imageName = image.getImage_name();
                    NullChecks.checkValueNotNull(imageName, "image.image_name");
                    ToolsUtils.setWallpaper(imageName, -1, activity);
                }
                return;
            }

            case 3: {
                NullChecks.checkParameterNotNull(this.activity, "");
                try {
                    // Dexter asks for both storage permissions at once, and the listener saves
                    // only if every one is granted. Any exception from the request is printed, and
                    // the click does nothing further.
                    Dexter.withActivity(this.activity)
                            .withPermissions(
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .withListener(new SaveImagePermissionListener(this.activity))
                            .check();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                NullChecks.checkParameterNotNull(this.activity, "");
                ImageItem image = this.activity.image;
                if (image == null) {
                    NullChecks.throwUninitialized("image");
                    throw null;
                }
                String imageName = image.getImage_name();
                NullChecks.checkValueNotNull(imageName, "image.image_name");

                // only the GIF check looks at the name without its query string
                boolean hasQuery = StringHelpers.indexOf(imageName, '?', false, 2) >= 0;
                // Example: the name "cards/star.gif?v=2" holds a '?', so path becomes
                // "cards/star.gif" and is checked as a GIF. The full name, query included, is
                // still what gets loaded.
                String path = imageName;
                if (hasQuery) {
                    path = StringHelpers.split(imageName, new char[]{'?'}).get(0);
                }
                boolean isGif = StringHelpers.isGif(path);

                if (isGif) {
                    // Names starting with "http" are loaded by Glide as they are. Other names are
                    // resolved to a drawable resource through ToolsUtils.drawableId.
                    if (StringHelpers.startsWith(imageName, "http")) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        ContentResolver contentResolver = this.activity.getContentResolver();
                        NullChecks.checkValueNotNull(contentResolver, "activity.contentResolver");
                        // New holders are made for every share and handed to the target together
                        // with the intent and the content resolver.
                        ValueHolder firstHolder = new ValueHolder();
                        ValueHolder secondHolder = new ValueHolder();
                        // GIFs are loaded as GifDrawable and other images as Bitmap. The target's
                        // last argument marks the case: 1 is a remote GIF, 0 a local GIF, 3 a
                        // remote still image and 2 a local still image.
                        RequestBuilder<GifDrawable> request = Glide.with(this.activity).asGif().load(imageName);
                        request.into(
                                new ShareImageTarget<>(this.activity, firstHolder, contentResolver, secondHolder, shareIntent, 1)
                        );
                    } else {
                        // Same as the remote GIF case, except the source is a drawable resource id
                        // found from the name.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        ContentResolver contentResolver = this.activity.getContentResolver();
                        NullChecks.checkValueNotNull(contentResolver, "activity.contentResolver");
                        ValueHolder firstHolder = new ValueHolder();
                        ValueHolder secondHolder = new ValueHolder();
                        RequestBuilder<GifDrawable> request = Glide.with(this.activity).asGif()
                                .load(
                                        ToolsUtils.drawableId(this.activity, imageName)
                                );
                        request.into(
                                new ShareImageTarget<>(this.activity, firstHolder, contentResolver, secondHolder, shareIntent, 0)
                        );
                    }

                } else {
                    if (StringHelpers.startsWith(imageName, "http")) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        ContentResolver contentResolver = this.activity.getContentResolver();
                        NullChecks.checkValueNotNull(contentResolver, "activity.contentResolver");
                        ValueHolder firstHolder = new ValueHolder();
                        ValueHolder secondHolder = new ValueHolder();
                        RequestBuilder<Bitmap> request = Glide.with(this.activity)
                                .asBitmap()
                                .load(imageName);
                        request.into(
                                new ShareImageTarget<>(this.activity, firstHolder, contentResolver, secondHolder, shareIntent, 3)
                        );
                    } else {
                        // A local still image is loaded as a Bitmap from the drawable resource
                        // named by imageName, with mode 2.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        ContentResolver contentResolver = this.activity.getContentResolver();
                        NullChecks.checkValueNotNull(contentResolver, "activity.contentResolver");
                        ValueHolder firstHolder = new ValueHolder();
                        ValueHolder secondHolder = new ValueHolder();
                        RequestBuilder<Bitmap> request = Glide.with(this.activity).asBitmap().load(
                                ToolsUtils.drawableId(this.activity, imageName)
                        );
                        request.into(
                                new ShareImageTarget<>(this.activity, firstHolder, contentResolver, secondHolder, shareIntent, 2)
                        );
                    }
                }
            }
        }
    }

    /**
     * Slider activity whose panel, image and context every action uses.
     */
    public final ImageFullSliderActivity activity;

    public ImageFullSliderClickListener(ImageFullSliderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

}
