/*
 * Hosts the room-card editing screen. It inflates LayoutRoomCardBinding, copies the KEY_FROM_TYPE
 * argument into RoomCardEditViewModel during onCreate, and builds two use cases once the view
 * exists: one drives the publish section and one drives label selection. The use cases are created
 * in onViewCreated and dropped in onDestroyView, so each view instance gets a fresh pair tied to
 * its view lifecycle.
 */
package meet.cardedit.roomcard.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.pengpeng.databinding.LayoutRoomCardBinding;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import meet.cardedit.roomcard.viewmodel.RoomCardEditViewModel;

public final class RoomCardFragment extends BaseFragment {

    /**
     * Holds the use cases of the current view only. It is cleared in onDestroyView because
     * initUseCases appends, and a recreated view would otherwise keep the old pair beside the new
     * one.
     */
    private final List<UseCase<? extends ViewBinding>> useCases = new ArrayList<>();

    private final Lazy<RoomCardEditViewModel> viewModel = LazyKt.lazy(new Function0<RoomCardEditViewModel>() {
        @Override
        public final RoomCardEditViewModel invoke() {
            // Here we use Fragment's ViewModel provider
            return new ViewModelProvider(RoomCardFragment.this).get(RoomCardEditViewModel.class);
        }
    });

    private LayoutRoomCardBinding mViewBinding;

    /**
     * Must run after onCreateView, since it reads child bindings from mViewBinding and calls
     * getViewLifecycleOwner(), which fails before a view exists. The fragment itself is passed as
     * the ViewModelStoreOwner for both use cases.
     */
    private void initUseCases() {
        useCases.addAll(CollectionsKt.listOf(
                new RoomCardPublishUseCase(
                        mViewBinding.publishContent,
                        this,
                        getViewLifecycleOwner()
                ),
                new RoomCardLabelSelectUseCase(
                        mViewBinding,
                        mViewBinding.labelSelect,
                        this,
                        getViewLifecycleOwner()
                )
        ));


    }

    private RoomCardEditViewModel getViewModel() {
        return viewModel.getValue();
    }

    public RoomCardFragment() {
    }

    /**
     * Returns false to report that this fragment handles no messages.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * With no arguments, fromType keeps its field default. A bundle without the key gives 0, which
     * publishRoomCard maps to meet type 1.
     */
    private void applyArguments() {
        Bundle args = getArguments();
        if (args != null) {
            getViewModel().setFromType(args.getInt("KEY_FROM_TYPE", 0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mViewBinding = LayoutRoomCardBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        useCases.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUseCases();
    }

}
