/*
 * An immutable pair of pixel dimensions, read either through the public final fields or the
 * getters; nothing checks the values.
 */
package image;

/** Width and height of an image in pixels (0 when unknown). */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
