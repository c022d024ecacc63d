/*
 * Exercises ThirdPartyLoginUtils binding a third-party identity to the signed-in user bob against
 * LoginSupport's fake server. UMShareAPI.setTestIdentity supplies what a platform's authorisation
 * returns. The shared callback stores either "bound <type> <openId>" or the failure message in
 * result. Each test polls result because the bind finishes asynchronously. The server's bindings
 * map, keyed "platform|id", and its call log show what reached the backend.
 */
package cn.telvozo.quadalio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import cn.telvozo.quadalio.activity.login.BindExceptionActivity;
import cn.telvozo.quadalio.entity.login.v5_0.BindInfoEntity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.LoginSupport;
import testsupport.Screens;

/** Binding QQ, WeChat or Weibo to the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginUtilsTest {

    private LoginSupport screens;
    private JSONObject bob;
    private Activity host;
    private String result;

    /**
     * JUnit builds a new instance for each test, so result starts as null in every test. Only a
     * test that reuses the callback has to reset it.
     */
    private final ThirdPartyLoginUtils.ThirdLoginCallback callback = new ThirdPartyLoginUtils.ThirdLoginCallback() {
        @Override
        public void onSuccess(String type, String unionId, String openId) {
            result = "bound " + type + " " + openId;
        }

        @Override
        public void onFailure(String msg) {
            result = msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        screens = new LoginSupport();
        bob = screens.user("bob", "pw", null);
        screens.signIn(bob);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        screens.finish();
    }

    /**
     * Registers a test identity for the platform, with the given uid and a fixed name. The second
     * test registers none for Weibo and expects the cancel message.
     */
    private static void identity(SHARE_MEDIA platform, String uid) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", "someone");
        UMShareAPI.setTestIdentity(platform, data);
    }

    @Test
    public void aFreeIdentityIsBoundToTheSignedInAccount() {
        identity(SHARE_MEDIA.QQ, "qq-2");
        ThirdPartyLoginUtils.bindQq(host, callback);
        Screens.waitFor(() -> result != null, 5000);
        assertEquals("bound qq qq-2", result);
        // The new binding belongs to bob, the signed-in user, not to any other account.
        assertEquals(bob.getInteger("user_id"), screens.area.bindings.get("qq|qq-2").getInteger("user_id"));
        // The third-bind request was sent with bindType "0".
        assertEquals("0", screens.lastCall("user/third-bind").get("bindType"));
    }

    @Test
    public void aWebPageResultIsBoundAsWeiboAndACancelSaysSo() {
        Webview_ThirdWebLoginEvent event = new Webview_ThirdWebLoginEvent();
        event.setFromType("from_acc_set");
        event.setPlatname(SHARE_MEDIA.SINA);
        event.setThirdLoginOpenId("wb-3");
        event.setThirdLoginUnionId("");
        // A result arriving from the account-settings web flow, with open id wb-3 and an empty
        // union id, is bound directly, and SINA is reported as type weibo.
        ThirdPartyLoginUtils.handleWebLoginEvent(event, callback);
        Screens.waitFor(() -> result != null, 5000);
        assertEquals("bound weibo wb-3", result);
        assertEquals(bob.getInteger("user_id"), screens.area.bindings.get("weibo|wb-3").getInteger("user_id"));

        // Cleared so that the wait below only sees the outcome of the Weibo bind.
        result = null;
        ThirdPartyLoginUtils.bindWeibo(host, callback);
        Screens.waitFor(() -> result != null, 5000);
        assertEquals("授权操作已取消", result);
    }

    @Test
    public void aRefusedBindingCheckIsReportedWithTheServersText() {
        // Clearing the server's tokens makes the server reject bob's requests. The callback then
        // gets the server's text "请先登录" as it stands.
        screens.server.state.tokens.clear();
        identity(SHARE_MEDIA.QQ, "qq-4");
        ThirdPartyLoginUtils.bindQq(host, callback);
        Screens.waitFor(() -> result != null, 5000);
        assertEquals("请先登录", result);
    }

    @Test
    public void anIdentityBoundElsewhereOpensTheConflictScreen() {
        JSONObject alice = screens.user("alice", "pw1", null);
        // alice already holds qq-1, so binding it for bob opens BindExceptionActivity with the
        // owner's BindInfoEntity. The callback stays silent and third-bind is never called.
        screens.bind(alice, "qq", "qq-1", "");
        identity(SHARE_MEDIA.QQ, "qq-1");
        ThirdPartyLoginUtils.bindQq(host, callback);
        Intent conflict = Screens.nextStarted(host, 5000);
        assertEquals(BindExceptionActivity.class.getName(), conflict.getComponent().getClassName());
        BindInfoEntity info = (BindInfoEntity) conflict.getSerializableExtra("beanData");
        assertEquals((int) alice.getInteger("user_id"), info.getUser_id());
        assertEquals("qq", info.getThirdPartyType());
        assertEquals("qq-1", info.getOpenId());
        assertTrue(result == null && screens.calls("user/third-bind") == 0);
    }
}
