/*
 * Overrides the parent's ready callback and does not call it, so no saved toast appears. It names
 * and types the new media row, writes the image through the parent's store and, on success, puts
 * the returned URI into the caller's intent. It then launches a chooser for that intent. Each
 * target gets a fresh ContentValues from its constructor.
 */
package targets;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.transition.Transition;

import refs.ValueHolder;

// stores the image as SaveImageTarget does, then shares it
public final class ShareImageTarget<T> extends SaveImageTarget<T> {
    public final Intent intent;

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        // Actions 0 and 1 are GIFs, so action 1 gives image/gif and action 3 gives image/png.
        String type = action < 2 ? "image/gif" : "image/png";
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.MediaColumns.MIME_TYPE, type);
        Uri uri = store(resource);
        if (uri != null) {
            // The read grant lets the app picked in the chooser open the content URI.
            intent.putExtra(Intent.EXTRA_STREAM, uri).setType(type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    public ShareImageTarget(Activity activity, ValueHolder uriHolder, ContentResolver contentResolver,
                            ValueHolder streamHolder, Intent intent, int action) {
        super(streamHolder, contentResolver, new ContentValues(), activity, uriHolder, action);
        this.intent = intent;
    }
}
