/*
 * Callback that receives the image view whose area outside the picture was tapped.
 */
package listener;

import android.widget.ImageView;

/**
 * Hears a tap on a picture view outside the picture itself.
 */
public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
