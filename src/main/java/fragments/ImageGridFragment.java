/*
 * Shows every image in a grid. A tap records the tapped index, then passes the tap to a click
 * listener with action 3 and this fragment. The grid's list comes from ToolsUtils.images in the
 * same order as the slider's list, so an index here names the same image there.
 */
package fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.gabastudioapps.saludosdenavidad.R;

import app.ui.callbacks.ClickActionListener;
import model.ImageItem;
import utils.ToolsUtils;

public final class ImageGridFragment extends Fragment {
    public int selectedPosition;

    public ImageGridFragment() {
        super(R.layout.fragment_image_grid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout's root must be a GridView, or this cast throws.
        GridView grid = (GridView) view;
        // Resource id 0 is never inflated because getView is overridden.
        grid.setAdapter(new ArrayAdapter<ImageItem>(requireContext(), 0, ToolsUtils.images(requireContext())) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView simply gets the new image, because Glide drops the earlier
                // request on that view.
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                ToolsUtils.showImage(imageView, getItem(position).getImage_name());
                return imageView;
            }
        });
        grid.setOnItemClickListener((parent, item, position, id) -> {
            // Set before the action runs, so selectedPosition holds the tapped index while the
            // action runs.
            selectedPosition = position;
            new ClickActionListener(this, 3).onClick(item);
        });
    }
}
