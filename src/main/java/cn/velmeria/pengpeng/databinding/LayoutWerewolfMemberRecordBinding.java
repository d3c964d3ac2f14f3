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

/**
 * Binds the werewolf member record card; all twelve child views are required, including the four
 * action buttons and the toys list.
 */
public final class LayoutWerewolfMemberRecordBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final CircleWebImageProxyView imgWolfRecordAvatar;
    public final LinearLayout layoutWolfRecordFoot;
    public final TextView textWolfRecordCent;
    public final TextView textWolfRecordName;
    public final TextView textWolfRecordNum;
    public final TextView textWolfRecordRate;
    public final TextView werewolfMemberBtnAddFriend;
    public final TextView werewolfMemberBtnKickout;
    public final TextView werewolfMemberBtnReport;
    public final TextView werewolfMemberBtnSendGift;
    public final RecyclerView werewolfToysList;
    public final LinearLayout werewolfWinRateLayout;

    private LayoutWerewolfMemberRecordBinding(RelativeLayout relativeLayout, CircleWebImageProxyView circleWebImageProxyView, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, RecyclerView recyclerView, LinearLayout linearLayout2) {
        this.rootView = relativeLayout;
        this.imgWolfRecordAvatar = circleWebImageProxyView;
        this.layoutWolfRecordFoot = linearLayout;
        this.textWolfRecordCent = textView;
        this.textWolfRecordName = textView2;
        this.textWolfRecordNum = textView3;
        this.textWolfRecordRate = textView4;
        this.werewolfMemberBtnAddFriend = textView5;
        this.werewolfMemberBtnKickout = textView6;
        this.werewolfMemberBtnReport = textView7;
        this.werewolfMemberBtnSendGift = textView8;
        this.werewolfToysList = recyclerView;
        this.werewolfWinRateLayout = linearLayout2;
    }

    public static LayoutWerewolfMemberRecordBinding bind(View view) {
        // Lookups run in a fixed order and each assigns i first, so the thrown message names the
        // first absent ID, e.g. a layout missing only the report button yields its resource name.
        int i = R.id.img_wolf_record_avatar;
        CircleWebImageProxyView circleWebImageProxyView = (CircleWebImageProxyView) view.findViewById(R.id.img_wolf_record_avatar);
        if (circleWebImageProxyView != null) {
            i = R.id.layout_wolf_record_foot;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_wolf_record_foot);
            if (linearLayout != null) {
                i = R.id.text_wolf_record_cent;
                TextView textView = (TextView) view.findViewById(R.id.text_wolf_record_cent);
                if (textView != null) {
                    i = R.id.text_wolf_record_name;
                    TextView textView2 = (TextView) view.findViewById(R.id.text_wolf_record_name);
                    if (textView2 != null) {
                        i = R.id.text_wolf_record_num;
                        TextView textView3 = (TextView) view.findViewById(R.id.text_wolf_record_num);
                        if (textView3 != null) {
                            i = R.id.text_wolf_record_rate;
                            TextView textView4 = (TextView) view.findViewById(R.id.text_wolf_record_rate);
                            if (textView4 != null) {
                                i = R.id.werewolf_member_btn_add_friend;
                                TextView textView5 = (TextView) view.findViewById(R.id.werewolf_member_btn_add_friend);
                                if (textView5 != null) {
                                    i = R.id.werewolf_member_btn_kickout;
                                    TextView textView6 = (TextView) view.findViewById(R.id.werewolf_member_btn_kickout);
                                    if (textView6 != null) {
                                        i = R.id.werewolf_member_btn_report;
                                        TextView textView7 = (TextView) view.findViewById(R.id.werewolf_member_btn_report);
                                        if (textView7 != null) {
                                            i = R.id.werewolf_member_btn_send_gift;
                                            TextView textView8 = (TextView) view.findViewById(R.id.werewolf_member_btn_send_gift);
                                            if (textView8 != null) {
                                                i = R.id.werewolf_toys_list;
                                                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.werewolf_toys_list);
                                                if (recyclerView != null) {
                                                    i = R.id.werewolf_win_rate_layout;
                                                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.werewolf_win_rate_layout);
                                                    if (linearLayout2 != null) {
                                                        // The root is cast to RelativeLayout; a different
                                                        // root type throws ClassCastException, not the
                                                        // missing-view exception.
                                                        return new LayoutWerewolfMemberRecordBinding((RelativeLayout) view, circleWebImageProxyView, linearLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, recyclerView, linearLayout2);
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
        // getResourceName is called only on failure, so a successful bind never touches resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LayoutWerewolfMemberRecordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutWerewolfMemberRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached so that attachToParent alone decides whether viewGroup gains the view.
        View inflate = layoutInflater.inflate(R.layout.layout_werewolf_member_record, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws here before bind runs.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
