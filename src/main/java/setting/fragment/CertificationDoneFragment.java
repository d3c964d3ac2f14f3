/*
 * Displays the outcome of a finished certification. Once the view exists, an observer on the view
 * model's masked id fills three text views: masked name, card type and masked id. Each value is
 * formatted through its own string resource. The AliveDetectViewModel is created lazily through
 * Vita on first use, and onResume records step 5 on it. The view binding is created in
 * onCreateView and read through getBinding.
 */
package setting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.FragmentCertificationDoneBinding;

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
 * Shows the masked name, card type and id of an already certified account.
 */
public final class CertificationDoneFragment extends BaseFragment {

    /**
     * Null until onCreateView assigns it.
     */
    public FragmentCertificationDoneBinding binding;

    /**
     * Throws UninitializedPropertyAccessException if the binding has not been set yet. The
     * trailing throw only satisfies Java's rule that a non-void method must end in return or
     * throw.
     */
    public final FragmentCertificationDoneBinding getBinding() {
        FragmentCertificationDoneBinding fragmentCertificationDoneBinding = this.binding;
        if (fragmentCertificationDoneBinding != null) {
            return fragmentCertificationDoneBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void setBinding(FragmentCertificationDoneBinding fragmentCertificationDoneBinding) {
        this.binding = fragmentCertificationDoneBinding;
    }

    private final Lazy<AliveDetectViewModel> viewModel;

    private final AliveDetectViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    /**
     * Static accessor that lets the anonymous observer reach the private getViewModel.
     */
    public static final AliveDetectViewModel viewModelOf(CertificationDoneFragment fragment) {
        return fragment.getViewModel();
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentCertificationDoneBinding inflate = FragmentCertificationDoneBinding.inflate(layoutInflater);
        setBinding(inflate);
        return getBinding().getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment sets the step back to 5.
        getViewModel().setStep(5);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Tied to the view lifecycle owner, so updates stop once the view is destroyed. Only
        // changes to the masked id trigger a redraw; the name and card type are read as their
        // current values at that moment.
        getViewModel().getMaskedId().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                String it = (String) obj;
                // When the fragment has no context, the text is set to null instead of calling
                // getString.
                Context nameContext = getContext();
                getBinding().tvMaskedName.setText(nameContext == null ? null : nameContext.getString(R.string.masked_real_name,
                        CertificationDoneFragment.viewModelOf(CertificationDoneFragment.this).getMaskedName().getValue()));
                Context cardTypeContext = getContext();
                getBinding().tvCardType.setText(cardTypeContext == null ? null : cardTypeContext.getString(R.string.id_card_type,
                        CertificationDoneFragment.viewModelOf(CertificationDoneFragment.this).getCardType().getValue()));
                Context idContext = getContext();
                getBinding().tvMaskedId.setText(idContext == null ? null : idContext.getString(R.string.masked_id,
                        CertificationDoneFragment.viewModelOf(CertificationDoneFragment.this).getMaskedId().getValue()));
            }
        });
    }

    public CertificationDoneFragment() {
        super();
        /**
         * Lazily obtains the view model through Vita.
         */
        final class ViewModelInitializer extends Lambda<AliveDetectViewModel> implements Function0<AliveDetectViewModel> {
            @Override
            public final AliveDetectViewModel invoke() {
                d_2 builder = com.androidisland.vita.b.a(CertificationDoneFragment.this)
                        .h(new e_2.a(CertificationDoneFragment.this));

                // The runtime subtype of builder.a() picks which factory call obtains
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
                    // Any subtype other than the three checked throws
                    // NoWhenBranchMatchedException.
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

        // Kotlin lazy, in its default synchronized mode, runs the initializer once, at the first
        // getViewModel call, which is onViewCreated here.
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }
}
