/*
 * Collects a forum thread into a ForumDraft and hands it off. init wires the type list, the block
 * list (backed by draft.blocks), the buttons and the bus, then loads the forum's publish config,
 * which adds the types and builds one section per classify field. Multi-level and picture answers
 * go into the draft as they are made; multiple-pick answers are read from the options' select
 * flags at send time. publish checks the input, collects the params, calls draft.publish and
 * closes the screen, while the draft carries on with the uploads and the post.
 */
package cn.telvozo.quadalio.activity.Forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.AiDeclarationItem;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.forum.ForumPublishConfig;
import com.cyrofen.base.entity.forum.MultiLevelEntity;
import com.cyrofen.base.entity.photo.FileEntity;
import com.wangjing.dbhelper.model.TypesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.adapter.ImageSelectAdapter;
import cn.telvozo.quadalio.activity.Forum.adapter.MultiLevelSelectAdapter;
import cn.telvozo.quadalio.activity.Forum.adapter.MultipleSelectAdapter;
import cn.telvozo.quadalio.activity.Forum.adapter.NewAddImgTextAdapter;
import cn.telvozo.quadalio.activity.Forum.adapter.ThemeClassifyAdapter;
import cn.telvozo.quadalio.activity.Forum.explosion.ExplosionField;
import cn.telvozo.quadalio.newforum.entity.NewAddImgTextEntity;
import cn.telvozo.quadalio.wedgit.DeclarationBarView;
import event.BusEvent;

/**
 * Writing a thread in forum fid (extra): its classification, title, text and picture blocks, the
 * forum's classify fields and a self-declaration, from the forum's editor settings on the server.
 * "发布" hands the thread to its draft, which uploads the pictures and posts it.
 */
public class ForumPublishActivity extends BaseActivity {

    private String fid;
    /**
     * Created along with the screen. Its blocks list is the same list the block adapter edits.
     */
    private final ForumDraft draft = new ForumDraft();
    private final List<TypesBean> types = new ArrayList<>();
    private ThemeClassifyAdapter typeAdapter;
    private NewAddImgTextAdapter blockAdapter;
    /**
     * The index of the block that last had focus, taken from "type_focus" events. It starts at 0,
     * the first block.
     */
    private int focusedBlock;
    private EditText titleView;
    private LinearLayout fieldsLayout;
    private DeclarationBarView declarationBar;
    /** The multiple-pick fields, by name, with the label that shows their picks. */
    private final Map<String, List<MultiLevelEntity>> multiples = new HashMap<>();
    /**
     * Labels for every field, by name. The labels of multiple-pick fields are rewritten after each
     * pick.
     */
    private final Map<String, TextView> labels = new HashMap<>();
    /**
     * Picture slots by field name, compared with the draft's pictures at send time.
     */
    private final Map<String, ImageSelectAdapter> pictureSlots = new HashMap<>();

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_publish);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_forum_publish), getString(R.string.screens_title_forum_publish));
        // Registered here and unregistered in onDestroy, so onEvent receives bus events only while
        // the screen exists.
        MyApplication.getBus().register(this);
        fid = getIntent().getStringExtra("fid");
        titleView = findViewById(R.id.et_forum_publish_title);
        fieldsLayout = findViewById(R.id.ll_forum_publish_fields);
        declarationBar = findViewById(R.id.declaration_forum_publish);

        RecyclerView typeList = findViewById(R.id.rv_forum_publish_types);
        typeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new ThemeClassifyAdapter(this, types);
        // Single choice: the tapped type is selected and every other type is cleared.
        typeAdapter.setItemClickListener((view, position) -> {
            for (int i = 0; i < types.size(); i++) {
                types.get(i).setSelect(i == position);
            }
            typeAdapter.notifyDataSetChanged();
        });
        typeList.setAdapter(typeAdapter);

        NewAddImgTextEntity first = new NewAddImgTextEntity();
        first.setHintName(getString(R.string.forum_say_something));
        // The editor always starts with one block, so focusedBlock 0 is valid from the start.
        draft.blocks.add(first);
        RecyclerView blockList = findViewById(R.id.rv_forum_publish_blocks);
        blockList.setLayoutManager(new LinearLayoutManager(this));
        blockAdapter = new NewAddImgTextAdapter(this, draft.blocks, draft, true, true, new ExplosionField(this));
        blockList.setAdapter(blockAdapter);
        findViewById(R.id.tv_forum_publish_add_block).setOnClickListener(v -> blockAdapter.addItem(new NewAddImgTextEntity()));
        findViewById(R.id.tv_forum_publish_add_photo).setOnClickListener(v -> addPhotos());
        findViewById(R.id.tv_forum_publish_send).setOnClickListener(v -> publish());

        declarationBar.requestData(this);
        // On success, the types are added and one field section is built per field, in the order
        // the server sends them.
        ApiClient.getInstance().create(ForumService.class).getPublishConfig(fid).enqueue(new ApiCallback<BaseEntity<ForumPublishConfig>>() {
            @Override
            public void onSuc(BaseEntity<ForumPublishConfig> body) {
                if (body.getData().getTypes() != null) {
                    types.addAll(body.getData().getTypes());
                    typeAdapter.notifyDataSetChanged();
                }
                if (body.getData().getFields() != null) {
                    for (ForumPublishConfig.ClassifyField field : body.getData().getFields()) {
                        addField(field);
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ForumPublishConfig> body, int ret) {
                Toast.makeText(mContext, body.getText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Pictures from the album go into the block being written, and into the draft's uploads. */
    private void addPhotos() {
        PictureSelector.create().setType(0).setMaxCount(9).forResult(files -> {
            // The index is clamped to the last block. Example: with focusedBlock 3 but only two
            // blocks, the photos go to block 1.
            int block = Math.min(focusedBlock, draft.blocks.size() - 1);
            for (FileEntity file : files) {
                draft.blocks.get(block).getImagePath().add(file);
                // Each picture is also registered with the draft, which turns it into an upload
                // task.
                draft.addEveryUploadFileTask(file);
            }
            blockAdapter.refreshItem(block);
        });
    }

    private void addField(ForumPublishConfig.ClassifyField field) {
        View section = LayoutInflater.from(this).inflate(R.layout.item_forum_publish_field, fieldsLayout, false);
        TextView label = section.findViewById(R.id.tv_forum_field_name);
        label.setText(field.getName());
        labels.put(field.getName(), label);
        RecyclerView options = section.findViewById(R.id.rv_forum_field_options);
        // Kind 3 lays out its options in a horizontal list; every other kind uses a vertical list.
        options.setLayoutManager(new LinearLayoutManager(this, field.getKind() == 3 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        if (field.getKind() == 1) {
            // One level at a time: an option with children opens them; a last-level option is the value.
            List<MultiLevelEntity> level = new ArrayList<>(field.getOptions());
            List<String> path = new ArrayList<>();
            MultiLevelSelectAdapter adapter = new MultiLevelSelectAdapter(this, level);
            // Example: tapping "A", which has children, and then "A1", which has none, stores "A
            // A1" under the field name and returns the list to the top level.
            adapter.setListener((view, position) -> {
                MultiLevelEntity option = level.get(position);
                path.add(option.getContent());
                level.clear();
                if (option.getChildren() != null && !option.getChildren().isEmpty()) {
                    level.addAll(option.getChildren());
                } else {
                    draft.classify.put(field.getName(), TextUtils.join(" ", path));
                    label.setText(getString(R.string.forum_publish_field, field.getName(), TextUtils.join(" ", path)));
                    // Clearing the path makes the next pick start again from the top level.
                    path.clear();
                    level.addAll(field.getOptions());
                }
                adapter.notifyDataSetChanged();
            });
            options.setAdapter(adapter);
        } else if (field.getKind() == 2) {
            // The option objects themselves are kept, so picks can read their select flags later.
            multiples.put(field.getName(), field.getOptions());
            options.setAdapter(new MultipleSelectAdapter(this, field.getOptions(), field.getMax()));
        } else {
            ImageSelectAdapter adapter = new ImageSelectAdapter(this, 1);
            adapter.setListener(file -> {
                // The picked picture is stored under the field name and registered as an upload.
                draft.pictures.put(field.getName(), file);
                draft.addEveryUploadFileTask(file);
            });
            pictureSlots.put(field.getName(), adapter);
            options.setAdapter(adapter);
        }
        fieldsLayout.addView(section);
    }

    /** The picks of the multiple-pick fields, joined. */
    private static String picks(List<MultiLevelEntity> options) {
        // Example: options A (selected), B and C (selected) give "A,C"; with none selected the
        // result is "".
        List<String> picked = new ArrayList<>();
        for (MultiLevelEntity option : options) {
            if (option.isSelect()) {
                picked.add(option.getContent());
            }
        }
        return TextUtils.join(",", picked);
    }

    private void publish() {
        // The trimmed title is both the one checked and the one sent.
        String title = titleView.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(this, R.string.forum_publish_title_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // If the declaration bar rejects the input, nothing is sent and this screen shows no
        // message of its own.
        if (!declarationBar.validate()) {
            return;
        }
        // Multiple-pick values are written only here, from the current select flags.
        for (Map.Entry<String, List<MultiLevelEntity>> field : multiples.entrySet()) {
            draft.classify.put(field.getKey(), picks(field.getValue()));
        }
        // A picture slot emptied again drops its picture.
        for (Map.Entry<String, ImageSelectAdapter> slot : pictureSlots.entrySet()) {
            FileEntity picture = draft.pictures.get(slot.getKey());
            // The stored file's path is looked up among the slot's current image paths.
            if (picture != null && !slot.getValue().imagePaths.contains(picture.getPath())) {
                draft.pictures.remove(slot.getKey());
                draft.removeUploadTask(picture);
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        params.put("title", title);
        // 0 means no type was chosen. If several were selected the last one wins, though the click
        // handler keeps only one selected.
        int typeid = 0;
        for (TypesBean type : types) {
            if (type.isSelect()) {
                typeid = type.getTypeid();
            }
        }
        params.put("typeid", typeid);
        // The required mark comes first, then the optional marks, all joined by commas, for
        // example "5,7,9".
        List<String> marks = new ArrayList<>();
        if (declarationBar.getCurrentRequiredItem() != null) {
            marks.add(String.valueOf(declarationBar.getCurrentRequiredItem().getMark_id()));
        }
        for (AiDeclarationItem item : declarationBar.getCurrentOptionalItems()) {
            marks.add(String.valueOf(item.getMark_id()));
        }
        params.put("declaration", TextUtils.join(",", marks));
        params.put("repost_source", declarationBar.getRepostSource());
        // The draft keeps this params map and adds content and classify to it before posting.
        draft.publish(params);
        // The screen closes at once; the uploads and the post go on inside the draft.
        finish();
    }

    /**
     * "type_focus" records which block new photos go into; "mu_select" rewrites every
     * multiple-pick label from the current flags.
     */
    public void onEvent(BusEvent event) {
        if ("type_focus".equals(event.type)) {
            focusedBlock = event.position;
        } else if ("mu_select".equals(event.type)) {
            for (Map.Entry<String, List<MultiLevelEntity>> field : multiples.entrySet()) {
                labels.get(field.getKey()).setText(getString(R.string.forum_publish_field, field.getKey(), picks(field.getValue())));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling into a destroyed screen.
        MyApplication.getBus().unregister(this);
    }
}
