/*
 * Feeds hand-built EmSyncMessage values through the six message converters and checks the
 * QfMessage each one produces, mostly by parsing its content back into JSON. Exactly one converter
 * must match each text, image, video, audio, location and GIF file message, and none may match
 * other files or unknown types. The tests pin how fields are renamed or derived: url to cover,
 * file_length to size, size.width and size.height to width and height, and addr to both name and
 * address.
 */
package sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.telvozo.quadalio.qfim.entity.EmSyncMessage;
import cn.telvozo.quadalio.qfim.sync.BaseMessageSync;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSyncTest {

    /**
     * All six converters are tried for every message, so the list order never decides which one
     * converts; convert below requires a single match.
     */
    private final List<BaseMessageSync> syncs = Arrays.asList(new TextMessageSync(), new ImageMessageSync(),
            new GifMessageSync(), new VideoMessageSync(), new AudioMessageSync(), new LocationMessageSync());

    /**
     * Every message gets the same id, sender, receiver and timestamp, so only the type and body
     * vary between tests.
     */
    private static EmSyncMessage message(String type, String body) {
        EmSyncMessage message = new EmSyncMessage();
        message.setMsgId("m1");
        message.setFrom("alice");
        message.setTo("bob");
        message.setTimestamp(1700000000000L);
        message.setType(type);
        message.setBody(JSON.parseObject(body));
        return message;
    }

    /** The one converter that takes the message, as the sync picks it. */
    private QfMessage convert(EmSyncMessage message) {
        // A second match trips the assertEquals(null, match). No match at all leaves match null,
        // and the final convert call throws NullPointerException.
        BaseMessageSync match = null;
        for (BaseMessageSync sync : syncs) {
            if (sync.isMatch(message)) {
                assertEquals(null, match);
                match = sync;
            }
        }
        return match.convert(message);
    }

    @Test
    public void textKeepsTheBaseMessage() {
        QfMessage message = convert(message("txt", "{\"msg\":\"hello\"}"));
        assertEquals("m1", message.getMsgId());
        assertEquals("alice", message.getFrom());
        assertEquals("bob", message.getTo());
        assertEquals(1700000000000L, message.getCreatedAt());
        assertEquals("hello", message.getContent());
    }

    @Test
    public void imageAndVideoTakeTheirSizeAndCover() {
        // The image body's url becomes cover, file_length becomes size and the nested size.width
        // becomes width, with is_gif false.
        JSONObject image = JSON.parseObject(convert(message("img",
                "{\"url\":\"http://i/1.jpg\",\"file_length\":300,\"size\":{\"width\":40,\"height\":30}}")).getContent());
        assertEquals("http://i/1.jpg", image.getString("cover"));
        assertEquals(40f, image.getFloatValue("width"), 0f);
        assertEquals(300L, (long) image.getLong("size"));
        assertFalse(image.getBooleanValue("is_gif"));

        JSONObject video = JSON.parseObject(convert(message("video",
                "{\"url\":\"http://v/1.mp4\",\"thumb\":\"http://v/1.jpg\",\"length\":12,\"file_length\":900,\"size\":{\"width\":640}}")).getContent());
        assertEquals("http://v/1.jpg", video.getString("cover"));
        // The video body has no size.height, so height comes out as 0.
        assertEquals(0f, video.getFloatValue("height"), 0f);
        assertEquals(12, video.getIntValue("length"));
        assertEquals("http://v/1.mp4", video.getString("url"));
    }

    @Test
    public void gifSizeComesFromTheFileNameInEitherCase() {
        // Both suffix cases must count as GIFs, with width 120 and height 80 read from the braces
        // in the file name.
        for (String name : new String[]{"{120, 80}.GIF", "{120, 80}.gif"}) {
            JSONObject gif = JSON.parseObject(convert(message("file",
                    "{\"filename\":\"" + name + "\",\"url\":\"http://g/1.gif\",\"file_length\":5}")).getContent());
            assertEquals(120f, gif.getFloatValue("width"), 0f);
            assertEquals(80f, gif.getFloatValue("height"), 0f);
            assertTrue(gif.getBooleanValue("is_gif"));
        }
        // When a dimension in the name is not a number, as with wide, both width and height come
        // out as 0 and the conversion still succeeds.
        JSONObject bad = JSON.parseObject(convert(message("file",
                "{\"filename\":\"{wide, 80}.gif\",\"url\":\"http://g/2.gif\"}")).getContent());
        assertEquals(0f, bad.getFloatValue("width"), 0f);
        assertEquals(0f, bad.getFloatValue("height"), 0f);
    }

    @Test
    public void otherFilesAndUnknownTypesMatchNoConverter() {
        for (EmSyncMessage message : new EmSyncMessage[]{message("file", "{\"filename\":\"a.pdf\"}"),
                message("cmd", "{}")}) {
            for (BaseMessageSync sync : syncs) {
                assertFalse(sync.isMatch(message));
            }
        }
    }

    @Test
    public void audioAndLocationKeepTheirFields() {
        JSONObject audio = JSON.parseObject(convert(message("audio",
                "{\"length\":7,\"file_length\":2048,\"url\":\"http://a/1.amr\"}")).getContent());
        assertEquals(7, audio.getIntValue("length"));
        assertEquals(2048L, (long) audio.getLong("size"));
        assertEquals(0, audio.getIntValue("download_status"));

        JSONObject location = JSON.parseObject(convert(message("loc",
                "{\"addr\":\"West Lake\",\"lng\":120.1,\"lat\":30.2}")).getContent());
        assertEquals("West Lake", location.getString("name"));
        assertEquals("West Lake", location.getString("address"));
        // The coordinates go in as JSON numbers but come out as the strings 120.1 and 30.2.
        assertEquals("120.1", location.get("lng"));
        assertEquals("30.2", location.get("lat"));
    }
}
