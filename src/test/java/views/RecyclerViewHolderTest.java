/*
 * Checks RecyclerViewHolder on an item holding one TextView. setText must hide the view for null
 * and show it for any other text, and the setters must chain. getView must keep returning a view
 * it has looked up once, even after that view leaves the item.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHolderTest {

    @Test
    public void textHidesOnNullAndViewsAreLookedUpOnce() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout item = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(11);
        item.addView(title);
        RecyclerViewHolder holder = RecyclerViewHolder.create(item, context);

        holder.setText(11, null);
        assertEquals(View.GONE, title.getVisibility());
        // An empty string still counts as text and makes the view visible again.
        holder.setText(11, "");
        assertEquals(View.VISIBLE, title.getVisibility());
        holder.setText(11, "Hello").setVisibility2(11, View.INVISIBLE);
        assertEquals("Hello", title.getText().toString());
        assertEquals(View.INVISIBLE, title.getVisibility());
        // With the title removed, a fresh lookup in the item would miss it, so getting the same
        // view back shows the holder kept it from the earlier setText calls.
        item.removeView(title);
        assertSame(title, holder.getView(11));
    }
}
