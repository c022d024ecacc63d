/*
 * Turns on the list's fast-scroll thumb at construction and maps a section index to a row through
 * the adapter when the adapter implements SectionIndexer.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A list with a letter index: its adapter is a SectionIndexer, and the fast-scroll thumb shows the
 * section letters; selectSection jumps to a letter's first row.
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFastScrollEnabled(true);
    }

    /** Scrolls to the first row of section (an index into the adapter's getSections()). */
    public void selectSection(int section) {
        ListAdapter adapter = getAdapter();
        // With any other adapter, or none, the call does nothing.
        if (adapter instanceof SectionIndexer) {
            // setSelection puts the row returned by getPositionForSection at the top of the list.
            setSelection(((SectionIndexer) adapter).getPositionForSection(section));
        }
    }
}
