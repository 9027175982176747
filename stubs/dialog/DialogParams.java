package dialog;

import android.content.DialogInterface;

/** Stand-in for the parameters of an alert dialog builder. */
public final class DialogParams {
    public CharSequence title;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onClickListener;
    public boolean cancelable;
}
