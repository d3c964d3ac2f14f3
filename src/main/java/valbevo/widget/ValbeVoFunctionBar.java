/*
 * Builds the game room's toolbar from a shared chat-room function bar layout. It hides the entries
 * this bar does not use and wires four icons: speaker, microphone, danmaku and an expression
 * panel. The toggle methods change state through ValbeVoManager and UserSettings and then update
 * icons. The refresh methods only read that state, so callers can resync the bar after changes
 * made elsewhere. The expression popup is created on first use and reused afterwards.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.request.ValbeVoApi;

import chatroom.expression.ExpressionGridPopup;
import chatroom.expression.model2.ExpressionModel;

import common.config.UserSettings;
import common.toast.ToastUtil;

import valbevo.manager.ValbeVoManager;

import java.util.Iterator;
import java.util.List;

public class ValbeVoFunctionBar extends RelativeLayout {
    private ImageView handsFreeIcon;
    private ImageView microphoneIcon;
    private ImageView danmakuIcon;
    private ImageView entertainmentIcon;

    private ExpressionGridPopup expressionPanel;

    public ValbeVoFunctionBar(Context context) {
        this(context, null);
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.chat_room_function_bar, this);
        int paddingHorizontal = ViewHelper.dp2px(getContext(), 14);
        int paddingVertical = ViewHelper.dp2px(getContext(), 14);
        // Applies the same 14 dp padding on all four sides.
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        handsFreeIcon = findViewById(R.id.chat_room_main_hands_free_pa);
        microphoneIcon = findViewById(R.id.chat_room_main_microphone);
        danmakuIcon = findViewById(R.id.chat_room_main_danmaku);
        entertainmentIcon = findViewById(R.id.chat_room_entertainment);

        // These entries come from the shared layout but are hidden on this bar.
        findViewById(R.id.chat_room_main_microphone_layout).setVisibility(GONE);
        findViewById(R.id.chat_room_main_task_invite).setVisibility(GONE);
        findViewById(R.id.chat_room_main_distribute_gift).setVisibility(GONE);
        findViewById(R.id.chat_room_send_all_user_gift_layout).setVisibility(GONE);
        findViewById(R.id.chat_room_main_audio_mix).setVisibility(GONE);
        findViewById(R.id.chat_room_main_more_tools).setVisibility(GONE);
        findViewById(R.id.chat_room_main_send_more_flower).setVisibility(GONE);
        findViewById(R.id.chat_room_main_up_seat).setVisibility(GONE);

        // Speaker clicks go through an OnSingleClickListener built with 1000, while the microphone
        // listener uses its default constructor.
        handsFreeIcon.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                toggleSpeaker();
            }
        });

        microphoneIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleMicrophone();
            }
        });
        danmakuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an empty message with this id rather than toggling anything here; the icon
                // is updated separately through refreshDanmakuState.
                MessageProxy.sendEmptyMessage(40310004);
            }
        });
        entertainmentIcon.setOnClickListener(v -> showExpressionPanel(v));
    }

    private void showExpressionPanel(View anchor) {
        // The list is filtered only when the popup is first built. Later clicks reuse it, so items
        // added to the engine afterwards do not appear.
        if (expressionPanel == null) {
            // Every item that is not an ExpressionModel is removed from the returned list before
            // it is handed to the popup.
            List dataList = ValbeVoManager.getAudioEngine().getItemsCopy();
            for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
                Object next = iterator.next();
                if (!(next instanceof ExpressionModel)) {
                    iterator.remove();
                }
            }
            expressionPanel = new ExpressionGridPopup(getContext(), dataList);
            expressionPanel.setOnExpressionSelectListener(ValbeVoApi::sendDynamicExpression);
        }
        // Shown against the whole bar rather than the tapped icon.
        expressionPanel.show(this);
    }

    public void dismissExpressionPanel() {
        if (expressionPanel != null) {
            expressionPanel.dismiss();
        }
    }

    public void toggleMicrophone() {
        // The activated state is set from the muted flag before the request. That is the inverse
        // of what refreshMicrophoneState would set at this moment, so the icon shows the state
        // being requested.
        microphoneIcon.setActivated(ValbeVoManager.isMuted());
        // Requests the opposite of the current muted flag.
        ValbeVoManager.requestMic(!ValbeVoManager.isMuted());
    }

    public void toggleSpeaker() {
        // Branches on isMicOn and writes the opposite value through setMicMuted, together with the
        // matching hands-free setting and toast, then redraws the icon from the new state.
        if (ValbeVoManager.isMicOn()) {
            ValbeVoManager.setMicMuted(false);
            UserSettings.setValbeVoHandsFree(false);
            ToastUtil.showToast(R.string.chat_room_toggle_speaker_off);
        } else {
            ValbeVoManager.setMicMuted(true);
            UserSettings.setValbeVoHandsFree(true);
            ToastUtil.showToast(R.string.chat_room_toggle_speaker_on);
        }
        refreshSpeakerIcon();
    }

    public void refreshDanmakuState(){
        // The icon is activated exactly when the temporary danmaku flag is off.
        if (DanmakuPlugin.isDanmakuTempOpen()) {
            danmakuIcon.setActivated(false);
        } else {
            danmakuIcon.setActivated(true);
        }
    }

    public void refreshMicrophoneState(){
        microphoneIcon.setActivated(!ValbeVoManager.isMuted());
    }

    public void refreshSpeakerIcon(){
        // The icon follows isMicOn, the same flag that toggleSpeaker branches on.
        if (ValbeVoManager.isMicOn()) {
            handsFreeIcon.setImageResource(R.drawable.chat_room_main_hands_free_pa);
        } else {
            handsFreeIcon.setImageResource(R.drawable.chat_room_main_hands_free);
        }
    }

    public ValbeVoFunctionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValbeVoFunctionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
