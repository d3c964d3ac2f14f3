/*
 * Shows a room's gift list as a 20-column grid with a header view on top, filled from the room
 * detail data of a shared ProfileRoomViewModel. The constructor creates three lazies and then
 * calls initialize. initialize builds the adapter and layout manager before it starts observing,
 * so the observer always finds an adapter in place. The view model comes from a ViewModelProvider
 * on the given owner and the ProfileViewModel from that owner as a Fragment. The value behind
 * getSpanCount is the profile model's user id, read once on first use.
 */
package profile.room;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import app.AppState;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.databinding.LayoutRecyclerViewBinding;

import profile.ProfileTitleFormatter;
import profile.ProfileViewModel;
import profile.model.RoomGiftData;

import gift.adapter.GiftGridWithHeaderAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GiftGridListUseCase extends UseCase<LayoutRecyclerViewBinding> {

    private final View headerView;
    private GiftGridWithHeaderAdapter adapter;
    /**
     * Column count of the grid, which span sizes below are measured against: with 20 columns, type
     * 1 cells (span 4) fit five per row and other non-zero types (span 5) fit four per row.
     */
    private final int spanCount = 20;

    private final Lazy viewModelLazy;
    private final Lazy repositoryLazy;
    /**
     * Holds the profile user id returned by getSpanCount, which is separate from the 20-column
     * spanCount field.
     */
    private final Lazy spanCountLazy;

    private ProfileViewModel getRepository() {
        return (ProfileViewModel) repositoryLazy.getValue();
    }

    private int getSpanCount() {
        return ((Number) spanCountLazy.getValue()).intValue();
    }

    private ProfileRoomViewModel getViewModel() {
        return (ProfileRoomViewModel) viewModelLazy.getValue();
    }

    public GiftGridListUseCase(View mHeaderView, LayoutRecyclerViewBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        this.headerView = mHeaderView;
        // The lazies must be assigned before initialize runs, because observeData and the
        // decoration check read them; each factory runs at most once, on the first getValue.
        this.viewModelLazy = LazyKt.lazy((Function0)(new GiftGridListUseCaseViewModelLazy(viewModelStoreOwner)));
        this.repositoryLazy = LazyKt.lazy((Function0)(new GiftGridListUseCaseRepositoryProvider(viewModelStoreOwner)));
        this.spanCountLazy = LazyKt.lazy((Function0)(new SpanCountProvider()));
        this.initialize();
    }

    private void setupRecyclerView() {
        this.adapter = new GiftGridWithHeaderAdapter(this.getContext(), false);
        this.adapter.setHeaderView(this.headerView);
        final var layoutManager = new GridLayoutManager(this.getContext(), this.spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                GiftGridWithHeaderAdapter currentAdapter = adapter;
                int spanSize;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                }
                // Type 0 spans a whole row, taken from the layout manager so it follows the
                // current span count; with 20 columns it takes all 20.
                switch (currentAdapter.getItemViewType(position)) {
                    case 0:
                        spanSize = layoutManager.getSpanCount();
                        return spanSize;
                    case 1:
                        spanSize = 4;
                        return spanSize;
                    default:
                        spanSize = 5;
                        return spanSize;
                }

            }
        });
        this.getBinding().recyclerView.setLayoutManager(layoutManager);
        this.getBinding().recyclerView.setAdapter(this.adapter);
        // getSpanCount here is the profile user id, so the decoration is added only when the
        // profile does not belong to the MasterManager master id.
        if (this.getSpanCount() != MasterManager.getMasterId()) {
            this.getBinding().recyclerView.addItemDecoration(ProfileTitleFormatter.INSTANCE.createItemDecoration(60.0F));
        }

    }

    private void observeData() {
        // Each room detail update replaces the adapter's data with the new data list; the observer
        // is bound to the view lifecycle owner.
        this.getViewModel().getRoomDetail().observe(this.getViewLifeCycleOwner(), (Observer) (new Observer() {
            public final void onChanged(Object value) {
                GiftGridListUseCase.onRoomDetailChanged(GiftGridListUseCase.this, (RoomGiftData) value);
            }
        }));
        // cancelTimer receives the profile user id and is called only if the device reports a
        // connection at setup; this check is not repeated here.
        if (NetworkHelper.isConnected(AppState.getApplication())) {
            this.getViewModel().cancelTimer(this.getSpanCount());
        }

    }

    private static final void onRoomDetailChanged(GiftGridListUseCase useCase, RoomGiftData giftData) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        GiftGridWithHeaderAdapter currentAdapter = useCase.adapter;
        if (useCase.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        currentAdapter.setData(giftData.getDataList());
    }

    public final void initialize() {
        this.setupRecyclerView();
        this.observeData();
    }

    /**
     * Returns the adapter, which stays null only until the constructor reaches setupRecyclerView.
     */
    public static final GiftGridWithHeaderAdapter adapterOf(final GiftGridListUseCase useCase) {
        return useCase.adapter;
    }

    public static final ProfileViewModel repositoryOf(final GiftGridListUseCase useCase) {
        return useCase.getRepository();
    }

    /**
     * Lazy factory for the user id; it reads the ProfileViewModel lazy, so the first getSpanCount
     * call also resolves the repository.
     */
    final class SpanCountProvider extends Lambda implements Function0 {
        SpanCountProvider() {
            super(0);
        }

        public final int getCount() {
            return GiftGridListUseCase.repositoryOf(GiftGridListUseCase.this).getProfileModel().getUserId();
        }

        @Override
        public Object invoke() {
            return this.getCount();
        }
    }
}
