/*
 * Lets the user edit a signature text and save it. init takes the starting text from a VIEW
 * intent's URI query parameter or from an intent extra, shows it in the edit box, and a text
 * watcher restyles the save button whenever the box differs from that starting value. Save
 * disables the button and sends the text through signatureApi. On a zero return code the text goes
 * into the session's user data and the read-history database, a refresh event is posted on the
 * application bus, and the screen closes; failures and other codes re-enable the button.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import userevent.UserInfoRefreshEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.SimpleReplyEntity;
import cn.telvozo.quadalio.util.IntentExtras;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.ResultUploadAvatarEntity;
import com.cyrofen.base.util.ApiRequest;
import com.cyrofen.skinlibrary.resource.ResourcesHelper;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;

import database.ReadHistoryDb;

import account.UserSession;

import retrofit2.Call;

public class SignatureActivity extends BaseActivity {

    /**
     * One key serves both sources: the query parameter name on a VIEW URI and the intent extra
     * name.
     */
    public static final String SIGNATURE_TAG = "signature";
    /**
     * Text the screen opened with; afterTextChanged compares the box against it, so init keeps it
     * non-null.
     */
    public String signatureText = "";

    @BindView(R.id.edit_signature)
    EditText edit_signature;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Created in init; submitSignature relies on it existing before the first save click.
     */
    public ApiRequest<SimpleReplyEntity> signatureApi;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks up edit_signature
        // and btn_save in the content view and requires both.
        setContentView(R.layout.activity_signature);
        setSlideBack();
        ButterKnife.bind(this);
        // Any exception while reading the intent is swallowed, leaving whatever was read so far
        // for the emptiness check below.
        try {
            // Opened from a link, the text comes from the URI's query, so a URI ending in
            // ?signature=hi yields "hi"; any other launch reads the extra.
            if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    signatureText = uri.getQueryParameter(SIGNATURE_TAG);
                }
            } else {
                signatureText = IntentExtras.getStringExtra(getIntent(), SIGNATURE_TAG);
            }
        } catch (Exception e) {
        }

        // Normalises an empty result to "" before it is shown and later compared.
        if (StringUtils.isEmpty(signatureText)) {
            signatureText = "";
        }

        edit_signature.setText(signatureText);

        signatureApi = new ApiRequest<>(0);

        // The button starts in its send style only when there is starting text; otherwise it keeps
        // the layout's own look until the text changes.
        if (!StringUtils.isEmpty(signatureText)) {
            btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
            // This call replaces the background just set from the resource, so the skinned
            // drawable is what actually shows.
            btn_save.setBackground(ResourcesHelper.getSkinDrawableByAppResId(mContext, R.drawable.shape_can_send_btn));
            btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // The watcher is attached after setText, so filling the box in init does not run it.
        initListener();
    }

    private void initListener() {
        edit_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Only the look changes; the button stays clickable either way. Example: starting
                // text "hi", typing "hi!" gives the send style, and deleting back to "hi" returns
                // the grey style, as does clearing the box when the start was not empty.
                if (signatureText.equals(str)) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    btn_save.setBackground(ResourcesHelper.getSkinDrawableByAppResId(mContext, R.drawable.shape_can_send_btn));
                    btn_save.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.btn_save, R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Blocks repeat taps while the request is pending; onFail and onOtherRet turn it
                // back on.
                btn_save.setClickable(false);
                submitSignature();
                break;
            case R.id.rl_finish:
                finish();
                break;
        }

    }

    public final void submitSignature() {
        // Captured as a final String so the callback can write exactly the text that was sent.
        final String signature = "" + edit_signature.getText().toString();
        signatureApi.request(3, signature, new ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> data) {
                // Only return code 0 is handled here; other codes reach onOtherRet.
                if (data.getRet() == 0) {
                    try {

                        // Updates the session's user object first, then persists it, then posts
                        // the event, so listeners reacting to the event can read the new sign.
                        UserDataEntity userDataEntityDb = UserSession.getInstance().getUserData();
                        userDataEntityDb.setSign(signature);
                        ReadHistoryDb.getInstance().update(userDataEntityDb);
                        MyApplication.getBus().post(new UserInfoRefreshEvent(0));

                        Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                        // Closes only after the local update completes; an exception in this block
                        // is swallowed and leaves the screen open.
                        finish();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int errorType) {
                // A failed request makes saving possible again without leaving the screen.
                btn_save.setClickable(true);
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> data, int ret) {
                // The server's text for the unexpected code is shown, and the user may retry.
                btn_save.setClickable(true);
                Toast.makeText(mContext, "" + data.getText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
