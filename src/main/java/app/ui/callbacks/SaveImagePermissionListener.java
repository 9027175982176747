/*
 * Finishes the save flow once Dexter has checked the storage permissions. If any permission is
 * refused, it shows a long toast and stops. Otherwise it loads the slider's current image with
 * Glide and hands it to a SaveImageTarget along with media-store metadata. The target's last
 * argument marks the case: 1 is a remote GIF, 0 a local GIF, 3 a remote still image and 2 a local
 * still image. The rationale callback only checks its arguments and takes no other action.
 */
package app.ui.callbacks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.gabastudioapps.saludosdenavidad.R;
import com.gabastudioapps.saludosdenavidad.activities.ImageFullSliderActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import model.ImageItem;

import refs.ValueHolder;

import runtime.NullChecks;

import targets.SaveImageTarget;

import text.StringHelpers;

import utils.ToolsUtils;

public final class SaveImagePermissionListener implements MultiplePermissionsListener {
    /**
     * Activity whose current image is saved, and which supplies the context, content resolver and
     * strings.
     */
    public final ImageFullSliderActivity activity;

    public SaveImagePermissionListener(ImageFullSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken permissionToken) {
        NullChecks.checkParameterNotNull(permissions, "permissions");
        NullChecks.checkParameterNotNull(permissionToken, "token");
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        NullChecks.checkParameterNotNull(multiplePermissionsReport, "report");
        // Every requested permission must be granted, and a single refusal stops the save with a
        // message.
        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
            Toast.makeText(this.activity, this.activity.getString(R.string.no_permissions_to_save), Toast.LENGTH_LONG).show();
            return;
        }
        ImageFullSliderActivity sliderActivity = this.activity;
        ImageItem image = sliderActivity.image;
        // The activity's current image must be set before saving.
        if (image == null) {
            NullChecks.throwUninitialized("image");
            throw null;
        }
        String imageName = image.getImage_name();
        NullChecks.checkValueNotNull(imageName, "image.image_name");
        // only the GIF check looks at the name without its query string
        boolean hasQuery = StringHelpers.indexOf(imageName, '?', false, 2) >= 0;
        // For "flowers.gif?size=2", the text before the first '?' is "flowers.gif", and that text
        // decides whether the image is a GIF. The load still uses the full name.
        String path = imageName;
        if (hasQuery) {
            path = StringHelpers.split(imageName, new char[]{'?'}).get(0);
        }
        boolean isGif = StringHelpers.isGif(path);
        if (isGif) {
            // A name starting with "http" is loaded from that address. Any other name is looked up
            // as a drawable resource by ToolsUtils.drawableId.
            if (StringHelpers.startsWith(imageName, "http")) {
                ContentValues values = new ContentValues();
                // The display name is the current time in milliseconds as a decimal string, so two
                // saves within the same millisecond get the same name.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
                // GIFs get the image/gif type and are loaded as GifDrawable.
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
                ContentResolver contentResolver = this.activity.getContentResolver();
                NullChecks.checkValueNotNull(contentResolver, "activity.contentResolver");
                ValueHolder firstHolder = new ValueHolder();
                ValueHolder secondHolder = new ValueHolder();
                // Fresh holders are made for each save and passed to the target with the resolver,
                // the metadata and the activity.
                RequestBuilder<GifDrawable> request = Glide.with(this.activity).asGif()
                        .load(imageName);
                request.into(
                        new SaveImageTarget<>(secondHolder, contentResolver, values, this.activity, firstHolder, 1));
            } else {
                // Local GIF: same metadata as the remote case, with the source resolved from the
                // drawable resources, and mode 0.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
                ContentResolver contentResolver = this.activity.getContentResolver();
                NullChecks.checkValueNotNull(contentResolver, "activity.contentResolver");
                ValueHolder firstHolder = new ValueHolder();
                ValueHolder secondHolder = new ValueHolder();
                RequestBuilder<GifDrawable> request = Glide.with(this.activity).asGif()
                        .load(
                                ToolsUtils.drawableId(this.activity, imageName)
                        );
                request.into(
                        new SaveImageTarget<>(secondHolder, contentResolver, values, this.activity, firstHolder, 0));
            }
        } else {
            if (StringHelpers.startsWith(imageName, "http")) {
                ContentResolver contentResolver = this.activity.getContentResolver();
                NullChecks.checkValueNotNull(contentResolver, "activity.contentResolver");
                ValueHolder firstHolder = new ValueHolder();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
                // Non-GIF images are given the image/png type and loaded as a Bitmap.
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                ValueHolder secondHolder = new ValueHolder();
                RequestBuilder<Bitmap> request = Glide.with(this.activity).asBitmap()
                        .load(imageName);
                request.into(
                        new SaveImageTarget<>(secondHolder, contentResolver, values, this.activity, firstHolder, 3));
            } else {
                // Local still image: resource lookup by name, Bitmap load, image/png type and mode
                // 2.
                ContentResolver contentResolver = this.activity.getContentResolver();
                NullChecks.checkValueNotNull(contentResolver, "activity.contentResolver");
                ValueHolder firstHolder = new ValueHolder();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                ValueHolder secondHolder = new ValueHolder();
                RequestBuilder<Bitmap> request = Glide.with(this.activity).asBitmap()
                        .load(
                                ToolsUtils.drawableId(this.activity, imageName)
                        );
                request.into(
                        new SaveImageTarget<>(secondHolder, contentResolver, values, this.activity, firstHolder, 2));
            }
        }
    }
}
