/*
 * Backs a dropdown list, as a BaseAdapter, with the caller's own list of UserLoginEntity accounts,
 * showing each user name in an item_login_account row. getView reuses a recycled row when given
 * one and rebinds both tap handlers on every call, so each handler reports the position being
 * drawn now. The two listener fields are read only when a tap happens, so they may be set after
 * the adapter is built; while either is null, its taps are ignored.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.List;

import cn.telvozo.quadalio.R;

/**
 * The saved accounts under the login form's user name: a tap on a row picks the account, the
 * delete mark asks to remove it. Both report the row's position in the list given here.
 */
public class LoginDropDownAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemDeleteListener {
        void onClick(int position);
    }

    public OnItemClickListener itemClickListener;
    public OnItemDeleteListener itemDeleteListener;

    private final Context context;
    /**
     * Kept by reference: removing an account from this list changes getCount and getItem at once,
     * and the rows follow after notifyDataSetChanged.
     */
    private final List<UserLoginEntity> accounts;

    public LoginDropDownAdapter(Context context, List<UserLoginEntity> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public UserLoginEntity getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an account's id shifts when an earlier one is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_login_account, parent, false);
        ((TextView) view.findViewById(R.id.tv_login_account_name)).setText(accounts.get(position).getUserName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        });
        view.findViewById(R.id.tv_login_account_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteListener != null) {
                    itemDeleteListener.onClick(position);
                }
            }
        });
        return view;
    }
}
