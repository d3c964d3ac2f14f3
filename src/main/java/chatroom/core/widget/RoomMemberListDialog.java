/*
 * Shows a bottom sheet with an audience tab and a like tab, backed by a ViewPager and a
 * SmartTabLayout. onCreateView inflates the layout through view binding. onViewCreated builds the
 * tabs, wires the close button and registers a main-thread handler with MessageProxy for message
 * 40120365, which dismisses the sheet; onDestroyView unregisters that handler. The sheet also
 * dismisses itself each time the fragment stops.
 */
package chatroom.core.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import chatroom.core.room.RoomTabAdapter;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogRoomMemberListBinding;

import common.adapter.BannerAdapter;
import common.widget.dialog.WindowAnimationDialog;

import java.util.List;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class RoomMemberListDialog extends WindowAnimationDialog {

    private Handler dismissHandler;
    private DialogRoomMemberListBinding binding;


    @Override
    public int getWindowAnimationRes() {
        return R.style.BottomDialogAnimation;
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback;
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host has saved
     * its state.
     */
    private static final boolean handleDismissMessage(RoomMemberListDialog roomMemberListDialog, Message msg) {
        if (msg.what == 40120365) {
            roomMemberListDialog.dismissAllowingStateLoss();
        }
        return false;
    }

    private static final void onCloseClicked(RoomMemberListDialog roomMemberListDialog, View view) {
        roomMemberListDialog.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRoomMemberListBinding binding = DialogRoomMemberListBinding.inflate(inflater, container, false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Dims what lies behind the sheet to half strength, while the window background itself
            // was made transparent above.
            layoutParams.dimAmount = 0.5f;
            // The sheet spans the full width and is anchored to the bottom edge.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses on every stop; state loss is allowed because onStop can run after the host has
        // already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RoomMemberListDialog dialog = this;
        setCancelable(false);
        // Bound to the main looper so the dismissal runs on the UI thread whichever thread posts
        // the message.
        dismissHandler = new Handler(Looper.getMainLooper(), msg -> {
            return handleDismissMessage(dialog, msg);
        });
        // The handler is registered here and unregistered in onDestroyView.
        MessageProxy.register(40120365, dismissHandler);

        FrameLayout tabContainer = binding.tabContainer;
        View tabView = LayoutInflater.from(getContext())
                .inflate(R.layout.room_member_tab_layout, tabContainer, false);
        tabContainer.addView(tabView);

        SmartTabLayout smartTabLayout = tabContainer.findViewById(R.id.tab_layout);

        // The titles go to RoomTabAdapter in this order, so the audience tab comes first and the
        // like tab second in the tab strip.
        List<String> tabTitle = kotlin.collections.CollectionsKt.listOf(new String[]{getString(R.string.chat_room_audience_list_title), getString(R.string.chat_room_like_list_title)});

        RoomTabAdapter roomMemberPageFactory = new RoomTabAdapter(tabTitle);

        BannerAdapter bannerAdapter = new BannerAdapter(getChildFragmentManager(), roomMemberPageFactory);

        ViewPager viewPager = binding.viewPager;
        // With two pages, a limit of 2 keeps both pages alive instead of recreating them on each
        // tab switch.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(bannerAdapter);
        smartTabLayout.setViewPager(viewPager);

        binding.btnClose.setOnClickListener(v -> {
            onCloseClicked(dialog, v);
        });
    }

    @Override
    public void onDestroyView() {
        if (dismissHandler != null) {
            MessageProxy.unregister(40120365, dismissHandler);
            // Also drops any queued dismiss messages, and nulling the field makes a repeated call
            // skip this block.
            dismissHandler.removeCallbacksAndMessages(null);
            dismissHandler = null;
        }
        super.onDestroyView();
    }
}
