/*
 * Controls the note-book panel that slides over the expect list from the right. It listens to the
 * shared view model's note-book event: true slides the panel in, false slides it out, and the back
 * icon posts false. The expanded flag turns true only when the slide-in finishes and false as soon
 * as a collapse starts. Taps on the dialog root read that flag to either collapse the panel or
 * post a dismiss event.
 */
package meet.expectlist;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.pengpeng.databinding.DialogExpectListBinding;
import cn.velmeria.pengpeng.databinding.LayoutExpectNoteBookBinding;

import common.SingleEvent;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ExpectNoteBookUseCase extends UseCase<LayoutExpectNoteBookBinding> {

    private final DialogExpectListBinding parentBinding;

    private final Lazy viewModelDelegate;
    /**
     * Targets the panel's root layout, so the whole note book moves.
     */
    private final HorizontalSlideAnimator animator;
    /**
     * Marks the panel expanded only at the end of the slide-in, so a background tap during those
     * 300 ms posts a dismiss rather than a collapse.
     */
    private final Animation.AnimationListener showEndListener;
    /**
     * False until a slide-in completes.
     */
    private boolean expanded;

    public ExpectNoteBookUseCase(DialogExpectListBinding parentBinding, LayoutExpectNoteBookBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifeCycleOwner) {
        super(binding, viewModelStoreOwner, viewLifeCycleOwner);
        this.parentBinding = parentBinding;
        this.viewModelDelegate = LazyKt.lazy(new ExpectNoteBookViewModelInitializer(viewModelStoreOwner));

        ConstraintLayout expectNoteBook = binding.getRoot();
        this.animator = new HorizontalSlideAnimator(expectNoteBook);
        init();
        observeEvents();

        this.showEndListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ExpectNoteBookUseCase.this.expanded = true;
            }
        };
    }


    private final ExpectListViewModel getViewModel() {
        return (ExpectListViewModel) viewModelDelegate.getValue();
    }

    private final void setupClickListeners() {
        getBinding().ivBack.setOnClickListener(v -> {
            ExpectNoteBookUseCase.onBackClick(ExpectNoteBookUseCase.this, v);
        });
        // The dialog root receives taps that no child view handles.
        this.parentBinding.getRoot().setOnClickListener(v -> {
            ExpectNoteBookUseCase.onBackgroundClick(ExpectNoteBookUseCase.this, v);
        });
    }

    private static final void onBackClick(ExpectNoteBookUseCase useCase, View it) {
        // FALSE goes through onToggleEvent to collapse, the same path as any other close request.
        useCase.getViewModel().getNoteBookEvent().setValue(new SingleEvent<>(Boolean.FALSE));
    }

    // A tap outside closes the note book first; only when it is not shown does it dismiss the dialog
    private static final void onBackgroundClick(ExpectNoteBookUseCase useCase, View view) {
        if (useCase.expanded) {
            useCase.collapse();
        } else {
            useCase.getViewModel().getDismissEvent().setValue(new SingleEvent<>(Boolean.TRUE));
        }
    }

    private final void observeEvents() {
        getViewModel().getNoteBookEvent().observe(getViewLifeCycleOwner(), v -> {
            ExpectNoteBookUseCase.onToggleEvent(ExpectNoteBookUseCase.this, v);
        });
    }

    private static final void onToggleEvent(ExpectNoteBookUseCase useCase, SingleEvent<Boolean> it) {

        if (it != null) {
            Boolean visible = it.consume();
            // A null payload does nothing.
            if (visible != null) {
                if (visible) {
                    useCase.animator.slideInAndShow(useCase.showEndListener);
                } else {
                    useCase.collapse();
                }
            }
        }
    }

    private final void init() {
        setupClickListeners();
    }

    private final void collapse() {
        // Cleared before the animation starts, so a background tap during the slide-out posts a
        // dismiss.
        this.expanded = false;
        this.animator.slideOutAndHide();
    }
}
