/*
 * Hosts the property sections of a profile page and passes lifecycle and refresh calls on to their
 * use cases. onViewCreated wires the own-profile header's buttons and builds one use case per
 * section. Each use case gets its sub-layout, this fragment as hooks and the view's lifecycle
 * owner. Later calls to refresh, onStart3 and onStop2 walk that list in the order the sections
 * were added.
 */
package profile.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.databinding.LayoutUserPropertyBinding;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import ornament.OrnamentNewUI;

import profile.ProfileFinder;
import profile.base.BaseUseCase;
import profile.base.SwipeRefreshBinder;
import profile.base.UseCaseHooks;
import profile.functionui.ModifyProfileUI;
import profile.more.ProfileMoreDialog;
import profile.property.cp.UserCoupleUseCase;
import profile.property.details.UserDetailsUseCase;
import profile.property.otherheader.OtherHeaderUseCase;
import profile.property.pet.UserPetUseCase;
import profile.property.praise.PraiseUseCase;
import profile.property.relation.UserRelationUseCase;

import shop.BuyCoinUI;

import task.TaskActivity;

/**
 * The property part at the top of a profile page: the header, details, praise, relations, couple
 * and pet sections, each run by its use case. Pull-to-refresh and the page's show and hide are
 * passed on to them.
 */
public final class UserPropertyFragment extends BaseFragment implements UseCaseHooks {

    private LayoutUserPropertyBinding binding;
    /**
     * Filled in onViewCreated and empty before that, so refresh and the hooks then do nothing.
     */
    private final List<BaseUseCase<?>> useCases = new ArrayList<>();

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, so this fragment acts on none.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutUserPropertyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The own-profile header shows only on the master's profile; the other header hides
        // itself there.
        boolean isMaster = ProfileFinder.INSTANCE.findViewModel(this).getProfileUserId() == MasterManager.getMasterId();
        binding.layoutMineHeader.getRoot().setVisibility(isMaster ? View.VISIBLE : View.GONE);
        binding.layoutMineHeader.ivEdit.setOnClickListener(v -> ModifyProfileUI.startActivity(v.getContext()));
        // The drawer goes into the child fragment manager, so it is tied to this fragment and
        // removed with it.
        binding.layoutMineHeader.ivMore.setOnClickListener(v -> ProfileMoreDialog.Companion.show(getChildFragmentManager()));
        binding.layoutMineHeader.tvBuyCoins.setOnClickListener(v -> BuyCoinUI.startActivity(v.getContext()));
        binding.layoutMineHeader.tvOrnament.setOnClickListener(v -> startActivity(new Intent(v.getContext(), OrnamentNewUI.class)));
        binding.layoutMineHeader.tvGainCoin.setOnClickListener(v -> TaskActivity.startActivity(v.getContext()));
        // onViewCreated runs again when the view is recreated, as after returning from the back
        // stack. Clearing first drops the use cases bound to the old binding instead of keeping
        // both sets.
        useCases.clear();
        // Passing the view lifecycle owner rather than the fragment lets each section's observers
        // stop when this view is destroyed, even if the fragment lives on.
        useCases.add(new OtherHeaderUseCase(binding.layoutOtherHeader, this, getViewLifecycleOwner()));
        useCases.add(new UserDetailsUseCase(binding.layoutUserDetails, this, getViewLifecycleOwner()));
        useCases.add(new PraiseUseCase(binding.layoutPraise, this, getViewLifecycleOwner()));
        useCases.add(new UserRelationUseCase(binding.layoutUserAvatar, this, getViewLifecycleOwner()));
        useCases.add(new UserCoupleUseCase(binding.layoutUserCouple, this, getViewLifecycleOwner()));
        useCases.add(new UserPetUseCase(binding.layoutUserPet, this, getViewLifecycleOwner()));
    }

    /** Lets every section that refreshes from the server reload into the given layout. */
    public void refresh(SwipeRefreshLayout refreshLayout) {
        for (BaseUseCase<?> useCase : useCases) {
            // Only sections that implement SwipeRefreshBinder take part; the others are not
            // called.
            if (useCase instanceof SwipeRefreshBinder) {
                ((SwipeRefreshBinder) useCase).onRefresh(refreshLayout);
            }
        }
    }

    @Override
    public void onStart3() {
        // Forwarded in list order, header first and pet last; onStop2 below does the same.
        for (BaseUseCase<?> useCase : useCases) {
            useCase.onStart3();
        }
    }

    @Override
    public void onStop2() {
        for (BaseUseCase<?> useCase : useCases) {
            useCase.onStop2();
        }
    }
}
