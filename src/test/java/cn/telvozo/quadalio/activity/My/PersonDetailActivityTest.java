/*
 * Opens the signed-in user's info page against the in-process server and checks what it shows and
 * where each row leads. setUp seeds bob's phone, signature and birthday and registers the test on
 * the app bus, so that BasicInfoSaveEvents posted by the page are collected. tearDown closes the
 * screens before unregistering and clearing the session. Dialog choices and row taps go through
 * Pages.tap, and started reports either the explicit screen a tap opened or, for link intents,
 * their data.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.identification.IdentificationInfoActivity;
import cn.telvozo.quadalio.activity.My.wallet.MyShippingAddressActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import com.alibaba.fastjson.JSONObject;
import app.config.AppConstants;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;
import event.BasicInfoSaveEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.ProfileRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The signed-in user's personal info page, as the router opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest {

    private AppServer server;
    private JSONObject me;
    /**
     * Filled by onEvent while the test is registered on the bus, and read after the page is left.
     */
    private final List<BasicInfoSaveEvent> saved = new ArrayList<>();

    public void onEvent(BasicInfoSaveEvent event) {
        saved.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = SignedIn.user(server, "bob");
        me.put("phone", "13800138000");
        me.put("sign", "my sign");
        me.put("birthday", "1990/01/02");
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() {
        Pages.closeAll();
        MyApplication.getBus().unregister(this);
        UserSession.getInstance().clear();
        server.stop();
    }

    private PersonDetailActivity open() throws Exception {
        PersonDetailActivity page = Pages.open(new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class));
        // Both texts come from server data, so seeing them means the page has finished loading.
        Screens.waitFor(() -> texts(page).contains("未认证") && texts(page).contains("my sign"), 10000);
        return page;
    }

    @Test
    public void aUserWhoNeverSetABirthdaySeesTheirNameSignatureAndThePhonePrompt() throws Exception {
        // Signing in dora makes the page show her instead of bob, and she has none of bob's seeded
        // phone or birthday.
        SignedIn.user(server, "dora").put("sign", "海边的风");
        PersonDetailActivity page = Pages.open(new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class));
        Screens.waitFor(() -> texts(page).contains("海边的风"), 10000);
        assertTrue(texts(page).contains("dora"));
        // Without a bound phone, the phone row shows this prompt.
        assertTrue(texts(page).contains("安全等级低马上绑定手机"));
    }

    private static List<String> texts(PersonDetailActivity page) {
        return Screens.texts(page.getWindow().getDecorView());
    }

    private static void tapInDialog(String text) {
        // The row is searched by its text in the latest dialog's window, and a missing row fails
        // with that text as the message.
        View row = Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, row);
        Pages.tap(row);
    }

    private static String started(PersonDetailActivity page, int clicked) {
        Pages.tap(page.findViewById(clicked));
        Intent next = shadowOf(page).getNextStartedActivity();
        // Link intents carry no component, so their data string is returned instead; the level
        // row, for example, yields a url ending in its page path.
        return next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void loadsTheUsersInfoAndProfileState() throws Exception {
        PersonDetailActivity page = open();
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.contains("bob"));
        // 13800138000 is shown masked as 138****8000, and 1990/01/02 is shown as 1990-01-02.
        assertTrue(texts.contains("138****8000"));
        assertTrue(texts.contains("1990-01-02"));
        assertTrue(texts.contains("LV1"));
        assertTrue(texts.contains("资料完成度60%"));
        assertTrue(texts.contains("去认证"));
        assertEquals("完善资料，遇见有缘人", ((TextView) page.findViewById(R.id.btn_next)).getText().toString());
    }

    @Test
    public void changesTheAvatarWithAPictureFromTheAlbum() throws Exception {
        PersonDetailActivity page = open();
        Pages.tap(page.findViewById(R.id.avatar_view));
        tapInDialog("从手机相册选择");
        Intent picker = Screens.nextStarted(page, 5000);
        // Only the intent is checked; the album screen is not opened, and the selection is fed to
        // PictureSelector below.
        assertEquals(NewPhotoActivity.class.getName(), picker.getComponent().getClassName());

        // The album picks a picture of the phone's gallery.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileEntity entity = new FileEntity();
        entity.setPath(picture.getPath());
        entity.setType(0);
        AppConstants.initPaths(); // the app's folders, made once the user agreed to the privacy policy
        PictureSelector.getInstance().selectedFiles.add(entity);
        // Preparing the selection leads the page to upload the picture and set it as the avatar.
        PictureSelector.getInstance().prepareFiles();

        // The toast marks the end of the upload; the avatar is then a server file url whose key
        // the server stored.
        Screens.waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        String avatar = me.getString("avatar");
        assertTrue(avatar, avatar.startsWith(AppServer.url("files/")));
        assertTrue(server.state.files.containsKey(avatar.substring(AppServer.url("files/").length())));
    }

    @Test
    public void changesTheGenderUnlessInDating() throws Exception {
        PersonDetailActivity page = open();
        Pages.tap(page.findViewById(R.id.gender_view));
        tapInDialog("女");
        Screens.waitFor(() -> "女".equals(((TextView) page.findViewById(R.id.tv_gender)).getText().toString()), 10000);
        // Choosing 女 stores gender 2 both on the server and in the session's user data.
        assertEquals(2, me.getIntValue("gender"));
        assertEquals(2, UserSession.getInstance().getUserDataEntity().getGender());

        // With joinMeetStatus 1 the gender is not changed directly; the dialog instead offers the
        // dating profile editor, which opens with type 1.
        page.joinMeetStatus = 1;
        Pages.tap(page.findViewById(R.id.gender_view));
        tapInDialog("前往");
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(EditPersonInfoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("type", 0));
    }

    @Test
    public void theRowsOpenTheirScreens() throws Exception {
        // A next step of type 1 turns btn_next into the certification button.
        server.area(ProfileRoutes.class).nextStep = JSONObject.parseObject("{\"type\":1,\"txt\":\"去企业认证\"}");
        PersonDetailActivity page = open();
        assertEquals(BirthdaySetActivity.class.getName(), started(page, R.id.birthday_view));
        Pages.tap(page.findViewById(R.id.signature_view));
        Intent signature = shadowOf(page).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), signature.getComponent().getClassName());
        // The signature editor is given the current sign.
        assertEquals("my sign", signature.getStringExtra("signature"));
        assertEquals(VerifyBindPhoneActivity.class.getName(), started(page, R.id.phone_view));
        assertEquals(MyShippingAddressActivity.class.getName(), started(page, R.id.rl_address));
        assertEquals(IdentificationInfoActivity.class.getName(), started(page, R.id.auth_view));
        // The level row opens a link rather than a screen, so started returns its data.
        assertTrue(started(page, R.id.level_view).endsWith("store-view/tribe/gradeList"));

        // The next step (type 1) is the enterprise certification centre, by its in-app link.
        Screens.waitFor(() -> texts(page).contains("去企业认证"), 10000);
        Thread.sleep(600); // the level row and this button share one guard against double taps
        Pages.tap(page.findViewById(R.id.btn_next));
        Intent centre = shadowOf(page).getNextStartedActivity();
        assertEquals(AuthApplyListActivity.class.getName(), centre.getComponent().getClassName());
        // Type 1 leads to the auth centre link with type=3.
        assertEquals(Uri.parse("quadalio://authcenter?type=3"), centre.getData());

        page.onBackPressed();
        // Leaving the page posts one BasicInfoSaveEvent of type 18 carrying the sign shown on the
        // page, and the page finishes.
        assertEquals(18, saved.get(0).type);
        assertEquals("my sign", saved.get(0).basicInfo.getSign());
        assertTrue(page.isFinishing());
    }
}
