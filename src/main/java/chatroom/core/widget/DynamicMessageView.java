/*
 * Shows one chat-room dynamic message as an inflated row of icon, wealth title and content text,
 * restyled for each sender. bindMessage reads the message's MemberWealthInfo and looks up the
 * wealth level in the WealthLevelConfig table. It then picks a background, a title colour and a
 * name colour by level band and membership state. Messages without a wealth payload, or whose show
 * flag is off, fall back to a plain icon-plus-text row. After a styled render the payload is
 * consumed: the show flag is cleared and the member info is detached, so binding the same message
 * again renders it plainly.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.DynamicMessageInfo;
import chatroom.core.model.MemberWealthInfo;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.WealthLevelConfig;
import common.log.LogUtil;
import common.model2.WealthInfo;

/**
 * 聊天室动态消息视图
 */

public class DynamicMessageView extends RelativeLayout {

    private ImageView msgIcon;
    private TextView wealthTitle;
    private TextView msgContent;

    /**
     * Both are rebuilt on every styled bind and hold only the text of the latest render.
     */
    private StringBuffer messageBuffer;
    private SpannableStringBuilder styledText;


    public DynamicMessageView(Context context) {
        this(context, null);
    }

    public DynamicMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this view as the root, so the three children looked up next belong to this
        // layout; they must exist before bindMessage runs.
        LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_message, this);

        msgIcon = findViewById(R.id.msg_icon);
        wealthTitle = findViewById(R.id.wealth_title);
        msgContent = findViewById(R.id.msg_content);
    }

    public void bindMessage(DynamicMessageInfo messageInfo) {

        // A null message hides the row but keeps its space, since INVISIBLE still takes part in
        // layout.
        if (messageInfo == null) {
            setVisibility(INVISIBLE);
            return;
        }

        // Padding and gravity are reset on every non-null bind, before any branch chooses a
        // background.
        setPadding(0, 0, 0, 0);
        DynamicMessageView.this.setGravity(Gravity.CENTER);

        MemberWealthInfo memberWealthInfo = messageInfo.getMemberMsgInfo();
        CharSequence messageContent = messageInfo.getMessageContent();

        LogUtil.info("startDynamicMessage  : " + messageInfo.toString());
        LogUtil.info("startDynamicMessage ==== : " + (memberWealthInfo != null) + "-----" + (memberWealthInfo != null && memberWealthInfo.isShowDynamicMessage()));

        // The styled path needs both a wealth payload and its show flag; either one missing sends
        // the message to the plain path below.
        if (memberWealthInfo != null && memberWealthInfo.isShowDynamicMessage()) {

            setVisibility(VISIBLE);

            // These defaults stay in place when the config table is not loaded: an empty title and
            // level 0, which match no band and fall to the last two branches.
            String levelTitle = "";
            int levelVal = 0;
            //获取财富等级
            WealthLevelConfig wealthLevelConfig = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
            if (wealthLevelConfig != null) {
                // The name lookup receives the wealth truncated to int, while the level lookup
                // below receives the raw value.
                levelTitle = wealthLevelConfig.getLevelName((int) memberWealthInfo.getWealth());

                WealthInfo wealthInfo = wealthLevelConfig.getCurrentLevel(memberWealthInfo.getWealth());
                if (wealthInfo != null) {
                    // The matched level's id drives the band choice below; no match leaves it at
                    // 0.
                    levelVal = wealthInfo.getId();
                }
            }

            // Only membership state 1 counts as a member; any other value is treated as a
            // non-member.
            boolean isVip = memberWealthInfo.getMemberShipState() == 1 ? true : false;

            //普通用户需要显示的必须是财富等级，会员不显示财富等级
            if (isVip) {
                wealthTitle.setVisibility(GONE);
            } else {
                wealthTitle.setVisibility(VISIBLE);
            }

            LogUtil.info("startDynamicMessage " + " levelVal: " + levelVal + ",isVip: " + isVip);
            LogUtil.d3("vip_test", "---------------------------- 应该显示会员 ---------------------------- ");

            // Bands are tested in order on the level id: 11–19, 20–28, 29–37, 38–46. For example,
            // id 25 lands in the second band, where a member gets vip_t_diamond with name colour
            // #ee9dff and a non-member gets icon_chat_room_wealth_drill with #ffcb93. Ids outside
            // all four ranges, such as 0 or 5, fall through to the membership branches.
            if (levelVal >= 11 && levelVal <= 19) {//黄金

                msgIcon.setVisibility(GONE);

                messageBuffer = new StringBuffer(messageContent);
                styledText = new SpannableStringBuilder(messageBuffer);

                // The text passes through ParseIOSEmoji.getColorStringEx twice, first the whole
                // content with #FFFFFF and then the sender's user name with the band colour; each
                // result replaces styledText.
                styledText = ParseIOSEmoji.getColorStringEx(styledText, styledText.toString(), Color.parseColor("#FFFFFF"));
                styledText = ParseIOSEmoji.getColorStringEx(styledText, messageInfo.getUserName(), isVip ? Color.parseColor("#ffff00") : Color.parseColor("#ffd832"));

                wealthTitle.setText(levelTitle);
                wealthTitle.setTextColor(Color.parseColor("#fff2ad"));

                setBackground(null);
                setBackgroundResource(isVip ? R.drawable.vip_t_golden : R.drawable.icon_chat_room_wealth_gold);

            } else if (levelVal >= 20 && levelVal <= 28) {//钻石

                msgIcon.setVisibility(GONE);

                messageBuffer = new StringBuffer(messageContent);
                styledText = new SpannableStringBuilder(messageBuffer);

                styledText = ParseIOSEmoji.getColorStringEx(styledText, styledText.toString(), Color.parseColor("#FFFFFF"));
                styledText = ParseIOSEmoji.getColorStringEx(styledText, messageInfo.getUserName(), isVip ? Color.parseColor("#ee9dff") : Color.parseColor("#ffcb93"));

                wealthTitle.setText(levelTitle);
                wealthTitle.setTextColor(Color.parseColor("#fedcff"));

                setBackground(null);
                setBackgroundResource(isVip ? R.drawable.vip_t_diamond : R.drawable.icon_chat_room_wealth_drill);

            } else if (levelVal >= 29 && levelVal <= 37) {//黑金

                msgIcon.setVisibility(GONE);

                messageBuffer = new StringBuffer(messageContent);
                styledText = new SpannableStringBuilder(messageBuffer);

                styledText = ParseIOSEmoji.getColorStringEx(styledText, styledText.toString(), Color.parseColor("#FFFFFF"));
                styledText = ParseIOSEmoji.getColorStringEx(styledText, messageInfo.getUserName(), isVip ? Color.parseColor("#4f52c9") : Color.parseColor("#ffb400"));

                wealthTitle.setText(levelTitle);
                wealthTitle.setTextColor(Color.parseColor("#ffffff"));

                setBackground(null);
                setBackgroundResource(isVip ? R.drawable.vip_t_black : R.drawable.icon_chat_room_wealth_black_card);

            } else if (levelVal >= 38 && levelVal <= 46) {//至尊

                msgIcon.setVisibility(GONE);

                messageBuffer = new StringBuffer(messageContent);
                styledText = new SpannableStringBuilder(messageBuffer);

                styledText = ParseIOSEmoji.getColorStringEx(styledText, styledText.toString(), Color.parseColor("#FFFFFF"));
                // In this band the name colour is the same for members and non-members; only the
                // background differs.
                styledText = ParseIOSEmoji.getColorStringEx(styledText, messageInfo.getUserName(), Color.parseColor("#3f9aee"));

                wealthTitle.setText(levelTitle);
                wealthTitle.setTextColor(Color.parseColor("#ffffff"));

                setBackground(null);
                setBackgroundResource(isVip ? R.drawable.vip_t_emperor : R.drawable.icon_chat_room_wealth_emperor);

            } else if (!isVip) {//非会员且没有对应的财富等级背景，按普通消息显示

                setBackground(null);
                msgIcon.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                wealthTitle.setText("");
                msgContent.setText(messageContent);

                // This case clears the show flag but leaves the member info attached, and it
                // returns before the shared setText below, so the content is shown unstyled.
                memberWealthInfo.setShowDynamicMessage(false);
                return;

            } else {

                //普通的会员显示
                LogUtil.d3("vip_test", "++++++++++++++++++++++++++++ 显示了会员 ++++++++++++++++++++++++++++ ");

                // A member outside every band gets a fixed name colour and vip_t_default; the
                // title was already set GONE above, so levelTitle is not seen.
                msgIcon.setVisibility(GONE);

                messageBuffer = new StringBuffer(messageContent);
                styledText = new SpannableStringBuilder(messageBuffer);

                styledText = ParseIOSEmoji.getColorStringEx(styledText, styledText.toString(), Color.parseColor("#FFFFFF"));
                styledText = ParseIOSEmoji.getColorStringEx(styledText, messageInfo.getUserName(), Color.parseColor("#dc4bb6"));

                wealthTitle.setText(levelTitle);
                wealthTitle.setTextColor(Color.parseColor("#ffffff"));

                setBackground(null);
                setBackgroundResource(R.drawable.vip_t_default);
            }

            // Every styled branch that reaches this point has assigned styledText.
            msgContent.setText(styledText);

            // Consuming the payload here means a later bind of the same message takes the plain
            // path.
            memberWealthInfo.setShowDynamicMessage(false);
            messageInfo.setMemberMsgInfo(null);

        } else {

            // TextUtils.isEmpty treats null content as empty, so the row is hidden for both.
            if (TextUtils.isEmpty(messageContent)) {
                setVisibility(INVISIBLE);
            } else {
                // The plain row shows the icon and clears the title text; the title's visibility
                // is left as the last styled bind set it.
                setBackground(null);
                msgIcon.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                wealthTitle.setText("");
                msgContent.setText(messageContent);
            }
        }

    }
}
