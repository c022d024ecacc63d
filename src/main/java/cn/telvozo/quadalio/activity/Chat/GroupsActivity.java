package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * The chat group list (opened from a topic page's full-group dialog), shown as a plain page.
 */
public class GroupsActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.media_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("群聊");
        findViewById(R.id.iv_simple_back).setOnClickListener(v -> finish());
    }

    @Override
    public void setAppTheme() {
    }
}
