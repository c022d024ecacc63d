/*
 * Checks the two helpers against each other and against known values: MapBuilder.of gives a map
 * holding exactly the one key and value passed, and MapBuilder.create with the same arguments
 * gives an equal map.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import org.junit.Test;

/** The one-entry request map and the current-time text, by the names their callers use. */
public class MapBuilderTest {

    @Test
    public void aMapOfOneFieldAndTheTimeNowInAGivenPattern() {
        HashMap map = MapBuilder.of("phone", "13800000000");
        assertEquals(1, map.size());
        assertEquals("13800000000", map.get("phone"));
        assertEquals(map, MapBuilder.create("phone", "13800000000"));
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.US);
        // A year-only pattern makes the formatted current time comparable with Calendar, and
        // formatNow must agree with format.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), DateFormatter.format(year));
        assertEquals(DateFormatter.formatNow(year), DateFormatter.format(year));
    }
}
