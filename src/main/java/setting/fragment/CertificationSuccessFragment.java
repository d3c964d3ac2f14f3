/*
 * Shows the certification success screen. Its next button finishes the hosting activity, which
 * closes every fragment inside it. onResume records step 3 on an AliveDetectViewModel that is
 * created lazily through Vita on first use. The view binding is created in onCreateView and read
 * back through getBinding.
 */
package setting.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;

import cn.velmeria.pengpeng.databinding.FragmentCertificationSuccessBinding;

import com.androidisland.vita.d_2;
import com.androidisland.vita.e_2;

import common.ui.BaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import setting.viewmodel.AliveDetectViewModel;
/**
 * Shown when certification succeeded; the next button closes the hosting activity.
 */
public final class CertificationSuccessFragment extends BaseFragment {
    public FragmentCertificationSuccessBinding binding;

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView stores the
     * binding.
     */
    public final FragmentCertificationSuccessBinding getBinding() {
        FragmentCertificationSuccessBinding fragmentCertificationSuccessBinding = this.binding;
        if (fragmentCertificationSuccessBinding != null) {
            return fragmentCertificationSuccessBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void setBinding(FragmentCertificationSuccessBinding fragmentCertificationSuccessBinding) {
        this.binding = fragmentCertificationSuccessBinding;
    }

    private final Lazy<AliveDetectViewModel> viewModel;

    private final AliveDetectViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentCertificationSuccessBinding binding = FragmentCertificationSuccessBinding.inflate(layoutInflater);
        setBinding(binding);
        return getBinding().getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so reaching this screen again records step 3.
        getViewModel().setStep(3);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The binding is read here, after onCreateView has set it.
        getBinding().btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View clickedView) {
                CertificationSuccessFragment.onNextClick(CertificationSuccessFragment.this, clickedView);
            }

        });
    }

    private static final void onNextClick(CertificationSuccessFragment fragment, View it) {
        // requireActivity throws IllegalStateException if the fragment is not attached; otherwise
        // the whole hosting activity finishes.
        fragment.requireActivity().finish();
    }

    public CertificationSuccessFragment() {
        super();
        /**
         * Lazily obtains the view model through Vita.
         */
        final class ViewModelInitializer extends Lambda<AliveDetectViewModel> implements Function0<AliveDetectViewModel> {
            @Override
            public final AliveDetectViewModel invoke() {
                d_2 builder = com.androidisland.vita.b.a(CertificationSuccessFragment.this)
                        .h(new e_2.a(CertificationSuccessFragment.this));

                // The runtime subtype of builder.a() selects which factory call obtains
                // AliveDetectViewModel.
                e_2 owner = builder.a();
                ViewModel model;
                if (owner instanceof e_2.c) {
                    e_2.c singleOwner = (e_2.c) builder.a();
                    model = com.androidisland.vita.b.a(singleOwner)
                            .f(singleOwner.a(), null)
                            .get(AliveDetectViewModel.class);
                } else if (owner instanceof e_2.a) {
                    e_2.a multipleOwner = (e_2.a) builder.a();
                    model = com.androidisland.vita.b.a(multipleOwner)
                            .e(
                                    AliveDetectViewModel.class, multipleOwner.a(), null)
                            .get(AliveDetectViewModel.class);
                } else {
                    // Any other subtype throws NoWhenBranchMatchedException.
                    if (!(owner instanceof e_2.b)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    model = com.androidisland.vita.b.a((e_2.b) builder.a()).d(null).get(AliveDetectViewModel.class);
                }

                return (AliveDetectViewModel) model;
            }

            ViewModelInitializer() {
                // Arity 0 matches the no-argument invoke of Function0.
                super(0);
            }
        }

        // Kotlin lazy, in its default synchronized mode, runs the initializer once, on the first
        // getViewModel call in onResume.
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }
}
