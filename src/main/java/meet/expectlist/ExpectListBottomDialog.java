/*
 * Presents the expect list as a bottom-anchored dialog fragment whose layout holds two sections,
 * each driven by its own use case. After inflation, onViewCreated builds an ExpectListUseCase for
 * the list and an ExpectNoteBookUseCase for the note book, then listens for the dismiss event on
 * ExpectListViewModel. The view model comes from a ViewModelProvider on this dialog, and both use
 * cases receive this dialog as their store owner, so all three share one instance and pass events
 * through it. onStart sizes the window to the visible display height, and onDestroyView empties
 * the use case list.
 */
package meet.expectlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogExpectListBinding;
import cn.velmeria.pengpeng.databinding.LayoutExpectListBinding;
import cn.velmeria.pengpeng.databinding.LayoutExpectNoteBookBinding;

import common.SingleEvent;
import common.widget.dialog.WindowAnimationDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ExpectListBottomDialog extends WindowAnimationDialog{

    public static final ExpectListBottomDialog.Launcher launcher = new ExpectListBottomDialog.Launcher();

    /**
     * Resolved from this dialog's ViewModelStore, the same store the use cases use, so a dismiss
     * event they post reaches observeDismissEvent here.
     */
    private final Lazy viewModelDelegate;
    private DialogExpectListBinding binding;
    /**
     * Keeps the two use cases referenced for the view's lifetime; emptied in onDestroyView.
     */
    private final List<UseCase<?>> useCases;

    public ExpectListBottomDialog() {
        this.viewModelDelegate = LazyKt.lazy(new Function0<ExpectListViewModel>() {

            @Override
            public final ExpectListViewModel invoke() {
                return new ViewModelProvider(ExpectListBottomDialog.this).get(ExpectListViewModel.class);
            }
        });
        this.useCases = new ArrayList();
    }

    private final void setupUseCases() {
        List<UseCase<?>> list = this.useCases;
        // Reads the binding, so this must run after onCreateView has stored it.
        LayoutExpectListBinding binding = this.binding.layoutExpectList;
        // getViewLifecycleOwner is only valid while the fragment's view exists, which holds inside
        // onViewCreated.
        LifecycleOwner viewLifeCycleOwner = getViewLifecycleOwner();
        DialogExpectListBinding parentBinding = this.binding;
        LayoutExpectNoteBookBinding expectNoteBook = parentBinding.layoutExpectNoteBook;
        LifecycleOwner noteBookLifeCycleOwner = getViewLifecycleOwner();
        // The note-book use case also receives the whole parent binding because it puts a click
        // listener on the dialog root.
        list.addAll(kotlin.collections.CollectionsKt.listOf(new ExpectListUseCase(binding, this, viewLifeCycleOwner), new ExpectNoteBookUseCase(parentBinding, expectNoteBook, this, noteBookLifeCycleOwner)));
    }

    private final int getVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        // The visible display frame excludes areas such as the status bar; a frame from y=80 to
        // y=2400 gives a height of 2320.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    private final ExpectListViewModel getViewModel() {
        return (ExpectListViewModel) this.viewModelDelegate.getValue();
    }

    private final void observeDismissEvent() {
        // Observed with the dialog as lifecycle owner; each emission goes through onDismissEvent.
        getViewModel().getDismissEvent().observe(this, event -> ExpectListBottomDialog.onDismissEvent(ExpectListBottomDialog.this, event));
    }

    private static final void onDismissEvent(ExpectListBottomDialog dialog, SingleEvent<Boolean> event) {
        if (event != null) {
            Boolean dismiss = event.consume();
            // Only a consumed true dismisses; a null payload or false keeps the dialog open.
            if (dismiss != null && dismiss) {
                dialog.dismiss();
            }
        }
    }

    private final void applyWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {

                // Color 0 is fully transparent, so only the dialog's own layout is drawn.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                FragmentActivity activity = getActivity();
                int visibleHeight = activity != null ? getVisibleHeight(activity) : 0;
                // Zero height (no activity or empty frame) falls back to MATCH_PARENT.
                if (visibleHeight == 0) {
                    visibleHeight = WindowManager.LayoutParams.MATCH_PARENT;
                }
                // With a 2320 px visible frame the window is 2320 px tall and, with the bottom
                // gravity below, rests on the bottom edge.
                attrs.height = visibleHeight;
                // Dims the screen behind by half.
                attrs.dimAmount = 0.5f;
                attrs.gravity = Gravity.BOTTOM;
                window.setAttributes(attrs);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DialogExpectListBinding binding = DialogExpectListBinding.inflate(inflater, container, false);

        this.binding = binding;

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The use cases hold bindings of the destroyed view; clearing them lets a recreated view
        // get a fresh pair from setupUseCases instead of adding to the old ones.
        this.useCases.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing waits until onStart, when the dialog window exists.
        applyWindowLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // setupUseCases needs the binding and the view lifecycle owner, which exist only from here
        // on.
        setupUseCases();
        observeDismissEvent();
    }

    @Override
    public int getWindowAnimationRes() {
        // Style resource the base dialog applies for the window's enter and exit animation.
        return R.style.BottomDialogAnimation;
    }


    public static final class Launcher {

        private Launcher() {
        }

        public void show(Context context) {
            // Any other context, such as an application context, is ignored and nothing is shown.
            if (context instanceof FragmentActivity) {
                ExpectListBottomDialog expectListBottomDialog = new ExpectListBottomDialog();
                expectListBottomDialog.showSafely((FragmentActivity) context, "ExpectListBottomDialog");
            }
        }
    }

}
