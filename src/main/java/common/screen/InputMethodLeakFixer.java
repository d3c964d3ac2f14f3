/*
 * Clears View references that InputMethodManager keeps in private fields so that a given Context
 * is no longer held through them. It runs only on API 21 through 23. It reads mCurRootView,
 * mServedView and mNextServedView by reflection and nulls each one whose View belongs to the
 * context.
 */
package common.screen;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {
    public static void fixInputMethodLeak(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (context == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }

            // Order matters: the loop returns at the first View owned by another context, leaving
            // the later fields untouched.
            String[] targets = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
            for (int i = 0; i < targets.length; i++) {
                String target = targets[i];
                // A field that does not exist throws NoSuchFieldException, which is caught here,
                // and the loop moves on to the next name.
                try {
                    Field field = imm.getClass().getDeclaredField(target);
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    Object obj = field.get(imm);
                    // Null or non-View values are skipped.
                    if (obj instanceof View) {
                        View view = (View) obj;
                        if (view.getContext() == context) {
                            // 置空持有的 View，断开对该 context 的引用
                            field.set(imm, null);
                        } else {
                            // imm 可能被另一个 Context 占用，这里就不要继续执行下面的代码了
                            return;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }
}
