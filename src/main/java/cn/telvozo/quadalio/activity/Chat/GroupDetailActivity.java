/*
 * Shows the plain layout with a back toolbar whose title carries the member count, taken from a
 * lazily created list.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A chat group's details (extra "gid"). The page itself is not in the app yet: it opens with its
 * title and goes back. Its member list starts empty, from GroupDetailSupplier.
 */
public class GroupDetailActivity extends BaseActivity {

    /**
     * kotlin Lazy creates the list on the first getValue, which happens in init.
     */
    @SuppressWarnings("unchecked")
    private final Lazy<List<Object>> members = LazyKt.lazy(new GroupDetailSupplier());

    /** The group's member list before it is loaded: empty. */
    public static Object provideValue() {
        // Returns a new empty list on every call.
        return new ArrayList<Object>();
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        // The count is appended in parentheses, so an empty list gives the title followed by
        // "(0)".
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens),
                getString(R.string.title_group_detail) + "(" + members.getValue().size() + ")");
        setSlideBack();
    }
}
