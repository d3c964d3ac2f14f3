/*
 * Binds a member record layout: a RelativeLayout root with twelve required children covering an
 * avatar, four record texts, four action buttons, a list and two LinearLayout sections. bind walks
 * the twelve IDs in a fixed order, each nested inside the previous null check, and only the
 * innermost level builds the binding. Any missing child ends the walk and throws with that child's
 * resource name. Both inflate overloads funnel into bind, so a caller never holds a partly filled
 * binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class LayoutWerewolfMemberRecordBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as the RelativeLayout the cast in bind produced.
     */
    private final RelativeLayout rootView;
    public final CircleWebImageProxyView imgWolfRecordAvatar;
    public final LinearLayout layoutWolfRecordFoot;
    public final TextView textWolfRecordCent;
    public final TextView textWolfRecordName;
    public final TextView textWolfRecordNum;
    public final TextView textWolfRecordRate;
    /**
     * The four action buttons are plain TextViews; the binding attaches no click handling to them.
     */
    public final TextView werewolfMemberBtnAddFriend;
    public final TextView werewolfMemberBtnKickout;
    public final TextView werewolfMemberBtnReport;
    public final TextView werewolfMemberBtnSendGift;
    /**
     * The binding holds only the reference and sets no adapter or layout manager on it.
     */
    public final RecyclerView werewolfToysList;
    public final LinearLayout werewolfWinRateLayout;

    /**
     * Private, so instances only come from bind, which has already proven every argument non-null.
     */
    private LayoutWerewolfMemberRecordBinding(RelativeLayout rootView, CircleWebImageProxyView imgWolfRecordAvatar, LinearLayout layoutWolfRecordFoot, TextView textWolfRecordCent, TextView textWolfRecordName, TextView textWolfRecordNum, TextView textWolfRecordRate, TextView werewolfMemberBtnAddFriend, TextView werewolfMemberBtnKickout, TextView werewolfMemberBtnReport, TextView werewolfMemberBtnSendGift, RecyclerView werewolfToysList, LinearLayout werewolfWinRateLayout) {
        this.rootView = rootView;
        this.imgWolfRecordAvatar = imgWolfRecordAvatar;
        this.layoutWolfRecordFoot = layoutWolfRecordFoot;
        this.textWolfRecordCent = textWolfRecordCent;
        this.textWolfRecordName = textWolfRecordName;
        this.textWolfRecordNum = textWolfRecordNum;
        this.textWolfRecordRate = textWolfRecordRate;
        this.werewolfMemberBtnAddFriend = werewolfMemberBtnAddFriend;
        this.werewolfMemberBtnKickout = werewolfMemberBtnKickout;
        this.werewolfMemberBtnReport = werewolfMemberBtnReport;
        this.werewolfMemberBtnSendGift = werewolfMemberBtnSendGift;
        this.werewolfToysList = werewolfToysList;
        this.werewolfWinRateLayout = werewolfWinRateLayout;
    }

    public static LayoutWerewolfMemberRecordBinding bind(View view) {
        // Lookups run in a fixed order and each assigns id first, so the thrown message names the
        // first absent ID, e.g. a layout missing only the report button yields its resource name.
        int id = R.id.img_wolf_record_avatar;
        // Lookups search the whole subtree of view, so a child nested deep inside the layout still
        // counts as present.
        CircleWebImageProxyView imgWolfRecordAvatar = view.findViewById(R.id.img_wolf_record_avatar);
        if (imgWolfRecordAvatar != null) {
            id = R.id.layout_wolf_record_foot;
            LinearLayout layoutWolfRecordFoot = view.findViewById(R.id.layout_wolf_record_foot);
            if (layoutWolfRecordFoot != null) {
                id = R.id.text_wolf_record_cent;
                TextView textWolfRecordCent = view.findViewById(R.id.text_wolf_record_cent);
                if (textWolfRecordCent != null) {
                    id = R.id.text_wolf_record_name;
                    TextView textWolfRecordName = view.findViewById(R.id.text_wolf_record_name);
                    if (textWolfRecordName != null) {
                        id = R.id.text_wolf_record_num;
                        TextView textWolfRecordNum = view.findViewById(R.id.text_wolf_record_num);
                        if (textWolfRecordNum != null) {
                            id = R.id.text_wolf_record_rate;
                            TextView textWolfRecordRate = view.findViewById(R.id.text_wolf_record_rate);
                            if (textWolfRecordRate != null) {
                                id = R.id.werewolf_member_btn_add_friend;
                                TextView werewolfMemberBtnAddFriend = view.findViewById(R.id.werewolf_member_btn_add_friend);
                                if (werewolfMemberBtnAddFriend != null) {
                                    id = R.id.werewolf_member_btn_kickout;
                                    TextView werewolfMemberBtnKickout = view.findViewById(R.id.werewolf_member_btn_kickout);
                                    if (werewolfMemberBtnKickout != null) {
                                        id = R.id.werewolf_member_btn_report;
                                        TextView werewolfMemberBtnReport = view.findViewById(R.id.werewolf_member_btn_report);
                                        if (werewolfMemberBtnReport != null) {
                                            id = R.id.werewolf_member_btn_send_gift;
                                            TextView werewolfMemberBtnSendGift = view.findViewById(R.id.werewolf_member_btn_send_gift);
                                            if (werewolfMemberBtnSendGift != null) {
                                                id = R.id.werewolf_toys_list;
                                                RecyclerView werewolfToysList = view.findViewById(R.id.werewolf_toys_list);
                                                if (werewolfToysList != null) {
                                                    id = R.id.werewolf_win_rate_layout;
                                                    LinearLayout werewolfWinRateLayout = view.findViewById(R.id.werewolf_win_rate_layout);
                                                    if (werewolfWinRateLayout != null) {
                                                        // All twelve lookups succeeded; the root cast still
                                                        // throws ClassCastException if view is not a
                                                        // RelativeLayout.
                                                        return new LayoutWerewolfMemberRecordBinding((RelativeLayout) view, imgWolfRecordAvatar, layoutWolfRecordFoot, textWolfRecordCent, textWolfRecordName, textWolfRecordNum, textWolfRecordRate, werewolfMemberBtnAddFriend, werewolfMemberBtnKickout, werewolfMemberBtnReport, werewolfMemberBtnSendGift, werewolfToysList, werewolfWinRateLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the twelve lookups returned null; getResourceName turns the integer
        // ID into a readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutWerewolfMemberRecordBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout params from a
        // parent.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutWerewolfMemberRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false is always passed so the inflater returns the inflated root rather than the parent;
        // the parent is used only for layout params.
        View inflate = layoutInflater.inflate(R.layout.layout_werewolf_member_record, viewGroup, false);
        if (attachToParent) {
            // Attaching by hand requires a non-null viewGroup, otherwise this throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
