/*
 * Shows a moment's text as one spannable: an optional colored head, a clickable "name: " prefix,
 * then the body with clickable #topic# runs and mention runs found from the map set by
 * setReferInfos. Each clickable span reports through a WeakCallback holder into a Callback made by
 * the matching setOnClick...Listener method, which forwards to the caller's listener only when no
 * long press came first. The long-press listener is wrapped by this view, which records
 * longPressed and clickConsumed so the span click and performClick that follow are swallowed.
 * Spans are built only inside setText, so setReferInfos and setUserName must come before it.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import chatroom.core.model.ReferInfo;
import chatroom.core.room.ReferHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import moment.data.MomentHelper;
import moment.image2.WeakCallback;
import moment.model.AtUser;

public class MomentLinkTextView extends AppCompatTextView implements View.OnLongClickListener {

    // 话题颜色
    private int topicColor = 0xFFFC6577;
    /**
     * Optional leading text and its color, read from the styled attributes in init; a null or
     * empty head adds nothing.
     */
    private String headText;
    private int headColor;
    /**
     * Shown as "name: " before the body; null reads as empty through getUserName, which drops the
     * prefix entirely.
     */
    private String userName;
    private int userNameColor;
    public interface LinkClickListener {
        void onLinkClick(String link);
    }

    public interface ReferClickListener {
        void onReferClick(AtUser info);
    }

    public interface UserNameClickListener {
        void onUserNameClick(View view);
    }

    /**
     * Set by onLongClick and cleared by whichever span callback runs next, which skips its
     * listener while this is true, so lifting the finger after a long press on a span does not
     * also count as a tap.
     */
    private boolean longPressed = false;   // 是否是长按事件
    private View.OnLongClickListener longClickListener;
    private static final Object longClickTag = new Object();
    /**
     * Reset on every ACTION_DOWN and set by onLongClick; while true, performClick reports the
     * click as handled without running the normal click listener.
     */
    private boolean clickConsumed = false;
    /**
     * Keyed by each AtUser's refer key; its key set is what applyReferSpans searches the text for,
     * and mention spans look users up here when tapped.
     */
    private Map<String, AtUser> referInfos = new HashMap<>();
    private Callback<String> linkCallback;
    private Callback<AtUser> referCallback;
    private Callback<View> userNameCallback;
    /**
     * Span onClick handlers deliver through these holders; onDetachedFromWindow sets them to null,
     * which is why the spans check for null, and the setOnClick...Listener methods recreate them.
     */
    private  WeakCallback<String> linkListeners = new WeakCallback<>();
    private  WeakCallback<AtUser> referListeners = new WeakCallback<>();
    private  WeakCallback<View>  userNameListeners = new WeakCallback<>();


    public MomentLinkTextView(Context context) {
        this(context, null);
    }

    /**
     * Returns a fresh builder so setText can append to it; the color span covers the whole head.
     */
    private SpannableStringBuilder getHead() {
        SpannableStringBuilder spannable = new SpannableStringBuilder("");
        if(!TextUtils.isEmpty(headText)) {
            spannable.append(headText);
            spannable.setSpan(new ForegroundColorSpan(headColor), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private SpannableString getUserNameSpannable(){
        // No name means no prefix and no clickable region. Example: name "Ann" gives "Ann: " with
        // one span over all five characters, separator included.
        if(getUserName().equals("")){
            return new SpannableString("");
        }
        final int color = userNameColor;
        SpannableString spannable = new SpannableString(getUserName() + ": ");
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(userNameListeners !=null)
                userNameListeners.notifyCallback(MasterManager.getMasterId(), 0, widget);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);//设置颜色
                ds.setUnderlineText(false);//设置超链接不显示下划线
            }
        };
        spannable.setSpan(span, 0, spannable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Wraps the listener in a Callback also kept in linkCallback; a non-zero error code is
     * ignored, and any delivery with error code 0 clears longPressed whether or not the listener
     * ran.
     */
    private Callback<String> createLinkCallback(final LinkClickListener listener) {
        linkCallback = new Callback<String>() {
            @Override
            public void onCallback(int sequence, int errorCode, String link) {
                if (errorCode != 0) {
                    return;
                }

                if (listener != null && !longPressed) {
                    listener.onLinkClick(link);
                }
                longPressed = false;
            }

            @Override
            public void onTimeout(int sequence) {
            }
        };
        return linkCallback;
    }

    /**
     * Same rules as createLinkCallback, for mention taps; the user may be null when its key was no
     * longer in referInfos at tap time.
     */
    private Callback<AtUser> createReferCallback(final ReferClickListener listener) {
        referCallback =  new Callback<AtUser>() {
            @Override
            public void onCallback(int sequence, int errorCode, AtUser user) {
                if (errorCode != 0) {
                    return;
                }

                if (listener != null && !longPressed) {
                    listener.onReferClick(user);
                }
                longPressed = false;
            }

            @Override
            public void onTimeout(int sequence) {

            }
        };
        return referCallback;
    }

    /**
     * Same rules as createLinkCallback, for taps on the name prefix.
     */
    private Callback<View> createUserNameCallback(final UserNameClickListener listener) {
        userNameCallback =   new Callback<View>() {
            @Override
            public void onCallback(int sequence, int errorCode, View view) {
                if (errorCode != 0) {
                    return;
                }

                if (listener != null && !longPressed) {
                    listener.onUserNameClick(view);
                }
                longPressed = false;
            }

            @Override
            public void onTimeout(int sequence) {

            }
        };
        return userNameCallback;
    }

    /**
     * Offsets are found in the plain string and index the spannable directly, since both hold the
     * same characters.
     */
    private SpannableString buildSpannable(CharSequence cs) {
        SpannableString spannable = new SpannableString(cs);

        String string = cs.toString();
        applyTopicSpans(string, spannable);
        applyReferSpans(string, spannable);

        return spannable;
    }

    private void applyTopicSpans(String source, SpannableString spannable) {
        // Matches a #...# run holding at least one character that is neither # nor whitespace.
        // Example: in "a #b# c" the span covers 2..5; "# #" gives no match; in "#a#b#" only "#a#"
        // matches, as scanning resumes after its closing #.
        Pattern pattern = Pattern.compile("#([^#]*)([^#\\s]+)([^#]*)#");
        Matcher matcher = pattern.matcher(source);

        while (matcher.find()) {
            final String topic = matcher.group();

            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener receives the full match, both # signs included.
                    if(linkListeners !=null)
                    linkListeners.notifyCallback(MasterManager.getMasterId(), 0, topic);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(topicColor);//设置颜色
                    ds.setUnderlineText(false);//设置超链接不显示下划线
                }
            };
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void applyReferSpans(String source, SpannableString spannable) {
        // The field can still be null here, because TextView's constructor calls setText before
        // this class's field initializers run.
        if (referInfos == null) {
            return;
        }

        // The local list shadows the field; this.referInfos is the map whose keys are searched
        // for.
        List<ReferInfo> referInfos = ReferHelper.findReferInfos(source, this.referInfos.keySet());
        for (ReferInfo referInfo : referInfos) {
            setReferSpan(spannable, referInfo.getStart(), referInfo.getEnd(), referInfo.getName());
        }
    }

    public MomentLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Attributes are read by index 0, 1 and 2 within the styleable; both colors default to
        // common_red.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MomentLinkTextView);
        this.headText = typedArray.getString(0);
        this.headColor = typedArray.getColor(1,  getResources().getColor(R.color.common_red));

        this.userNameColor = typedArray.getColor(2,  getResources().getColor(R.color.common_red));

        typedArray.recycle();

        // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight keeps a
        // tapped span from showing a highlight box.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the field's initial color with the resource value; mention spans use this same
        // color.
        topicColor = getResources().getColor(R.color.moment_link_topic_text);
        // Adds 4dp of extra space between lines and leaves the multiplier at 1.
        setLineSpacing(ViewHelper.dp2px(getContext(), 4.0F), 1);
    }

    /**
     * The user is looked up by referId when tapped, not when the span is built, so a later
     * setReferInfos changes which AtUser is sent.
     */
    private void setReferSpan(SpannableString spannable, int start, int end, final String referId) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(referListeners !=null)
                referListeners.notifyCallback(MasterManager.getMasterId(), 0, referInfos.get(referId));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(topicColor);//设置颜色
                ds.setUnderlineText(false);//设置超链接不显示下划线
            }
        };
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public String getUserName() {
        return userName == null? "" : userName;
    }

    /**
     * Returns this for chaining; the new name shows only after the next setText.
     */
    public MomentLinkTextView setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detach, span taps deliver nothing until a setOnClick...Listener call creates a new
        // holder.
        super.onDetachedFromWindow();
        LogUtil.d3("MomentLinkTextView", "onDetachedFromWindow: ");
        userNameListeners = null;
        linkListeners = null;
        referListeners = null;

        referCallback = null;
        linkCallback = null;
        userNameCallback = null;
    }

    @Override
    public boolean onLongClick(View v) {
        // The flags are set before the caller's listener runs; returning false leaves the long
        // click unconsumed, while the flags still suppress the tap that follows.
        longPressed = true;
        clickConsumed = true;
        v.setTag(R.id.moment_link_long_click, longClickTag);
        if (longClickListener != null) {
            longClickListener.onLongClick(v);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each new gesture starts with clickConsumed cleared.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            clickConsumed = false;
        }
        // An ArrayIndexOutOfBoundsException from the superclass touch handling is logged and
        // reported, and the event is then treated as not handled.
        try {
            return super.onTouchEvent(event);
        }catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.logThrowable(e, "MomentLinkTextView", true);
            CrashReportUtils.postCatchedException(e);
        }
        return false;
    }

    @Override
    public boolean performClick() {
        // A click that follows a long press is reported as handled without reaching the click
        // listener.
        if (clickConsumed) {
            return true;
        }
        return super.performClick();
    }

    public void setOnClickLinkListener(LinkClickListener listener) {
        // The holder may have been nulled by onDetachedFromWindow, so it is recreated before the
        // new callback replaces the old one.
        if (linkListeners == null) {
            linkListeners = new WeakCallback<>();
        }
        linkListeners.setCallback(createLinkCallback(listener));
    }
    public void setOnClickReferListener(ReferClickListener listener) {
        if (referListeners == null) {
            referListeners = new WeakCallback<>();
        }
        referListeners.setCallback(createReferCallback(listener));
    }

    public void setOnClickUserNameListener(UserNameClickListener listener) {
        if (userNameListeners == null) {
            userNameListeners = new WeakCallback<>();
        }
        userNameListeners.setCallback(createUserNameCallback(listener));
    }

    /**
     * These empty overrides keep the text from scrolling, which LinkMovementMethod, a scrolling
     * movement method, would otherwise do on touch and key events.
     */
    @Override
    public void scrollTo(int x, int y) {
    }

    @Override
    public void scrollBy(int x, int y) {
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // This view always registers itself, so onLongClick can set its flags first and then
        // forward to l, which may be null.
        super.setOnLongClickListener(this);
        longClickListener = l;
    }

    public void setReferInfos(List<AtUser> references) {
        // The map is replaced, not merged; a null list just empties it, and entries sharing a
        // refer key keep the last one.
        referInfos.clear();
        if (references == null) return;

        for (AtUser refer : references) {
            referInfos.put(refer.getReferKey(), refer);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Head, name prefix and body are rebuilt on every call, so changes to head, name or refer
        // map show only after setText; emoji are applied to the finished text afterwards.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        super.setText(ssb.append(getHead()).append(getUserNameSpannable()).append(buildSpannable(text)), type);
        MomentHelper.applyEmoji(this);
    }
}
