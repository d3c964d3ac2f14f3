package start;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

/**
 * The user's part on the login screens, through each screen's own views: on the guide the phone
 * number login (the login screen), there a phone number and a password, the user protocol ticked;
 * a new account's screens get a gender and a nickname.
 */
public final class User {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "secret1";

    private User() {
    }

    /** Fills in what the screen asks; returns the press that sends it, or null on other screens. */
    public static Runnable fill(Activity activity) {
        switch (activity.getClass().getName()) {
            case "login.GuideUI":
                return () -> activity.findViewById(R.id.btnLoginByOther).performClick();
            case "login.LoginUI":
                type(activity, R.id.et_account, PHONE);
                type(activity, R.id.et_pwd, PASSWORD);
                ((CheckBox) activity.findViewById(R.id.check_box_user_protocol)).setChecked(true);
                return () -> activity.findViewById(R.id.btn_login).performClick();
            case "login.PerfectGenderUI":
                return () -> activity.findViewById(R.id.clMale).performClick();
            case "login.PerfectInfoUI":
                type(activity, R.id.edit_name, "Newcomer");
                return () -> activity.findViewById(R.id.btn_next_step).performClick();
            default:
                return null;
        }
    }

    private static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }
}
