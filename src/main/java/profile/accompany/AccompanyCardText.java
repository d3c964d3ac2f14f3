/*
 * Builds the styled lines of a profile companionship card, where plain resource text alternates
 * with segments that appendHighlighted colors. buildCardTexts turns one WithuCard into seven lines
 * in a fixed order, each made by a private builder reading its own card fields, while
 * buildCpTimesText makes one line from a StatsCounter count. Card timestamps and durations are
 * seconds, turned into a date or into minutes, hours and days by integer division. No state is
 * kept; both public methods return null when the context or their data source is null.
 */
package profile.accompany;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.model.WithuCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import profile.model.StatsCounter;

public class AccompanyCardText {

    /**
     * Label first, then the current count and its unit, both highlighted.
     */
    public static SpannableStringBuilder buildCpTimesText(Context context, StatsCounter statsCounter) {
        if (context == null || statsCounter == null) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(context.getString(R.string.profile_accompany_cp_times));
        appendHighlighted(spannableStringBuilder, String.valueOf(statsCounter.getCurrentCount()), context);
        appendHighlighted(spannableStringBuilder, context.getString(R.string.profile_accompany_times), context);
        return spannableStringBuilder;
    }

    /**
     * None of the builders return null, so with non-null inputs the list always holds seven
     * entries in this order: duration, meeting, room times, call, messages, footprints, last
     * interaction.
     */
    public static List<SpannableStringBuilder> buildCardTexts(Context context, WithuCard withuCard) {
        if (withuCard == null || context == null) {
            return null;
        }
        List<SpannableStringBuilder> strings = new ArrayList<>();
        strings.add(buildAccompanyDurText(context, withuCard));//形影不离时间
        strings.add(buildMeetText(context, withuCard));//相遇与识的那些事儿
        strings.add(buildRoomTimesText(context, withuCard));
        strings.add(buildCallDurText(context, withuCard));//通话关注文字
        strings.add(buildSmsTimesText(context, withuCard));//聊天关注文字
        strings.add(buildFootprintText(context, withuCard));//最新足迹文字
        strings.add(buildLastInteractText(context, withuCard));//上次互动文字
        return strings;
    }

    /**
     * Starts with the highlighted meeting date, then picks a sentence by the meetAddr code: codes
     * 1 to 5 each get an opening, a highlighted place and a closing, while any other code falls
     * back to one unhighlighted default string.
     */
    private static SpannableStringBuilder buildMeetText(Context context, WithuCard withuCard) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int meetAddr = withuCard.getMeetAddr();
        int meetDT = withuCard.getMeetDT();
        // meetDT is in seconds; the 1000L factor makes the product a long, since an int product
        // would overflow once meetDT passes 2,147,483.
        String time = DateUtil.parseString(new Date(meetDT * 1000L), context.getString(R.string.common_date_format_year_month_day));
        // When formatting yields an empty string the date is left out and the sentence starts with
        // its opening text.
        if (!TextUtils.isEmpty(time)) {
            appendHighlighted(ssb, time, context);
        }

        // Codes 5 and 4 use the same opening and closing and differ only in the highlighted place;
        // code 2 borrows the room-times opening string.
        if (meetAddr == 5) {//树洞
            ssb.append(context.getString(R.string.profile_accompany_you_are));
            appendHighlighted(ssb, context.getString(R.string.profile_accompany_secret_tree_hole), context);
            ssb.append(context.getString(R.string.profile_accompany_on_first_encounter));
        } else if (meetAddr == 1) {//直播间
            ssb.append(context.getString(R.string.profile_accompany_you_are));
            appendHighlighted(ssb, context.getString(R.string.profile_accompany_room), context);
            ssb.append(context.getString(R.string.profile_accompany_on_first_meet));
        } else if (meetAddr == 4) {//对战
            ssb.append(context.getString(R.string.profile_accompany_you_are));
            appendHighlighted(ssb, context.getString(R.string.profile_accompany_masking_speed), context);
            ssb.append(context.getString(R.string.profile_accompany_on_first_encounter));
        } else if (meetAddr == 2) {//通话
            ssb.append(context.getString(R.string.profile_accompany_room_times_first));
            appendHighlighted(ssb, context.getString(R.string.profile_accompany_call), context);
            ssb.append(context.getString(R.string.profile_accompany_on_first_listen));
        } else if (meetAddr == 3) {//短信
            ssb.append(context.getString(R.string.profile_accompany_you_by));
            appendHighlighted(ssb, context.getString(R.string.profile_accompany_message), context);
            ssb.append(context.getString(R.string.profile_accompany_on_first_familiar_with));
        } else {
            ssb.append(context.getString(R.string.profile_accompany_meet_default));
        }
        return ssb;
    }

    /**
     * Plain prefix, highlighted getBeFocusedTimes count, highlighted unit, plain ending; the
     * room-times and message lines below follow the same shape.
     */
    private static SpannableStringBuilder buildFootprintText(Context context, WithuCard withuCard) {
        SpannableStringBuilder foot = new SpannableStringBuilder();
        String footNum = String.valueOf(withuCard.getBeFocusedTimes());
        foot.append(context.getString(R.string.profile_accompany_footprint_times));
        appendHighlighted(foot, footNum, context);
        appendHighlighted(foot, context.getString(R.string.profile_accompany_foot), context);
        foot.append(context.getString(R.string.profile_accompany_footprint_));
        return foot;
    }

    private static SpannableStringBuilder buildRoomTimesText(Context context, WithuCard withuCard) {
        SpannableStringBuilder type = new SpannableStringBuilder();
        String times = String.valueOf(withuCard.getRoomTimes());
        type.append(context.getString(R.string.profile_accompany_room_times_first));
        appendHighlighted(type, times, context);
        appendHighlighted(type, context.getString(R.string.profile_accompany_next), context);
        type.append(context.getString(R.string.profile_accompany_room_times_end));
        return type;
    }

    /**
     * Measures the gap against the card's own curDT rather than the device clock, then picks one
     * unit with truncating division: 45 s shows 1, 150 s shows 2 with the same unit string, 7300 s
     * shows 2 hours, 200000 s shows 2 days.
     */
    private static SpannableStringBuilder buildLastInteractText(Context context, WithuCard withuCard) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int timesInt;
        String unit;
        stringBuilder.append(context.getString(R.string.profile_accompany_last_times));
        int lastInteractDT = withuCard.getLastInteractDT();//你们最后依次互动时间
        int curDT = withuCard.getCurDT();//当前时间
        int diff = curDT - lastInteractDT;
        // A last-interaction time after curDT would give a negative gap; clamping to 0 sends it to
        // the under-a-minute case, which shows 1.
        diff = diff < 0 ? 0 : diff;
        if (diff < 60) {//小于一分钟，显示【1】时
            timesInt = 1;
            unit = context.getString(R.string.profile_accompany_time);
        } else if (diff < 3600) {//大于1分钟但是小于一小时，显示【xx】分钟
            timesInt = diff / 60;
            unit = context.getString(R.string.profile_accompany_time);
        } else if (diff < 86400) {//大于一小时但是小于一天，显示【xx】小时
            timesInt = diff / (60 * 60);
            unit = context.getString(R.string.profile_accompany_last_times_hour);
        } else {//否则，显示【xx】天
            timesInt = diff / (60 * 60 * 24);
            unit = context.getString(R.string.profile_accompany_last_times_day);
        }

        String times = String.valueOf(timesInt);
        appendHighlighted(stringBuilder, times, context);
        appendHighlighted(stringBuilder, unit, context);
        stringBuilder.append(context.getString(R.string.profile_accompany_last_times_before));

        return stringBuilder;
    }

    private static SpannableStringBuilder buildSmsTimesText(Context context, WithuCard withuCard) {
        SpannableStringBuilder chat = new SpannableStringBuilder();
        String times = String.valueOf(withuCard.getSmsTimes());
        chat.append(context.getString(R.string.profile_accompany_smsTimes_first));
        appendHighlighted(chat, times, context);
        appendHighlighted(chat, context.getString(R.string.profile_accompany_smsTimes_in), context);
        chat.append(context.getString(R.string.profile_accompany_smsTimes_end));
        return chat;
    }

    /**
     * Shows the duration in whole minutes, and from one hour on adds a formatted string of whole
     * hours and leftover minutes. Example: 5000 s gives hour 1, minute 83, remain 23, so the line
     * shows 83 and the unit, then the format filled with 1 and 23.
     */
    private static SpannableStringBuilder buildAccompanyDurText(Context context, WithuCard withuCard) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int acpyDur = withuCard.getAccompanyDur();
        //先提前算好【分钟】和【小时】
        int hour = acpyDur / 60 / 60;
        int minute = acpyDur / 60;
        int remain = minute % 60;
        //假设不足一小时，则要显示为【你们已经形影不离 xx 分钟】，注意，当acpyDur小于60时，显示【1】分钟
        stringBuilder.append(context.getString(R.string.profile_accompany_you_time));
        if(hour==0){
            // Exactly 0 seconds is not rounded up; it takes the else branch and shows 0.
            if(acpyDur>0 && acpyDur<60) {
                appendHighlighted(stringBuilder, String.valueOf(1), context);
                appendHighlighted(stringBuilder, context.getString(R.string.profile_accompany_time), context);
            }else{
                appendHighlighted(stringBuilder, String.valueOf(minute), context);
                appendHighlighted(stringBuilder, context.getString(R.string.profile_accompany_time), context);
            }
        }else{
            // Total minutes are still shown here, not only the remainder, before the hour and
            // minute breakdown.
            appendHighlighted(stringBuilder, String.valueOf(minute), context);
            appendHighlighted(stringBuilder, context.getString(R.string.profile_accompany_time), context);
            appendHighlighted(stringBuilder, String.format(context.getString(R.string.profile_accompany_data_hh), String.valueOf(hour), String.valueOf(remain)), context);
        }

        return stringBuilder;
    }

    /**
     * Truncates seconds to minutes, but 1 to 59 seconds round up to 1 so a short call never reads
     * as zero; 0 stays 0 and 150 gives 2.
     */
    private static SpannableStringBuilder buildCallDurText(Context context, WithuCard withuCard) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int callDurInt = withuCard.getCallDur();//通话时长
        String callDur;
        if (callDurInt > 0 && callDurInt < 60) {
            callDur = String.valueOf(1);
        } else {
            callDur = String.valueOf(callDurInt / 60);
        }
        sb.append(context.getString(R.string.profile_accompany_calldur_first));
        appendHighlighted(sb, callDur, context);
        appendHighlighted(sb, context.getString(R.string.profile_accompany_calldur_Time), context);
        return sb;
    }

    /**
     * Colors the whole text with the profile_accompany_details_yellow2 resource;
     * EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended after it, so the plain
     * segments that follow stay uncolored.
     */
    private static void appendHighlighted(SpannableStringBuilder sb, String text, Context context) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.profile_accompany_details_yellow2)),
                0,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        sb.append(spannableString);
    }

}
