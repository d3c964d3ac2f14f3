/*
 * Shows a BaseDialog for a use case while it is not visible, attaching it to the activity obtained
 * from the view binding and tagging it with the use case's class name.
 */
package common.widget.dialog;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.common.architecture.usecase.UseCaseExtensionsKt;

import androidx.viewbinding.ViewBinding;

public final class DialogUseCaseKt {
    public static final <T extends ViewBinding> void showUseCaseDialog(BaseDialog dialog, UseCase<T> useCase, ViewBinding viewBinding) {
        if (!dialog.isVisible()) {
            dialog.showSafely(UseCaseExtensionsKt.getAttachFragmentActivity(viewBinding), useCase.getClass().getName());
        }
    }
}
