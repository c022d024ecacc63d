/*
 * Uses the simple page layout with a title and a content line, both taken from fixed resources.
 * The content is always the empty-address message, and the back icon finishes the activity.
 */
package cn.telvozo.quadalio.activity.My.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

/**
 * The user's shipping addresses. Loading them is not in reach here, so the page shows its empty state.
 */
public class MyShippingAddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same simple layout as the bound-phone page, so only the two texts and the back
        // action are set here.
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_title_simple)).setText(R.string.shipping_address_title);
        ((TextView) findViewById(R.id.tv_content_simple)).setText(R.string.shipping_address_empty);
        findViewById(R.id.iv_back_simple).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
