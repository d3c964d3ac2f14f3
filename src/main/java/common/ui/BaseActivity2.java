package common.ui;

/**
 * The name most screens extend: the same base screen as {@link BaseActivity} (content in a
 * ViewStub, header, status bar, message registration and waiting dialogs).
 */
public abstract class BaseActivity2 extends BaseActivity {
}
