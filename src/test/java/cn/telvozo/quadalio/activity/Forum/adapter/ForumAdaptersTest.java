/*
 * Tests the forum's option pickers, classification list, image slot adapter, post block editor and
 * explosion effect inside a bare Robolectric activity. Each test builds an adapter and hosts it in
 * a RecyclerView through list(). It then uses row() to run the main looper until rows are bound,
 * taps child views, and checks entity flags, visibility, colours, toasts, listener callbacks and
 * bus events. An Events instance is registered on the app bus before every test and unregistered
 * after, so each test sees only the event types posted during its own run. The image test also
 * starts a fake AppServer with a signed-in user and tears them down in a finally block.
 */
package cn.telvozo.quadalio.activity.Forum.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.upload.UploadTaskSet;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.explosion.ExplosionField;
import cn.telvozo.quadalio.newforum.entity.NewAddImgTextEntity;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.forum.MultiLevelEntity;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.TypesBean;
import event.BusEvent;
import android.widget.GridView;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import testsupport.MediaStoreFiles;
import testsupport.Screens;
import testsupport.SignedIn;

/** The forum's pickers and the post editor's lists, each shown in a list on a screen and tapped. */
@RunWith(RobolectricTestRunner.class)
public class ForumAdaptersTest {

    /** Hears the editor's events on the app's bus. */
    public static class Events {
        /**
         * Event type strings in the order they arrive; a fresh Events is made for every test, so
         * the list starts empty each time.
         */
        public final List<String> types = new ArrayList<>();

        /**
         * Called for each BusEvent posted while this instance is registered; only the type string
         * is kept for later assertions.
         */
        public void onEvent(BusEvent event) {
            types.add(event.type);
        }
    }

    private Activity page;
    private Events events;

    @Before
    public void setUp() {
        // setup() takes the activity through its start-up lifecycle, so views given to
        // setContentView are attached and can be laid out.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        events = new Events();
        // Registered before any adapter is built so events posted during construction or binding
        // are captured; tearDown unregisters this same instance.
        MyApplication.getBus().register(events);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(events);
    }

    /**
     * The list becomes the page's whole content; its rows are not bound until the main looper
     * runs, which row() does.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        page.setContentView(list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Idling the main looper for 100 ms lets pending layout and posted work run, so the holder
        // exists; a position that is not laid out gives a null holder and this line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MultiLevelEntity option(String text, MultiLevelEntity... children) {
        MultiLevelEntity entity = new MultiLevelEntity();
        entity.setContent(text);
        // With no children the list is null rather than empty, so a leaf option carries no
        // children list at all.
        entity.setChildren(children.length == 0 ? null : Arrays.asList(children));
        return entity;
    }

    @Test
    public void severalOptionsArePickedUpToTheMaximum() {
        // Three options with a limit of 2: taps on rows 0 and 1 select them, a tap on row 2 is
        // refused with a toast, and a second tap on row 0 unticks it.
        List<MultiLevelEntity> options = Arrays.asList(option("篮球"), option("足球"), option("游泳"));
        RecyclerView list = list(new MultipleSelectAdapter(page, options, 2));
        row(list, 0).findViewById(R.id.ll_select_content).performClick();
        row(list, 1).findViewById(R.id.ll_select_content).performClick();
        assertTrue(options.get(0).isSelect() && options.get(1).isSelect());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_select).getVisibility());
        // A third is refused at the limit, but a ticked one can still be unticked.
        row(list, 2).findViewById(R.id.ll_select_content).performClick();
        assertFalse(options.get(2).isSelect());
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.ll_select_content).performClick();
        assertFalse(options.get(0).isSelect());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_select).getVisibility());
        // Two selections plus one untick give three events; the refused third tap posts none.
        assertEquals(Arrays.asList("mu_select", "mu_select", "mu_select"), events.types);
    }

    @Test
    public void aLevelOfThePickerShowsWhichOptionsGoDeeper() {
        List<MultiLevelEntity> options = Arrays.asList(option("江苏", option("南京")), option("上海"));
        MultiLevelSelectAdapter adapter = new MultiLevelSelectAdapter(page, options);
        // A one-element array lets the lambda record the tapped position.
        int[] tapped = {-1};
        adapter.setListener((view, position) -> tapped[0] = position);
        RecyclerView list = list(adapter);
        TextView province = row(list, 0).findViewById(R.id.tv_content);
        assertEquals("江苏", province.getText().toString());
        // Index 2 of the compound drawables is the end (right-hand) drawable; only the option with
        // children shows one.
        assertNotNull(province.getCompoundDrawables()[2]);
        assertNull(((TextView) row(list, 1).findViewById(R.id.tv_content)).getCompoundDrawables()[2]);
        row(list, 1).findViewById(R.id.ll_select_content).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void theChosenClassificationIsMarked() {
        TypesBean news = new TypesBean();
        news.setTypename("新闻");
        news.setSelect(true);
        TypesBean chat = new TypesBean();
        chat.setTypename("闲聊");
        ThemeClassifyAdapter adapter = new ThemeClassifyAdapter(page, Arrays.asList(news, chat));
        int[] tapped = {-1};
        adapter.setItemClickListener((view, position) -> tapped[0] = position);
        RecyclerView list = list(adapter);
        TextView first = row(list, 0).findViewById(R.id.ltv_theme);
        TextView second = row(list, 1).findViewById(R.id.ltv_theme);
        assertEquals("新闻", first.getText().toString());
        // The selected type is drawn in the theme's main colour and the unselected one in
        // label_unselected.
        assertEquals(ConfigHelper.getColorMainInt(page), first.getCurrentTextColor());
        assertEquals(page.getResources().getColor(R.color.label_unselected), second.getCurrentTextColor());
        second.performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void oneImageIsPickedFromTheAlbumAndCanBeRemoved() throws Exception {
        // The server and signed-in user are needed because picking an image uploads it; the
        // finally block stops the server whether or not an assertion fails.
        AppServer server = AppServer.start();
        try {
            SignedIn.user(server, "poster");
            MediaStoreFiles.install();
            app.config.AppConstants.initPaths();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // A 40x30 bitmap compressed to JPEG gives real image bytes for the media store entry.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            MediaStoreFiles.add(page, "post.jpg", jpeg.toByteArray(), 100);
            ImageSelectAdapter adapter = new ImageSelectAdapter(page, 1);
            FileEntity[] picked = {null};
            adapter.setListener(file -> picked[0] = file);
            RecyclerView list = list(adapter);
            // Before any pick the only slot is the add slot, which shows no delete icon.
            assertEquals(View.GONE, row(list, 0).findViewById(R.id.icon_pic_del).getVisibility());
            row(list, 0).findViewById(R.id.item_image).performClick();
            // Tapping the empty slot starts the album screen; nextStarted waits up to 5000 ms for
            // it.
            NewPhotoActivity album = Screens.open(Screens.nextStarted(page, 5000));
            GridView grid = album.findViewById(R.id.gv_new_photo);
            grid.performItemClick(null, 1, 1); // after the camera cell
            album.findViewById(R.id.tv_new_photo_finish).performClick();
            // The upload finishes asynchronously, so the test waits up to 20 s for the listener to
            // receive the file.
            Screens.waitFor(() -> picked[0] != null, 20000);
            // The picture went up to the storage for the forum, and the slot shows it.
            assertTrue(server.state.files.containsKey(picked[0].getUrlKey()));
            assertEquals(picked[0].getPath(), adapter.imagePaths.get(0));
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.icon_pic_del).getVisibility());
            row(list, 0).findViewById(R.id.icon_pic_del).performClick();
            // Removing the only picture leaves just the "ADD" placeholder in imagePaths.
            assertEquals(Arrays.asList("ADD"), adapter.imagePaths);
        } finally {
            PictureSelector.create();
            account.UserSession.getInstance().clear();
            server.stop();
        }
    }

    @Test
    public void aPostIsWrittenAsTextAndImageBlocks() {
        FrameLayout root = new FrameLayout(page);
        page.setContentView(root);
        List<FileEntity> removed = new ArrayList<>();
        // A dynamic proxy stands in for the upload set: it records the FileEntity passed to
        // removeUploadTask and returns null from every call.
        UploadTaskSet uploads = (UploadTaskSet) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UploadTaskSet.class}, (proxy, method, args) -> {
                    if (method.getName().equals("removeUploadTask")) {
                        removed.add((FileEntity) args[0]);
                    }
                    return null;
                });
        NewAddImgTextEntity first = new NewAddImgTextEntity();
        first.setHintName("说点什么");
        for (String path : new String[]{"/sdcard/a.png", "/sdcard/b.png"}) {
            FileEntity file = new FileEntity();
            file.setPath(path);
            first.getImagePath().add(file);
        }
        List<NewAddImgTextEntity> blocks = new ArrayList<>(Arrays.asList(first));
        NewAddImgTextAdapter adapter = new NewAddImgTextAdapter(page, blocks, uploads, true, true, null);
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        root.addView(list, 0);
        EditText text = row(list, 0).findViewById(R.id.tv_input_content);
        assertEquals("说点什么", text.getHint().toString());
        // With only one block on the page, its delete control stays hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_delete).getVisibility());
        text.setText("今天天气");
        // Text typed into the block is written back to its entity.
        assertEquals("今天天气", first.getInputContent());
        // Typing "@" opens the contact picker.
        text.getText().append("@");
        // Appending "@" to the text starts the contact selection screen.
        assertEquals("cn.telvozo.quadalio.activity.My.SelectContactsActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A second, empty block can be deleted.
        adapter.addItem(new NewAddImgTextEntity());
        View second = row(list, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_delete).getVisibility());
        second.findViewById(R.id.ll_delete).performClick();
        // Idling for a full second lets the delete finish before the block count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, blocks.size());
        // Deleting a picture drops its upload (its explosion is the next test's).
        RecyclerView strip = row(list, 0).findViewById(R.id.rv_image);
        // The inner image strip is measured and laid out by hand at 480x200 so its first image
        // holder is created and can be tapped.
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 200);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // Deleting the first of the two images hands its FileEntity to removeUploadTask and leaves
        // one image in the block.
        assertEquals("/sdcard/a.png", removed.get(0).getPath());
        assertEquals(1, first.getImagePath().size());
        entity.ImageEntity image = new entity.ImageEntity();
        image.setId(42);
        // getImageIds returns the ids of the given images in order, here a single 42.
        assertEquals(42, adapter.getImageIds(Arrays.asList(image))[0]);
    }

    @Test
    public void aTappedViewExplodesIntoParticlesThatFadeAway() {
        FrameLayout root = new FrameLayout(page);
        TextView label = new TextView(page);
        label.setText("再见");
        root.addView(label, new FrameLayout.LayoutParams(200, 80));
        page.setContentView(root);
        ExplosionField field = new ExplosionField(page);
        // The field attaches itself to a parent when it is constructed.
        assertTrue(field.getParent() != null);
        field.addClickListeners(root);
        // Idling lets the click listeners added to root take effect before the label is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        label.performClick();
        // One tap on one view starts exactly one explosion in particles.
        assertEquals(1, field.particles.size());
        // draw returns true while that explosion is still animating.
        assertTrue(field.particles.get(0).draw(new android.graphics.Canvas()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(field.particles.isEmpty());
        // After 2 s the finished explosion has been removed and the label's alpha is back at 1.
        assertEquals(1f, label.getAlpha(), 0.01f);
    }
}
