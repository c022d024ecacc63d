/*
 * Fills the generic simple page layout with this page's title and empty-state text, and makes its
 * back icon finish the activity.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

/**
 * The enterprise chat entry of the personal info page. Its conversations are not in reach here, so the page shows its empty state.
 */
public class CompanyChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared simple layout has title, content and back views, which the lines below fill
        // in from string resources.
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_title_simple)).setText(R.string.company_chat_title);
        ((TextView) findViewById(R.id.tv_content_simple)).setText(R.string.company_chat_empty);
        findViewById(R.id.iv_back_simple).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
