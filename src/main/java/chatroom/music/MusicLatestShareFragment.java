/*
 * Shows one tab of shared music in a RecyclerView and lets the user ask the room to play or pause
 * a track. The factory stores a list type in the arguments. onViewCreated reads that type, picks
 * the local or the shared queue from MusicShareManager, wires the list and the refresh button,
 * observes the view model's shared LiveData and starts a first fetch. Results come back only
 * through onMusicListChanged, which switches between the list and the empty tips and hands the
 * items to the adapter. Any of three registered messages forces a full rebind of the adapter.
 */
package chatroom.music;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.request.ChatRoomRequest;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.adapter.ShareMusicAdapter;
import chatroom.music.playlist.MusicShareManager;
import chatroom.music.playlist.MusicShareViewModel;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.share.MusicQueue;
import chatroom.music.share.MusicShare;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.MusicLatestShareFragmentBinding;

import com.androidisland.vita.d_2;
import com.androidisland.vita.e_2;

import common.toast.ToastUtil;
import common.ui.BaseFragment;
import common.util.AnalyticsLogger;

import java.util.List;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class MusicLatestShareFragment extends BaseFragment {

    /**
     * Create instances through newInstance so the list type is kept in the fragment arguments and
     * survives recreation by the system.
     */
    public static final Factory factory = new Factory(null);

    /**
     * 列表类型
     */
    private int listType;
    /**
     * Built on the first getAdapter call. That call first happens in onViewCreated after listType
     * has been read, so the adapter is built with the real type.
     */
    private final Lazy adapterLazy;
    /**
     * Resolved on the first getViewModel call through ViewModelInitializer.
     */
    private final Lazy viewModelLazy;
    /**
     * Three message ids, registered in onViewCreated. handleMessage checks for the same ids, so
     * the two places must be kept in step.
     */
    private final List<Integer> messageIds;
    /**
     * Null until onCreateView runs; every access checks it and throws an uninitialized-property
     * exception when it is still null.
     */
    private MusicLatestShareFragmentBinding binding;
    /**
     * Time in milliseconds of the last item click that was accepted, used for the 700 ms debounce
     * in the item click handler.
     */
    private long lastClickTime;

    public MusicLatestShareFragment() {
        viewModelLazy = LazyKt.lazy(new MusicLatestShareFragment.ViewModelInitializer());
        messageIds = CollectionsKt.listOf(new Integer[]{40121042, 40121040, 40121002});
        adapterLazy = LazyKt.lazy(new MusicLatestShareFragment.AdapterInitializer());
    }

    private final ShareMusicAdapter getAdapter() {
        return (ShareMusicAdapter) adapterLazy.getValue();
    }

    private final MusicShareViewModel getViewModel() {
        return (MusicShareViewModel) viewModelLazy.getValue();
    }

    /**
     * Observer callback for the view model's shared queue; a null queue is ignored. An empty queue
     * hides the list and shows the empty tips. The adapter still receives the empty item list, so
     * rows from an earlier result are cleared rather than left on screen.
     */
    private static final void onMusicListChanged(MusicLatestShareFragment fragment, MusicQueue musicQueue) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (musicQueue == null) {
            return;
        }
        if (musicQueue.getItems().isEmpty()) {
            MusicLatestShareFragmentBinding viewBinding = fragment.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            viewBinding.musicList.setVisibility(View.GONE);
            viewBinding = fragment.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            viewBinding.tvEmptyTips.setVisibility(View.VISIBLE);
        } else {
            MusicLatestShareFragmentBinding viewBinding = fragment.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            viewBinding.musicList.setVisibility(View.VISIBLE);
            viewBinding = fragment.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            viewBinding.tvEmptyTips.setVisibility(View.GONE);
        }

        fragment.getAdapter().setMusicList(musicQueue.getItems());
    }

    @Override
    protected boolean handleMessage(Message message) {
        // The message may be null, so the id is boxed and each comparison below checks for null
        // first.
        Integer what = message != null ? message.what : null;
        // True for any of the three ids in messageIds. The first two are checked together and the
        // third separately below.
        boolean matched = what != null && what == 40121042 || what != null && what == 40121040;
        if (!matched) {
            matched = what != null && what == 40121002;
        }

        if (matched) {
            getAdapter().notifyDataSetChanged();
        }

        // Returns false whether or not the id matched.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root view.
        MusicLatestShareFragmentBinding inflate = MusicLatestShareFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        binding = inflate;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Registered before the first fetch so list refresh messages are handled from this point
        // on.
        registerMessages(messageIds);
        Bundle args = getArguments();
        // Missing arguments default to type 0.
        listType = args == null ? 0 : args.getInt("arg_list_type");
        MusicQueue queue;
        // Type 0 selects the local playlist; any other value, such as 1 from the pager, selects
        // the shared playlist.
        if (listType == 0) {
            queue = MusicShareManager.INSTANCE.getLocalPlaylist();
        } else {
            queue = MusicShareManager.INSTANCE.getSharedPlaylist();
        }

        MusicLatestShareFragmentBinding viewBinding = binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        viewBinding.musicList.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding = binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        viewBinding.musicList.setAdapter(getAdapter());
        viewBinding = binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        // Refresh fetches again for the same queue chosen above, and with the same false flag as
        // the first fetch.
        viewBinding.btnRefresh.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                getViewModel().fetchHonor(queue, false);
            }
        });
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again when the view is recreated.
        getViewModel().getSharedLive().observe(getViewLifecycleOwner(), sharedQueue -> {
            MusicLatestShareFragment.onMusicListChanged(this, sharedQueue);
        });
        // The fetch returns nothing here; its result reaches the screen through the LiveData
        // observed above.
        getViewModel().fetchHonor(queue, false);
    }

    public static final class Factory {
        private Factory() {
        }

        public final MusicLatestShareFragment newInstance(int listType) {
            MusicLatestShareFragment fragment = new MusicLatestShareFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("arg_list_type", listType);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Constructor that takes a marker argument; the static field passes null to it.
         */
        public Factory(Object $constructor_marker) {
            this();
        }
    }

    /**
     * Builds the adapter with the current listType and a click handler. That handler only acts on
     * tracks whose player id and room id both differ from the current user's id; for the current
     * user's own tracks it shows a toast.
     */
    private final class AdapterInitializer extends Lambda implements Function0 {
        @Override
        public ShareMusicAdapter invoke() {
            return new ShareMusicAdapter(listType, new ShareMusicAdapter.OnItemClickListener() {
                @Override
                public void onMusicClick(MusicShare music) {
                    Intrinsics.checkNotNullParameter(music, "music");
                    if (music.getPlayerId() != MasterManager.getMasterId() && music.getRoomId() != MasterManager.getMasterId()) {
                        long now = System.currentTimeMillis();
                        // Clicks within 700 ms of the last accepted click are dropped. For
                        // example, with an accepted click at 10,000 ms, a click at 10,500 is
                        // ignored and a click at 10,700 is accepted.
                        if (now - lastClickTime < 700L) {
                            return;
                        }

                        lastClickTime = now;
                        // The timestamp above is updated for every user, but only special users go
                        // on to request playback.
                        if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                            // If this room's track is the one playing and a sync is pending, the
                            // click becomes a pause request instead of a play request.
                            if (PlaylistManager.isPlayingId(music.getRoomId()) && PlaylistManager.isPendingSync()) {
                                ChatRoomRequest.requestPauseMusic();
                                return;
                            }

                            // Analytics code 7 is used for type 0 and 8 for type 1. Any other type
                            // is not logged but still plays.
                            if (listType == 0) {
                                AnalyticsLogger.logSearchClick(7, music.getMusicName());
                            } else if (listType == 1) {
                                AnalyticsLogger.logSearchClick(8, music.getMusicName());
                            }

                            ChatRoomRequest.requestPlayShareMusic(music.getRoomId(), music.getMusicId());
                            return;
                        }
                    } else {
                        ToastUtil.showToast(R.string.share_music_playlist_playing_tips);
                    }

                }
            });
        }

        AdapterInitializer() {
            super(0);
        }
    }

    /**
     * Asks the com.androidisland.vita library for an owner resolved from this fragment, then gets
     * MusicShareViewModel from the provider for whichever of three owner kinds came back. Any
     * other kind throws NoWhenBranchMatchedException.
     */
    private final class ViewModelInitializer extends Lambda implements Function0 {
        @Override
        public MusicShareViewModel invoke() {
            d_2 vitaOwner = com.androidisland.vita.b.a(MusicLatestShareFragment.this).h(new e_2.a(MusicLatestShareFragment.this));
            ViewModel model;
            if (vitaOwner.a() instanceof e_2.c) {
                model = com.androidisland.vita.b.a(((e_2.c) vitaOwner.a())).f(((e_2.c) vitaOwner.a()).a(), null).get(MusicShareViewModel.class);
            } else if (vitaOwner.a() instanceof e_2.a) {
                model = com.androidisland.vita.b.a(((e_2.a) vitaOwner.a())).e(MusicShareViewModel.class, ((e_2.a) vitaOwner.a()).a(), null).get(MusicShareViewModel.class);
            } else {
                if (!(vitaOwner.a() instanceof e_2.b)) {
                    throw new NoWhenBranchMatchedException();
                }

                model = com.androidisland.vita.b.a(((e_2.b) vitaOwner.a())).d(null).get(MusicShareViewModel.class);
            }

            return (MusicShareViewModel) model;
        }

        ViewModelInitializer() {
            super(0);
        }
    }
}
