package targets;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import refs.ValueHolder;

public final class ShareImageTarget extends CustomTarget<Object> {
    // 0 local GIF, 1 GIF by address, 2 local bitmap, 3 bitmap by address
    public final int action;

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        String type = action < 2 ? "image/gif" : "image/png";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.MediaColumns.MIME_TYPE, type);
        Uri uri = SaveImageTarget.store(resource, action < 2, contentResolver, values, uriHolder, streamHolder);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri).setType(type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    public final Activity activity;
    public final ValueHolder uriHolder;
    public final ContentResolver contentResolver;
    public final ValueHolder streamHolder;
    public final Intent intent;

    public ShareImageTarget(Activity activity, ValueHolder uriHolder, ContentResolver contentResolver,
                            ValueHolder streamHolder, Intent intent, int action) {
        this.activity = activity;
        this.uriHolder = uriHolder;
        this.contentResolver = contentResolver;
        this.streamHolder = streamHolder;
        this.intent = intent;
        this.action = action;
    }

    public ShareImageTarget(Activity activity, ValueHolder uriHolder, ContentResolver contentResolver,
                            Intent intent, ValueHolder streamHolder, int action) {
        this(activity, uriHolder, contentResolver, streamHolder, intent, action);
    }
}
