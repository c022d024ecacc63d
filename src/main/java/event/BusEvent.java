/*
 * Only what is set by the constructor; type, flag, position, editText and holder are public and
 * filled in after construction by whoever posts the event.
 */
package event;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A general event of the post editor, told apart by type ("mu_select", "TYPE_FIRST_ITEM",
 * "type_focus", "type_hide_emoji"); the other fields carry what that type needs.
 */
public class BusEvent {
    public int what;
    public String type;
    public boolean flag;
    public int position;
    public EditText editText;
    public RecyclerView.ViewHolder holder;

    public BusEvent(int what) {
        this.what = what;
    }
}
