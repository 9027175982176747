/*
 * Applies the wallpaper choice made in the slider's dialog. Item indexes 0, 1 and 2 (home, lock
 * screen, both) are passed unchanged to ToolsUtils.setWallpaper with the current image name, and
 * the cancel item does nothing.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.gabastudioapps.saludosdenavidad.activities.ImageFullSliderActivity;

import model.ImageItem;

import runtime.NullChecks;

import utils.ToolsUtils;

public final class WallpaperDialogListener implements DialogInterface.OnClickListener {
    public final ImageFullSliderActivity activity;

    public WallpaperDialogListener(ImageFullSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NullChecks.checkParameterNotNull(this.activity, "");
        // the last item is "cancel"
        if (which < 3) {
            ImageItem image = this.activity.image;
            if (image == null) {
                NullChecks.throwUninitialized("image");
                throw null;
            }
            String imageName = image.getImage_name();
            NullChecks.checkValueNotNull(imageName, "image.image_name");
            ToolsUtils.setWallpaper(imageName, which, activity);
        }
        return;
    }
}
