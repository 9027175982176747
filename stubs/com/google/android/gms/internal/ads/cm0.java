package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.content.Context;

import dialog.DialogParams;

/** Stand-in for an alert dialog builder under its shrunk name: hands on to android.app.AlertDialog. */
public final class cm0 {
    public final DialogParams c = new DialogParams();
    private final Context context;

    public cm0(Context context) {
        this.context = context;
    }

    public AlertDialog i() {
        return new AlertDialog.Builder(context)
                .setTitle(c.title)
                .setItems(c.items, c.onClickListener)
                .setCancelable(c.cancelable)
                .create();
    }
}
