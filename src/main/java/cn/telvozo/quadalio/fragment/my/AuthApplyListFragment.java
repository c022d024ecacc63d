/*
 * Fetches one kind of certification group from user/auth-groups and lists them in a ListView as
 * plain text rows. Two parallel lists are kept: groups holds the server's entries, and rows holds
 * the text shown for each. Both are filled in the same order, so a tapped row's position finds its
 * group. The request's type and permission come from the fragment arguments, which are set through
 * withArguments so subclasses share them. The load starts when the view is created.
 */
package cn.telvozo.quadalio.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyrofen.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.WebLinkUtils;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * One page of the certification centre: the user groups of a kind (type 0 all, 1 personal,
 * 2 the ones the user holds, 3 enterprise), each with the user's state; a tap opens the group's
 * application page.
 */
public class AuthApplyListFragment extends Fragment {

    /**
     * Retrofit interface for the groups list. A null permission leaves that query parameter out of
     * the request.
     */
    public interface AuthService {
        @GET("user/auth-groups")
        Call<BaseEntity<List<AuthGroup>>> authGroups(@Query("type") int type, @Query("permission") String permission);
    }

    /** A user group; status 0 not applied, 1 under review, 2 certified. */
    public static class AuthGroup {
        private int id;
        private String name;
        /**
         * Selects the state text from auth_group_states. Values out of range are clamped in load.
         */
        private int status;
        /**
         * The link opened when the group's row is tapped.
         */
        private String direct;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }

    /**
     * The server's entries, index for index with rows.
     */
    private final List<AuthGroup> groups = new ArrayList<>();
    /**
     * Backs the ArrayAdapter directly, so changes here show once notifyDataSetChanged is called.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    public static AuthApplyListFragment newInstance(int type, String permission) {
        return withArguments(new AuthApplyListFragment(), type, permission);
    }

    /**
     * Generic, so a subclass's own newInstance gets its own type back. The Bundle keys type and
     * permission are the ones load reads.
     */
    static <T extends AuthApplyListFragment> T withArguments(T fragment, int type, String permission) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("permission", permission);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_apply_list, container, false);
        ListView listView = view.findViewById(R.id.lv_auth_groups);
        emptyText = view.findViewById(R.id.tv_auth_groups_empty);
        adapter = new ArrayAdapter<>(requireContext(), R.layout.item_auth_group, R.id.tv_auth_group, rows);
        listView.setAdapter(adapter);
        // The ListView shows emptyText while there are no rows. The error callbacks write their
        // message into that same view.
        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // position indexes groups because rows was built from groups in the same order.
                WebLinkUtils.jump(requireContext(), groups.get(position).getDirect());
            }
        });
        load();
        return view;
    }

    private void load() {
        // Without arguments an empty Bundle is used, which gives type 0 and a null permission.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ApiClient.getInstance().create(AuthService.class).authGroups(args.getInt("type"), args.getString("permission"))
                .enqueue(new ApiCallback<BaseEntity<List<AuthGroup>>>() {
                    @Override
                    public void onSuc(BaseEntity<List<AuthGroup>> body) {
                        // Both lists are cleared on every success, so null data leaves an empty
                        // list and the empty view shows.
                        groups.clear();
                        rows.clear();
                        if (body.getData() != null) {
                            groups.addAll(body.getData());
                        }
                        String[] states = getResources().getStringArray(R.array.auth_group_states);
                        for (AuthGroup group : groups) {
                            // The status is clamped into the array's range. With three entries,
                            // status 5 shows the last one and -1 the first. Two spaces separate
                            // the name from the state.
                            rows.add(group.getName() + "  " + states[Math.max(0, Math.min(group.getStatus(), states.length - 1))]);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<AuthGroup>> body, int ret) {
                        // The server's message goes into the empty view. Old rows are kept, so the
                        // message is seen only when the list is empty.
                        emptyText.setText(body.getText());
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<AuthGroup>>> call, Throwable t, int httpCode) {
                        // Network failures are handled the same way, with the fixed failure text.
                        emptyText.setText(R.string.http_request_failed);
                    }
                });
    }
}
