/*
 * Lazy initializer that reads the backpack page titles from a string-array resource through the
 * application object, so it needs no activity or fragment context.
 */
package trading;

import app.AppState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PageTitlesInitializer extends Lambda<String[]> implements Function0<String[]> {
    public static final PageTitlesInitializer INSTANCE = new PageTitlesInitializer();

    PageTitlesInitializer() {
        super(0);
    }

    @Override
    public final String[] invoke() {
        return AppState.getApplication().getResources().getStringArray(cn.velmeria.pengpeng.R.array.vst_string_farm_backpack_titles);
    }
}
