/*
 * Shows the credential images as a static list. The paths come from BaseSettingUtils and feed an
 * ImageAdapter. Tapping an image opens a full-screen viewer through ImageClickListener, which
 * reads imagePaths back from this activity.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.ActivityLauncher;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.qfui.recycleview.PullRefreshRecycleView;

import listener.SingleClickListener;

import java.util.List;

public class CredentialsImageActivity extends BaseActivity {

    public PullRefreshRecycleView recyclerView;
    /**
     * Public because ImageClickListener reads it through the adapter to build the viewer list. It
     * is filled before the adapter is created.
     */
    public List<String> imagePaths;

    public static void naveToActivity(Context context) {
        ActivityLauncher.start(context,CredentialsImageActivity.class);
    }
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credentials_image);
        ImageView ivBack = findViewById(R.id.iv_back);
        imagePaths = BaseSettingUtils.getInstance().getCredentialImages();
        recyclerView = findViewById(R.id.recyclerView);
        ivBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("相关许可证");
        // Refresh and load-more are both off, so the list shows exactly what getCredentialImages
        // returned.
        recyclerView.setRefreshEnabled(false).setLoadMoreEnabled(false).setAdapter(new ImageAdapter(this, R.layout.item_image_for_renzhegn,imagePaths));
        recyclerView.setmPageSize(999);
    }

    @Override
    public void setAppTheme() {
    }
}
