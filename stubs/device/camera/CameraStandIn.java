// Stands in for the phone's camera hardware, which this host does not have: a capture writes a
// JPEG picture (a plain scene drawn here) to the file asked for, and a recording writes a clip
// file there; each answers the file, or null when it could not be written.
package device.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CameraStandIn {

    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    private CameraStandIn() {
    }

    public static File takePicture(File target) {
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(120, 170, 220));
        Paint ground = new Paint();
        ground.setColor(Color.rgb(90, 150, 80));
        canvas.drawRect(0, HEIGHT * 2 / 3f, WIDTH, HEIGHT, ground);
        try (OutputStream out = open(target)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target;
        } catch (IOException e) {
            return null;
        }
    }

    public static File recordVideo(File target, int seconds) {
        try (OutputStream out = open(target)) {
            // An MP4 file type box, then one second of empty media data a second.
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
            // Unlike a real recording, the clip holds no frames, so players cannot show it; 3
            // seconds gives 3072 bytes after the header, and 0 or fewer gives 1024.
            out.write(new byte[1024 * Math.max(1, seconds)]);
            return target;
        } catch (IOException e) {
            return null;
        }
    }

    private static OutputStream open(File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        return new FileOutputStream(target);
    }
}
