/*
 * Keeps every collected position in one JSON list under a settings key. add reads the whole list,
 * appends the new record and writes it all back; both methods are synchronized, so two adds in the
 * process cannot lose each other's record.
 */
package location;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

/**
 * The positions the app has collected (the privacy page lists them): each time a position is
 * obtained it is kept with its time, oldest first, in the app's settings.
 */
public final class LocationRecordStore {

    private static final String KEY = "location_records";

    private LocationRecordStore() {
    }

    /** One collected position. */
    public static class Record {
        public long time;
        public double latitude;
        public double longitude;
    }

    public static synchronized List<Record> getRecords() {
        String json = PreferenceManager.getInstance().getString(KEY, null);
        // A missing key, or text that fastjson parses to null, gives an empty list instead of
        // null.
        List<Record> records = json == null ? null : JSON.parseArray(json, Record.class);
        return records == null ? new ArrayList<Record>() : records;
    }

    /** Keeps a position collected now. */
    public static synchronized void add(double latitude, double longitude) {
        Record record = new Record();
        // Wall-clock milliseconds since the epoch.
        record.time = System.currentTimeMillis();
        record.latitude = latitude;
        record.longitude = longitude;
        List<Record> records = getRecords();
        records.add(record);
        PreferenceManager.getInstance().putString(KEY, JSON.toJSONString(records));
    }
}
