/*
 * Shows a list of menu choices in a dialog fragment, assembled through the nested Builder. Builder
 * collects items and an optional title, and showWithCallback copies them into a new MenuDialog and
 * shows it under the tag "menu_dialog". onCreateView must run before onViewCreated, since it
 * stores viewBinding, which the latter reads. onViewCreated wires a RecyclerView with a
 * MenuAdapter whose shared click listener dismisses the dialog, so any row tap closes it after the
 * item's own action. The optional VisibilityCallback hears true once the view is set up and false
 * on dismiss.
 */
package common.widget.dialog.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.databinding.UiMenuDialogBinding;

import common.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MenuDialog extends BaseDialog {
    /**
     * Filled by the Builder before the dialog is shown; the adapter reads this same list.
     */
    private final List<MenuItem> items = new ArrayList<>();
    private String title;
    private MenuDialog.VisibilityCallback callback;
    private UiMenuDialogBinding viewBinding;

    private final void addItems(List<MenuItem> menuItems) {
        this.items.addAll(menuItems);
    }

    /**
     * Used as the adapter's shared row listener. dismissAllowingStateLoss closes the dialog even
     * after the host's state has been saved, where a plain dismiss would throw.
     */
    private static final void onCancelClicked(MenuDialog menuDialog, View view) {
        Intrinsics.checkNotNullParameter(menuDialog, "this$0");
        menuDialog.dismissAllowingStateLoss();
    }

    private final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        UiMenuDialogBinding binding = UiMenuDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        FrameLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Let the base dialog finish dismissing before the callback hears false.
        super.onDismiss(dialog);
        MenuDialog.VisibilityCallback callback = this.callback;
        if (callback != null) {
            callback.onVisibilityChanged(false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        UiMenuDialogBinding binding = this.viewBinding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }

        RecyclerView menuList = binding.menuList;
        Intrinsics.checkNotNullExpressionValue(menuList, "viewBinding.menuList");
        menuList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter gets this.items itself, so rows reflect whatever the Builder copied in.
        MenuAdapter adapter = new MenuAdapter(this.items, (clickedView) ->{
            onCancelClicked(this, clickedView);
        });
        menuList.setAdapter(adapter);
        String title = this.title;
        // With no title set, tvMenuTitle keeps whatever text the layout gives it.
        if(title != null) {

            UiMenuDialogBinding titleBinding = this.viewBinding;
            if(titleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }

            titleBinding.tvMenuTitle.setText(title);
        }

        // Reported only after the list and title are in place.
        MenuDialog.VisibilityCallback callback = this.callback;
        if(callback != null) {
            callback.onVisibilityChanged(true);
        }

    }


    public static final class Builder {
        private final List<MenuItem> items = new ArrayList<>();
        private String title;

        /**
         * Bit 2 of index selects the default callback, null. For example, show passes 2, and 2 & 2
         * is 2, so no callback is used; an index of 0 keeps visibilityCallback.
         */
        public static void showWithDefaults(Builder builder, FragmentActivity activity, VisibilityCallback visibilityCallback, int index, Object object) {
            builder.showWithCallback(activity, (index & 2) != 0 ? null : visibilityCallback);
        }

        public final Builder addItem(MenuItem menuItem) {
            Intrinsics.checkNotNullParameter(menuItem, "menuItem");
            items.add(menuItem);
            return this;
        }

        public final Builder setTitle(String str) {
            Intrinsics.checkNotNullParameter(str, "title");
            title = str;
            return this;
        }

        public final void showWithCallback(FragmentActivity activity, VisibilityCallback callback) {
            // An empty menu shows nothing, with no error.
            if (items.isEmpty()) {
                return;
            }
            MenuDialog menuDialog = new MenuDialog();
            // addAll copies the builder's current items into the dialog's own list, so items added
            // to the builder later don't reach this dialog.
            menuDialog.addItems(items);
            String str = title;
            if (str != null) {
                menuDialog.setTitle(str);
            }
            menuDialog.callback = callback;
            menuDialog.showSafely(activity, "menu_dialog");
        }

        /**
         * Shows with no VisibilityCallback.
         */
        public final void show(FragmentActivity fragmentActivity) {
            showWithDefaults(this, fragmentActivity, null, 2, null);
        }
    }

    /**
     * true once the dialog's view is built, false after it is dismissed.
     */
    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }
}
