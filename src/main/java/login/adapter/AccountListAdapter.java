/*
 * Lists saved login accounts for switching and marks the one currently logged in. Unless the data
 * holds exactly five accounts, it adds a trailing row that opens the login screen for a new
 * account. getCount and getItemViewType decide whether that extra row exists and where it goes,
 * and getView routes each position to either the account binder or the add-account binder. Both
 * row kinds reuse their views through holders stored as view tags.
 */
package login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.LoginAccount;
import common.ui.BaseListAdapter;

import app.image.WebImageFacade;

import image.view.CircleWebImageProxyView;

import java.util.List;

import login.LoginUI;

public class AccountListAdapter extends BaseListAdapter<LoginAccount> {
    private LoginAccount currentAccount;//现在登陆的账号

    /**
     * bindAccountView compares each row with currentAccount using equals to choose which row shows
     * the selected mark.
     */
    public AccountListAdapter(Context context, List<LoginAccount> accountInfos, LoginAccount currentAccount) {
        super(context, accountInfos);
        this.currentAccount = currentAccount;
    }

    /**
     * Two view types, 0 for accounts and 1 for the add-account row, so a recycled view of one kind
     * is never handed to the other binder.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Five accounts give five rows and no add-account row; any other count gets one extra row,
     * e.g. three accounts give four rows.
     */
    @Override
    public int getCount() {
        if (super.getCount() == 5) {
            return 5;
        }
        return super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The add-account row is the last position, and it exists only when the data count is not
        // five.
        if (super.getCount() != 5 && position == getCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getCount() == 5)
            return super.getView(position, convertView, parent);
        // The last row has no account behind it, so it goes to the four-argument getView with
        // null, where getItemViewType picks the add-account binder.
        if (position == getCount() - 1) {
            return getView(null, position, convertView, parent);
        } else {
            return super.getView(position, convertView, parent);
        }
    }

    /**
     * Throws for any view type other than 0 or 1.
     */
    @Override
    public View getView(LoginAccount accountInfo, int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return bindAccountView(accountInfo, convertView, parent);
        } else if (getItemViewType(position) == 1) {
            return createNewAccountView(convertView, parent);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Reuses the holder from a recycled view's tag, so every field shown must be set on each call
     * to replace the previous account's values.
     */
    private View bindAccountView(LoginAccount accountInfo, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_account_list, parent, false);
            holder = new AccountViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

        //设置账号(类型4显示账号,其余显示ID)
        if (accountInfo.getAccountType() == 4) {
            holder.idView.setText(accountInfo.getAccount());
        } else {
            holder.idView.setText("ID:" + accountInfo.getId());
        }
        // set tag icon
        if (accountInfo.getAccountType() == 2) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_qq, 0);
        } else if (accountInfo.getAccountType() == 7) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_huawei, 0);
        } else if (accountInfo.getAccountType() == 3) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_weibo, 0);
        } else if (accountInfo.getAccountType() == 1) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_ic_badge_wechat, 0);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        /** 设置头像 **/
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(accountInfo.getId(), holder.avatarView);
        /** 设置昵称 **/
        holder.nameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), accountInfo.getName(), ParseIOSEmoji.EmojiType.SMALL));
        /** 设置是否选中 **/
        if (accountInfo.equals(currentAccount)) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class AccountViewHolder {
        CircleWebImageProxyView avatarView;
        TextView nameView;
        TextView idView;
        View selectedView;

        public AccountViewHolder(View view) {
            avatarView = view.findViewById(R.id.account_avatar);
            nameView = view.findViewById(R.id.account_name);
            idView = view.findViewById(R.id.account_id);
            selectedView = view.findViewById(R.id.account_selected);
        }
    }

    /**
     * A recycled view is reused without reading its tag. The click listener is set again on each
     * bind and launches the login screen.
     */
    private View createNewAccountView(View convertView, ViewGroup parent) {
        NewAccountHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_account_new, parent, false);
            holder = new NewAccountHolder(convertView);
            convertView.setTag(holder);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUI.launch(v.getContext(), true, false);
            }
        });
        return convertView;
    }

    /**
     * Holds no views; it is only set as the tag of a view built by createNewAccountView.
     */
    static class NewAccountHolder {
        public NewAccountHolder(View view) {
        }
    }

}
