package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for the support library's colour lookup: hands on to androidx.core. */
public final class ColorCompat {

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
