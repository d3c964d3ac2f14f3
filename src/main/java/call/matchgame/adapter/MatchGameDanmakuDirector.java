/*
 * Turns CallExtras items into danmaku row views. A recycled view is reused or the layout is
 * inflated, and the match member is looked up from the item. The row's background and text colour
 * follow the item's count. The member's role image is loaded asynchronously into the avatar, with
 * a gender-based placeholder as the fallback. The text is set, and the item is stored on the view
 * as a tag.
 */
package call.matchgame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import call.log.CallExtras;
import call.matchgame.manager.MatchGameCache;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameMember;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.widget.danmaku.DanmakuDirector;

public class MatchGameDanmakuDirector extends DanmakuDirector<CallExtras> {


    public MatchGameDanmakuDirector(Context context) {
        super(context);
    }

    @Override
    public View bindView(CallExtras callExtras, View convertView) {
        View view = convertView;
        // A null convertView means nothing can be recycled, so the layout is inflated without a
        // parent.
        if (view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_match_game_danmaku,null);
        }

        // The member is looked up by getLevel(); when no member matches, the method returns null
        // instead of a view.
        MatchGameMember member = MatchGameManager.findUserById(callExtras.getLevel());
        if (member == null) {
            return null;
        }

        ImageView avatar = view.findViewById(R.id.danmaku_avatar);
        TextView unitContent = view.findViewById(com.bun.miitmdid.R.id.text);


        // A count of 0 selects the received-bubble background and level-1 font colour; any other
        // count selects the send background and a fixed grey text.
        if (callExtras.getCount() == 0) {
            view.setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_recv);
            unitContent.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        } else {
            view.setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_send);
            unitContent.setTextColor(Color.parseColor("#4d4d4d"));
        }

        // The role image uri depends on the current scene stage and the member's role id, so the
        // same member can show a different avatar in a different stage.
        ImageFileManager.getImageBitmap(MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(), member.getRoleId()), new Callback<Bitmap>() {
            @Override
            public void onCallback(int result, int flag, Bitmap bitmap) {
                if (bitmap != null) {
                    avatar.setImageBitmap(bitmap);
                } else {
                    int gender = UserCardManager.getUserCard(member.getUserId()).getGenderType();
                    if (gender == 1) {
                        avatar.setImageResource(R.drawable.match_game_male_avatar_loading);
                    } else {
                        avatar.setImageResource(R.drawable.match_game_female_avatar_loading);
                    }
                }
            }

            // Nothing happens on timeout, so the avatar keeps whatever image the view already
            // held.
            @Override
            public void onTimeout(int i) {
            }
        });


        unitContent.setText(callExtras.getText());
        // The CallExtras is stored under tag_danmaku_item_obj so that code holding only the view
        // can recover its item.
        view.setTag(R.id.tag_danmaku_item_obj, callExtras);

        return view;
    }
}
