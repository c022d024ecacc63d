/*
 * Shows the simple page layout with a fixed title and uses the topicId extra, turned to text
 * whatever type it was put in as, as the body. Tapping the back image finishes the screen.
 */
package cn.telvozo.quadalio.activity.Pai;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * People taking part in a topic (extra topicId), shown as a plain page.
 */
public class PaiParticipateListActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.media_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("话题参与者");
        // With no extras at all or no topicId, the body is left empty rather than showing the text
        // "null".
        Object topicId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("topicId");
        ((TextView) findViewById(R.id.tv_simple_content)).setText(topicId == null ? "" : String.valueOf(topicId));
        findViewById(R.id.iv_simple_back).setOnClickListener(v -> finish());
    }

    @Override
    public void setAppTheme() {
    }
}
