/*
 * Drives a list of post blocks for composing a forum post, each pairing a rich text field with a
 * horizontal strip of images. Each row keeps its entity in step with its field: a TextWatcher
 * writes the text and @-content back, turns emoji codes into images, and opens the mention picker
 * when a single "@" is typed. Focus, first-row and emoji-panel signals go out through the app-wide
 * bus rather than callbacks. editTextMap lets the host reach each row's field by position. addItem
 * and removeItem change the shared entities list and notify, so delete buttons, hints and focus
 * are worked out again on the next bind.
 */
package cn.telvozo.quadalio.activity.Forum.adapter;

import app.upload.UploadTaskSet;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.explosion.ExplosionField;
import cn.telvozo.quadalio.newforum.callback.ChooseImageTouchCallbackForPublish;
import cn.telvozo.quadalio.newforum.entity.NewAddImgTextEntity;

import com.cyrofen.base.util.RichTextUtils;
import com.cyrofen.base.util.ShareUtils;
import com.cyrofen.base.wedgit.PasteEditText;
import com.wangjing.utilslibrary.StringUtils;

import event.BusEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import entity.ImageEntity;

public class NewAddImgTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Activity activity;
    public List<NewAddImgTextEntity> entities;//数据
    public boolean needFocusNew = false;// 是否需要聚焦到新增的 item
    public List<ImageEntity> imageItems = new ArrayList<>();
    public boolean showTextArea = true;
    public boolean showImageArea = true;
    /**
     * Filled only in onBindViewHolder, keyed by the position at bind time; a row rebound at a new
     * position overwrites that key.
     */
    public Map<Integer, PasteEditText> editTextMap = new HashMap<>();
    public ExplosionField explosionField;
    public Handler handler;
    public int index;
    public int focusedPosition;
    public UploadTaskSet callback;
    public int selectedIndex;

    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
    }

    /**
     * context must be an Activity, since it is cast here and handed on to each row's photo
     * adapter. These fields must be set before any holder is created, because the inner ViewHolder
     * reads them in its constructor.
     */
    public NewAddImgTextAdapter(Context context, List<NewAddImgTextEntity> items, UploadTaskSet callback,boolean showTextArea,boolean showImageArea, ExplosionField explosionField) {
        this.entities = items;
        this.context = context;
        this.activity = (Activity) context;
        this.showTextArea = showTextArea;
        this.showImageArea = showImageArea;
        this.explosionField = explosionField;
        this.callback = callback;

    }


    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it shifts whenever rows are inserted or removed above.
        return position;
    }

     //刷新内容，position按需传入
    public void refreshItem(int position) {
        // Passes a payload, but only the two-argument bind is overridden, so RecyclerView rebinds
        // the whole row.
        notifyItemChanged(position, 0);
    }

    public void addItem(NewAddImgTextEntity item) {
        // Consumed by the next bind while more than one row exists: that bind focuses the row's
        // field, toggles the keyboard and clears the flag.
        needFocusNew = true;
        entities.add(item);
        int position = entities.size() - 1;
        notifyItemInserted(position);
    }


    /**
     * 判断EditText是否可以滑动
     */
    public final boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        //下面依次是控件可视区域的高度和可滚动的距离
        int height = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // Example: a 300-pixel visible area over 500 pixels of laid-out text gives a range of 200,
        // and at scrollY 0 the test 0 < 199 holds, so the field can still scroll down. Text
        // shorter than the area gives a negative range, and then both tests fail.
        int scrollRange = editText.getLayout().getHeight() - height;
        if (scrollRange == 0) {
            return false;
        }
        //可滑动的顶部或者底部
        return scrollY > 0 || (scrollY < scrollRange - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewAddImgTextEntity item = entities.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        item.getAtContent();
        PasteEditText editText = holder1.inputEdit;
        editText.setText(item.getInputContent());
        try{
            if (showTextArea){
                holder1.textArea.setVisibility(View.VISIBLE);
            }else {
                holder1.textArea.setVisibility(View.GONE);
            }
            if (showImageArea){
                holder1.imageList.setVisibility(View.VISIBLE);
            }else {
                holder1.imageList.setVisibility(View.GONE);
            }
        }catch(Exception e){

        }
        // A lone block never gets a delete button and uses the entity's own hint.
        if (entities.size() == 1){
            holder1.deleteLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(item.getHintName())){
                editText.setHint(item.getHintName());
            }
            // autoFocusFirst is not cleared here, so while only one block remains, every rebind
            // refocuses it and posts TYPE_FIRST_ITEM again with this field.
            if (autoFocusFirst){
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                BusEvent busEvent = new BusEvent(0);
                busEvent.type = "TYPE_FIRST_ITEM";
                busEvent.flag = true;
                busEvent.editText = editText;
                MyApplication.getBus().post(busEvent);
            }
        }
        else {
            // Blocks after the first show the delete button only while empty; afterTextChanged
            // keeps this in step as the user types.
            if (position != 0){
                if (StringUtils.isEmpty(editText.getText().toString())){
                    holder1.deleteLayout.setVisibility(View.VISIBLE);
                    editText.setHint("输入内容");
                }
                else {
                    holder1.deleteLayout.setVisibility(View.GONE);
                }
            }
            else {
                holder1.deleteLayout.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(item.getHintName())){
                    editText.setHint(item.getHintName());
                }
            }
            if (needFocusNew){
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                // The focus request and the keyboard toggle run 500 ms later, posted on the field,
                // while the flag is cleared at once so that only this bind acts on it.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);
                needFocusNew = false;
            }
        }


        holder1.deleteLayout.setTag(holder1);
        holder1.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Focus is moved onto this field and then cleared, so the field does not keep
                    // focus when its row is removed.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    editText.findFocus();
                    editText.clearFocus();
                    // The position is read when the button is tapped, so it matches the current
                    // list even before the following rows have been rebound.
                    int currentPosition = holder1.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        removeItem(currentPosition);
                    }
                } catch (Exception e) {

                }


            }
        });
        // Sets the text again with emoji codes parsed, or empty when the entry is blank. Like the
        // earlier setText, this goes through the row's TextWatcher, which writes the value back to
        // the entity.
        if (!StringUtils.isEmpty(item.getInputContent().trim())){
            editText.setText(RichTextUtils.parseEmoji(context,editText,item.getInputContent()));
        }else {
            editText.setText("");
        }
        // Puts the cursor at the end of the restored text.
        editText.setSelection(editText.getText().length(),editText.getText().length());
        editText.setOnTouchListener(new View.OnTouchListener() {
            // Returns false so the field still handles the event. While the field can scroll,
            // parents are told not to intercept the touch until the finger lifts.
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //当点击区域是EditText时，让所有父控件及祖辈控件都不要拦截触摸事件
                if (view.getId() == R.id.tv_input_content && canScroll(editText)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    BusEvent busEvent = new BusEvent(0);
                    busEvent.type = "type_focus";
                    busEvent.flag = b;
                    // This is the bind-time position, so it reflects the current list only after
                    // the row has been rebound.
                    busEvent.position = position;
                    busEvent.editText = editText;
                    busEvent.holder = holder1;
                    MyApplication.getBus().post(busEvent);
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusEvent busEvent = new BusEvent(0);
                busEvent.type = "type_hide_emoji";
                MyApplication.getBus().post(busEvent);
            }
        });
        // Each row owns its photo adapter; rebinding hands it this entity and its image paths, and
        // the strip then scrolls to the last image.
        holder1.photoAdapter.setData(item, item.getImagePath());
        holder1.imageList.scrollToPosition(item.getImagePath().size() - 1);
        // Copies the field's current mention ids and abbreviated content into the entity. When a
        // mention is deleted, only the content is refreshed.
        item.setAtUidsArray(editText.getAtUid());
        item.setAtContent(editText.getAbbContent());
        editText.setOndeleteObjectListener(new PasteEditText.OndeleteObjectListener() {
            @Override
            public void OnDelete(String string, int uid) {
                item.setAtContent(editText.getAbbContent());
            }
        });
        editTextMap.put(position, editText);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewAddImgTextAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_img_text,parent,false));
    }

    /**
     * An inner class rather than a static one, because its constructor reads activity,
     * explosionField, callback and entities from the adapter. Each holder creates one photo
     * adapter, drag helper and text watcher and reuses them across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout textArea;
        public PasteEditText inputEdit;
        public LinearLayout deleteLayout;
        public RecyclerView imageList;
        public NewForumAddPhotoAdapter photoAdapter;


        public NewForumAddPhotoAdapter getPhotoAdapter() {
            return photoAdapter;
        }

        public void setPhotoAdapter(NewForumAddPhotoAdapter photoAdapter) {
            this.photoAdapter = photoAdapter;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            textArea = itemView.findViewById(R.id.rl_text);
            inputEdit = itemView.findViewById(R.id.tv_input_content);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            imageList = itemView.findViewById(R.id.rv_image);
            photoAdapter = new NewForumAddPhotoAdapter(activity,explosionField,callback,entities);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false);
            imageList.setLayoutManager(linearLayoutManager);
            ChooseImageTouchCallbackForPublish touchCallback = new ChooseImageTouchCallbackForPublish(photoAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(touchCallback);
            helper.attachToRecyclerView(imageList);
            imageList.setAdapter(photoAdapter);
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String string = s.toString();
                    if (!StringUtils.isEmpty(string)){
                        // Fires only when exactly one character was inserted at start and that
                        // character is '@'. It passes the row's adapter position, as a string, and
                        // the cursor position to the selector.
                        if (start >= 0 && start < inputEdit.getText().length() && string.charAt(start) == '@' && count == 1){
                            ShareUtils.openAtSelector(context,String.valueOf(getAdapterPosition()),inputEdit.getSelectionStart(),false);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the adapter position on every change, so edits go to the entity the
                    // row shows now.
                    int position = getAdapterPosition();
                    String content = s.toString();
                    entities.get(position).setInputContent(content);
                    entities.get(position).setAtContent(inputEdit.getAbbContent());
                    if (position != 0 ){
                        if (StringUtils.isEmpty(content)){
                            deleteLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            deleteLayout.setVisibility(View.GONE);
                        }
                    }
                    // Only text ending in ']' is parsed again. The watcher is removed around
                    // setText so the rewrite does not re-enter this method, and the saved cursor
                    // is restored after the new text is set.
                    if(content.endsWith("]")){
                        int selectionStart = inputEdit.getSelectionStart();
                        inputEdit.removeTextChangedListener(this);
                        inputEdit.setText(RichTextUtils.parseEmoji(context,inputEdit,content));
                        inputEdit.setSelection(selectionStart);
                        inputEdit.addTextChangedListener(this);
                    }
                }
            });
        }
    }

    public Map<Integer, PasteEditText> getEditTextMap() {
        return editTextMap;
    }

    public int[] getImageIds(List<ImageEntity> list) {
        // Keeps the list's order; an empty list gives an empty array.
        int[] imageIds = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            imageIds[i] = list.get(i).getId();
        }
        return imageIds;
    }


    public void removeItem(int position) {

        // After the removal, notifyItemRangeChanged rebinds the rows from position onward, which
        // refreshes their captured positions, hints and delete buttons.
        entities.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, entities.size());
    }

    public boolean autoFocusFirst;





    public boolean isAutoFocusFirst() {
        return autoFocusFirst;
    }

    public void setAutoFocusFirst(boolean autoFocusFirst) {
        this.autoFocusFirst = autoFocusFirst;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
