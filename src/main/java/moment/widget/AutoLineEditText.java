/*
 * EditText subclass adding a setMaxLength method whose body does nothing, so no limit applies.
 */
package moment.widget;

import android.content.Context;
import android.widget.EditText;

public class AutoLineEditText extends EditText {

    public AutoLineEditText(Context context) {
        super(context);
    }

    public void setMaxLength(int maxLength) {
        // 不做长度限制
    }
}
