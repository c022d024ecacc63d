/*
 * Loads the contacts into ContactsAdapter, which feeds the indexed list, and keeps two
 * ContactsSearchAdapter lists in step with it: the search results while searching, and the current
 * selection along the bottom. Every selection change, whether from a list row, a search result or
 * the bottom strip, goes through the list's own rows. The adapter therefore stays the one record
 * of what is chosen, and updateSelected then redraws the strip and the count on the complete
 * button. showSearch swaps the screen between list mode and search mode, and deliver hands the
 * result out and finishes.
 */
package cn.telvozo.quadalio.activity.My;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.chat.ContactsDetailEntity;
import com.cyrofen.base.entity.event.my.SelectContactsEvent;
import com.cyrofen.base.entity.my.SelectContactsEntity;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import butterknife.ButterKnife;
import callback.ApiCallback;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.adapter.ContactsAdapter;
import cn.telvozo.quadalio.activity.My.adapter.ContactsSearchAdapter;
import cn.telvozo.quadalio.entity.my.AllContactsEntity;
import cn.telvozo.quadalio.wedgit.IndexableListView;
import retrofit2.Call;

/**
 * The contact picker: the signed-in user's contacts by initial letter, several at once (at most
 * ten, ContactsAdapter keeps the rule) or one with the extra "single". The search bar filters the
 * contacts here; the keyboard's search key looks users up on the server (SelectNetContactsActivity).
 * The picked contacts go to dataListener when one is set, else out as a SelectContactsEvent with the
 * caller's "tag" and "position". Its views are bound by SelectContactsActivity_ViewBinding.
 */
public class SelectContactsActivity extends BaseActivity {

    /** Receives the picked contacts once; cleared after delivery. */
    public interface DataListener {
        void getData(List<ContactsDetailEntity> list);
    }

    /**
     * Static, so the caller sets it before starting this screen. It is cleared on back, on the
     * back button and after delivery, so a later picker does not call an old listener.
     */
    public static DataListener dataListener;

    LinearLayout llSearch;
    Toolbar toolbar;
    RelativeLayout btnBack;
    IndexableListView ilvContent;
    RelativeLayout rlSearch;
    EditText etSearchContent;
    RecyclerView recyclerView;
    TextView cancel;
    TextView completeTv;
    RecyclerView bottomRv;
    ImageView BottomExpandIv;

    /**
     * Created in init, after the views are bound; the search results and the bottom strip read
     * contacts and selection from it.
     */
    public ContactsAdapter adapter;
    private final ContactsSearchAdapter searchAdapter = new ContactsSearchAdapter(true);
    private final ContactsSearchAdapter selectedAdapter = new ContactsSearchAdapter(false);
    /**
     * tag and position are echoed back unchanged in the SelectContactsEvent and passed to the
     * server search; position is -1 when absent.
     */
    private String tag;
    private int position;
    private boolean single;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_contacts);
        ButterKnife.bind(this);
        setSlideBack();
        tag = getIntent().getStringExtra("tag");
        position = getIntent().getIntExtra("position", -1);
        single = getIntent().getBooleanExtra("single", false);
        adapter = new ContactsAdapter(this);
        ilvContent.setAdapter(adapter);
        adapter.setChooseListener(new ContactsAdapter.OnChooseListener() {
            @Override
            public void onChoose(ContactsDetailEntity item) {
                // In single mode, a row that becomes chosen is delivered on its own at once.
                // Unchoosing a row, or any choice in multi mode, only updates the strip and the
                // count.
                if (single && item.isChoose()) {
                    List<ContactsDetailEntity> one = new ArrayList<>();
                    one.add(item);
                    deliver(one);
                } else {
                    updateSelected();
                }
            }
        });
        // The adapter can also ask for search mode, as the search bar does.
        adapter.setSearchListener(new ContactsAdapter.OnSearchListener() {
            @Override
            public void onSearch() {
                showSearch(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter);
        // Tapping a result leaves search mode and toggles the contact through its list row.
        searchAdapter.onContactClickListener = new ContactsSearchAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(ContactsDetailEntity detailEntity) {
                showSearch(false);
                toggle(detailEntity);
            }
        };
        bottomRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomRv.setAdapter(selectedAdapter);
        // Tapping a picked contact in the bottom strip toggles it through its list row, which
        // unchooses it.
        selectedAdapter.onContactClickListener = new ContactsSearchAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(ContactsDetailEntity detailEntity) {
                toggle(detailEntity);
            }
        };
        // Filters on every edit, including the clearing done when search mode ends, which empties
        // the results.
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        // Only the search action with a non-empty keyword is consumed; other actions return false
        // and keep their default handling. The server search gets tag and position so it can
        // answer the same caller.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = etSearchContent.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !keyword.isEmpty()) {
                    SelectNetContactsActivity.navToActivity(SelectContactsActivity.this, keyword, tag, position);
                    return true;
                }
                return false;
            }
        });
        // Starts in list mode, with an empty strip and a zero count until contacts arrive.
        showSearch(false);
        updateSelected();
        loadContacts();
    }

    private void loadContacts() {
        mLoadingView.showLoading(false);
        ApiClient.getInstance().create(UserService.class).contactsList().enqueue(new ApiCallback<BaseEntity<SelectContactsEntity>>() {
            @Override
            public void onSuc(BaseEntity<SelectContactsEntity> body) {
                mLoadingView.dismissLoadingView();
                // With no data or no list, the loading view is dismissed but the list stays empty.
                if (body.getData() != null && body.getData().getList() != null) {
                    adapter.setSections(body.getData().getList());
                    // The sections have been replaced, so the strip and the count are rebuilt from
                    // the new rows.
                    updateSelected();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<SelectContactsEntity> body, int ret) {
                mLoadingView.showFailed(false, ret);
            }

            @Override
            public void onFail(Call<BaseEntity<SelectContactsEntity>> call, Throwable t, int httpCode) {
                mLoadingView.showFailed(false, httpCode);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Backing out delivers nothing, so the listener is dropped here.
        dataListener = null;
        super.onBackPressed();
    }

    /**
     * Click handler for the back button, search bar, cancel, complete and expand views, dispatched
     * by view id.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            dataListener = null;
            finish();
        } else if (id == R.id.ll_search) {
            showSearch(true);
        } else if (id == R.id.cancel) {
            showSearch(false);
        } else if (id == R.id.tv_complete) {
            // Completing with nothing chosen only shows a toast and keeps the screen open.
            if (adapter.getSelectedContacts().isEmpty()) {
                Toast.makeText(this, R.string.select_contacts_none, Toast.LENGTH_SHORT).show();
            } else {
                deliver(new ArrayList<>(adapter.getSelectedContacts()));
            }
        } else if (id == R.id.iv_expand) {
            // Shows or hides the bottom strip of picked contacts.
            bottomRv.setVisibility(bottomRv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Taps the contact's row in the list, so the list's rules (the cap) apply. */
    private void toggle(ContactsDetailEntity contact) {
        // Matches by reference, so contact must be the same object held in the adapter's rows, as
        // the search results are. Adapter positions run one ahead of getContacts indices, hence i
        // + 1. A fresh row is built and clicked so that its own listener applies the choice. A
        // contact that is not found is ignored.
        List<AllContactsEntity> rows = adapter.getContacts();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getContactsDetailEntity() == contact) {
                adapter.getView(i + 1, null, ilvContent).performClick();
                return;
            }
        }
    }

    private void showSearch(boolean searching) {
        // Search mode shows the search box and results and hides the search bar and list; list
        // mode is the reverse.
        rlSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(searching ? View.VISIBLE : View.GONE);
        llSearch.setVisibility(searching ? View.GONE : View.VISIBLE);
        ilvContent.setVisibility(searching ? View.GONE : View.VISIBLE);
        if (!searching) {
            // Clearing the text fires afterTextChanged, which empties the results, so search mode
            // reopens blank.
            etSearchContent.setText("");
        }
    }

    /** The contacts whose shown name contains keyword. */
    private void filter(String keyword) {
        List<ContactsDetailEntity> found = new ArrayList<>();
        // An empty keyword matches nothing, not everything. Matching is a case-sensitive substring
        // test on the adapter's display name: "an" finds "Joan" but not "Ann".
        if (!TextUtils.isEmpty(keyword)) {
            for (AllContactsEntity row : adapter.getContacts()) {
                ContactsDetailEntity contact = row.getContactsDetailEntity();
                if (contact != null && String.valueOf(adapter.getDisplayName(contact)).contains(keyword)) {
                    found.add(contact);
                }
            }
        }
        searchAdapter.setNewData(found);
    }

    private void updateSelected() {
        List<ContactsDetailEntity> selected = adapter.getSelectedContacts();
        // The strip gets its own copy of the selection, and the button shows how many contacts are
        // chosen.
        selectedAdapter.setNewData(new ArrayList<>(selected));
        completeTv.setText(getString(R.string.select_contacts_complete, selected.size()));
    }

    private void deliver(List<ContactsDetailEntity> list) {
        // A set listener takes precedence over the bus event, which carries tag and, as its cursor
        // index, position. The screen finishes on both paths.
        if (dataListener != null) {
            dataListener.getData(list);
            dataListener = null;
        } else {
            SelectContactsEvent event = new SelectContactsEvent();
            event.setTag(tag);
            event.setCursorIndex(position);
            event.setList(list);
            MyApplication.getBus().post(event);
        }
        finish();
    }
}
