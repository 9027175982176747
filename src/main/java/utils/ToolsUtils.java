package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gabastudioapps.saludosdenavidad.R;

import java.util.ArrayList;
import java.util.List;

import model.ImageItem;

public final class ToolsUtils {

    public static void hideKeyboard(Activity activity, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static List<ImageItem> images(Context context) {
        List<ImageItem> images = new ArrayList<>();
        for (String name : context.getResources().getStringArray(R.array.images)) {
            images.add(new ImageItem(name));
        }
        return images;
    }

    // an address, or the drawable of a local image
    public static Object imageModel(Context context, String imageName) {
        return imageName.startsWith("http") ? imageName : com.bumptech.glide.d_2.f(context, imageName);
    }

    public static void showImage(ImageView view, String imageName) {
        Glide.with(view).load(imageModel(view.getContext(), imageName)).into(view);
    }
}
