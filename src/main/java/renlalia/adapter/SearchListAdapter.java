/*
 * Shows user search results: getView reuses rows through SearchViewHolder, prints the remark name
 * or the user name styled with the current keyword, and fills gender and age, area and signature.
 * setKeyword should be called before the list redraws, since each bind reads the keyword at that
 * moment. The adapter also serves as the list's item click listener and opens the tapped user's
 * home page.
 */
package renlalia.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import image.view.CircleWebImageProxyView;

import java.util.List;

import app.image.WebImageFacade;

import renlalia.RenlaliaSearchUI;
import renlalia.model.RenlaliaUser;

public class SearchListAdapter extends BaseListAdapter<RenlaliaUser> implements AdapterView.OnItemClickListener {

    private String keyword;

    public SearchListAdapter(Context context, List<RenlaliaUser> users){
        super(context, users);
    }

    @Override
    public View getView(RenlaliaUser user, int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder = null;

        if(convertView == null) {
            convertView=getLayoutInflater().inflate(R.layout.item_renlalia_search, null);
            viewHolder = new SearchViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }

        // getView assumes user is not null; every field read dereferences it.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(user.getUserId(), viewHolder.avatar);

        String note = FriendUiHelper.getNameString(user.getUserId(), null);
        // A remark name of exactly "" falls back to the user's own name; a null result is passed
        // on unchanged.
        if ("".equals(note)) {
            note = user.getUserName();
        }

        // The name and keyword go to ParseIOSEmoji for the styled text, which is then ellipsized
        // at a width of 200.
        SpannableStringBuilder nickBuilder = ParseIOSEmoji.getContainFaceColorString(getContext() , note , keyword , ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(viewHolder.nickname , nickBuilder, 200);
        // An empty or non-numeric birthday is passed on as 0.
        FriendUiHelper.setFriendGender(viewHolder.sexAndAge, user.getGender(), user.getBirthdayNumber());
        if(!TextUtils.isEmpty(user.getArea())) {
            viewHolder.location.setVisibility(View.VISIBLE);
            viewHolder.location.setText(user.getArea());
        }else {
            viewHolder.location.setVisibility(View.GONE);
        }
        SpannableStringBuilder signBuilder =  ParseIOSEmoji.getContainFaceString(getContext(), user.getSignature(), ParseIOSEmoji.EmojiType.SMALL);
        // An empty signature makes the view INVISIBLE rather than GONE, so the row keeps the space
        // of the signature line.
        if (TextUtils.isEmpty(signBuilder)) {
            viewHolder.signature.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.signature.setVisibility(View.VISIBLE);
            ViewHelper.setEllipsize(viewHolder.signature , signBuilder, 226.7f);
        }
        // Online and network indicators are hidden in every search row.
        viewHolder.onlineState.setVisibility(View.GONE);
        viewHolder.networkType.setVisibility(View.GONE);
        return  convertView;
    }

    public void setKeyword(String s) {
        this.keyword = s;
    }

    public static class SearchViewHolder{
        public CircleWebImageProxyView avatar;
        public TextView nickname;
        public TextView sexAndAge;
        public ImageView networkType;
        View onlineState;
        public TextView signature;
        public TextView location;

        /**
         * Looks up the child views once per inflated row.
         */
        public SearchViewHolder(View v){
            this.avatar = v.findViewById(R.id.query_avatar);
            this.nickname = v.findViewById(R.id.query_nickname);
            this.sexAndAge = v.findViewById(R.id.query_sex_and_age);
            this.networkType= v.findViewById(R.id.query_network_type);
            this.onlineState=v.findViewById(R.id.query_online_state);
            this.signature = v.findViewById(R.id.query_signature);
            this.location = v.findViewById(R.id.query_location);
            ImageView chatRoomTypeIcon= v.findViewById(R.id.query_icon_chat_room_type);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through parent's adapter, so position is resolved against whatever
        // adapter the list actually holds, such as a header-wrapping one, rather than against this
        // adapter's own list.
        RenlaliaUser user = (RenlaliaUser) parent.getAdapter().getItem(position);
        if (user != null) {
            FriendHomeUI.openFriendHomeFrom(getContext(), user.getUserId(), 16, 2, RenlaliaSearchUI.class.getSimpleName());
        }

    }

}
