/*
 * Checks that RoundedCornerBuilder's Picasso transformation returns a new bitmap of the source's
 * size and recycles the source. It also checks that the transformation's cache key carries the
 * radius and changes when the builder changes afterwards.
 */
package ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.squareup.picasso.Transformation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundedCornerBuilderTest {

    @Test
    public void transformationRoundsTheImageAndRecyclesTheSource() {
        RoundedCornerBuilder builder = new RoundedCornerBuilder().setRadiusDp(8).setBorderWidthDp(1)
                .setBorderColorValue(Color.WHITE);
        Transformation rounded = builder.toTransformation();
        String key = rounded.key();
        // The key must hold the builder's first corner radius, so builders with other radii give
        // Picasso different cache keys.
        assertTrue(key, key.contains("r:[" + builder.radii[0]));

        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Bitmap output = rounded.transform(source);
        assertNotSame(source, output);
        assertTrue(source.isRecycled());
        assertEquals(100, output.getWidth());
        assertEquals(50, output.getHeight());

        builder.setOval(true);
        // The key is read again after setOval on the builder, so the transformation must build its
        // key from the builder's current settings, not from a copy taken at toTransformation.
        assertNotEquals(key, rounded.key());
    }
}
