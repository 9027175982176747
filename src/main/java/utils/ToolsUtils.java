package utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gabastudioapps.saludosdenavidad.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import model.ImageItem;

public final class ToolsUtils {

    public static void hideKeyboard(Activity activity, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static List<ImageItem> images(Context context) {
        return Arrays.stream(context.getResources().getStringArray(R.array.images)).map(ImageItem::new).collect(Collectors.toList());
    }

    // an address, or the drawable of a local image
    public static Object imageModel(Context context, String imageName) {
        return imageName.startsWith("http") ? imageName : com.bumptech.glide.d_2.f(context, imageName);
    }

    public static void showImage(ImageView view, String imageName) {
        Glide.with(view).load(imageModel(view.getContext(), imageName)).into(view);
    }
}
