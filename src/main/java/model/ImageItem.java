/*
 * Holds one image's name, which is either a drawable file name or an http address.
 */
package model;

public final class ImageItem {
    private final String image_name;

    public ImageItem(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_name() {
        return image_name;
    }
}
