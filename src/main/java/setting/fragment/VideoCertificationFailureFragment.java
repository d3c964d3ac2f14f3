/*
 * Screen shown when video certification fails, whose only action is a retry button that navigates
 * back to the alive-detect screen. It inflates its layout into a binding in onCreateView, wires
 * the button in onViewCreated once that binding exists, and marks step 2 on the shared
 * AliveDetectViewModel each time it resumes. The view model is resolved lazily on first use and
 * then reused for the fragment's lifetime.
 */
package setting.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.FragmentVideoCertificationFailureBinding;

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
public final class VideoCertificationFailureFragment extends BaseFragment {
    /**
     * Built once on the first getViewModel call and cached afterwards, so the first call must come
     * while the fragment is attached to its host.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new ViewModelLoader());
    public FragmentVideoCertificationFailureBinding binding;

    // Obtains the view model through Vita, shared by the owners of this fragment.
    private final class ViewModelLoader extends Lambda<AliveDetectViewModel> implements Function0<AliveDetectViewModel> {
        /**
         * Zero is the lambda's arity, since invoke takes no arguments.
         */
        ViewModelLoader() {
            super(0);
        }

        @Override
        public final AliveDetectViewModel invoke() {
            // The builder is created for this fragment, and the owner it returns decides which of
            // the three branches below fetches the view model.
            d_2 builder = com.androidisland.vita.b.a(VideoCertificationFailureFragment.this)
                    .h(new e_2.a(VideoCertificationFailureFragment.this));
            e_2 owner = builder.a();
            ViewModel model;
            // Each branch passes null as its last argument and pulls AliveDetectViewModel by
            // class; an owner of any other type throws NoWhenBranchMatchedException instead of
            // returning.
            if (owner instanceof e_2.c) {
                e_2.c singleOwner = (e_2.c) builder.a();
                model = com.androidisland.vita.b.a(singleOwner).f(singleOwner.a(), null).get(AliveDetectViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(model, "vita.createSingleProvide\u2026, factory)[T::class.java]");
            } else if (owner instanceof e_2.a) {
                e_2.a multipleOwner = (e_2.a) builder.a();
                model = com.androidisland.vita.b.a(multipleOwner).e(AliveDetectViewModel.class, multipleOwner.a(), null).get(AliveDetectViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(model, "vita.createMultipleProvi\u2026, factory)[T::class.java]");
            } else {
                if (!(owner instanceof e_2.b)) {
                    throw new NoWhenBranchMatchedException();
                }
                model = com.androidisland.vita.b.a((e_2.b) builder.a()).d(null).get(AliveDetectViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(model, "vita.createGlobalProvider(factory)[T::class.java]");
            }
            return (AliveDetectViewModel) model;
        }
    }

    private final AliveDetectViewModel getViewModel() {
        return (AliveDetectViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Needs the fragment to sit inside a NavHostFragment; otherwise findNavController throws
     * IllegalStateException.
     */
    private static final void onRetryClick(VideoCertificationFailureFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.action_video_failure_fragment_to_alive_detect_fragment);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Throws UninitializedPropertyAccessException if read before onCreateView assigns the binding;
     * the throw null after it only ends the method, since the call before it always throws.
     */
    public final FragmentVideoCertificationFailureBinding getBinding() {
        FragmentVideoCertificationFailureBinding fragmentVideoCertificationFailureBinding = this.binding;
        if (fragmentVideoCertificationFailureBinding != null) {
            return fragmentVideoCertificationFailureBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void setBinding(FragmentVideoCertificationFailureBinding fragmentVideoCertificationFailureBinding) {
        Intrinsics.checkNotNullParameter(fragmentVideoCertificationFailureBinding, "<set-?>");
        this.binding = fragmentVideoCertificationFailureBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without the container, so the returned root is not attached here and the
        // fragment manager adds it.
        FragmentVideoCertificationFailureBinding inflate = FragmentVideoCertificationFailureBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        setBinding(inflate);
        return getBinding().getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning to this screen sets the shared
        // step back to 2.
        getViewModel().setStep(2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Wired here rather than in onCreateView because getBinding is guaranteed to be set once
        // onCreateView has returned.
        getBinding().btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoCertificationFailureFragment.onRetryClick(VideoCertificationFailureFragment.this, view);
            }
        });
    }
}
