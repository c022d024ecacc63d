/*
 * Exercises the sub-item list and expanded flag of ExpandableItem through Row, which adds nothing
 * and only fixes the element type to String.
 */
package app.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class ExpandableItemTest {

    private static class Row extends ExpandableItem<String> {
    }

    @Test
    public void subItemsAreAddedFoundAndRemoved() {
        Row row = new Row();
        assertFalse(row.hasSubItems());
        assertNull(row.getSubItem(0));
        assertEquals(-1, row.indexOfSubItem("a"));
        row.appendSubItem("a");
        row.appendSubItem("c");
        // Inserting at 1 puts b between the two appended items, giving a, b, c.
        row.insertSubItem(1, "b");
        assertEquals(Arrays.asList("a", "b", "c"), row.getSubItems());
        assertEquals(2, row.indexOfSubItem("c"));
        assertTrue(row.hasSubItem("b"));
        assertTrue(row.removeSubItem("b"));
        // After b is removed the list is a, c, so index 0 drops a and c remains.
        assertTrue(row.removeSubItemAt(0));
        assertEquals(Arrays.asList("c"), row.getSubItems());
        row.setExpanded(true);
        assertTrue(row.isExpanded());
    }

    @Test
    public void positionsOutOfRangeAppendOrAreRefused() {
        Row row = new Row();
        // Index 5 on an empty list, then -1 with one item and 7 with two, are all out of range and
        // append instead of failing.
        row.insertSubItem(5, "a");
        row.insertSubItem(-1, "b");
        row.insertSubItem(7, "c");
        assertEquals(Arrays.asList("a", "b", "c"), row.getSubItems());
        assertNull(row.getSubItem(3));
        assertFalse(row.removeSubItemAt(3));
        assertFalse(row.removeSubItemAt(-1));
        assertFalse(new Row().removeSubItem("a"));
    }
}
