/*
 * Receives a decoded image from Glide and writes it into the device's shared image collection
 * through the ContentResolver, then shows a toast once it is stored. store inserts a row built
 * from values and puts the new URI and the open output stream into the two holders. It then writes
 * either the GIF's own bytes or a PNG, chosen by action. ShareImageTarget reuses store with its
 * own values.
 */
package targets;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gabastudioapps.saludosdenavidad.R;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;

import refs.ValueHolder;

public class SaveImageTarget<T> extends CustomTarget<T> {
    // 0 local GIF, 1 GIF by address, 2 local bitmap, 3 bitmap by address
    public final int action;

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        // Only a non-null URI means the write finished. On an IOException no toast is shown.
        if (store(resource) != null) {
            Toast.makeText(activity, R.string.image_saved, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nothing to release here, since the resource is written out as soon as it arrives and is not
     * kept.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    // writes a GIF's own bytes, a bitmap as PNG, to the device's pictures
    final Uri store(Object resource) {
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        uriHolder.element = uri;
        try (OutputStream out = contentResolver.openOutputStream(uri)) {
            streamHolder.element = out;
            // Actions 0 and 1 expect a GifDrawable and actions 2 and 3 a Bitmap; the wrong pairing
            // throws ClassCastException. For PNG the quality of 100 is ignored, since PNG is
            // lossless.
            if (action < 2) {
                // duplicate gives a separate position over the same bytes, so the drawable's own
                // buffer is left untouched. rewind makes the write start at byte 0.
                Channels.newChannel(out).write((ByteBuffer) ((GifDrawable) resource).getBuffer().duplicate().rewind());
            } else {
                ((Bitmap) resource).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // try-with-resources closes the stream before the URI is returned, while streamHolder
            // still refers to that stream.
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final ValueHolder streamHolder;
    public final ContentResolver contentResolver;
    public final ContentValues values;
    public final Activity activity;
    public final ValueHolder uriHolder;

    public SaveImageTarget(ValueHolder streamHolder, ContentResolver contentResolver, ContentValues values,
                           Activity activity, ValueHolder uriHolder, int action) {
        this.streamHolder = streamHolder;
        this.contentResolver = contentResolver;
        this.values = values;
        this.activity = activity;
        this.uriHolder = uriHolder;
        this.action = action;
    }
}
