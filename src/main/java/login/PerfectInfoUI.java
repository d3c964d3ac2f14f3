/*
 * Starts the profile step with the chosen gender in its intent and leaves the work to its
 * presenter. providePresenter2 creates the presenter, messageList supplies the screen's message
 * handlers, and every activity result is handed on to the presenter.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.List;

import login.register.PerfectInfoPresenter;

/**
 * Registration step that completes the profile: nickname, birthday and avatar, for the gender
 * picked before (extra "type_gender", 1 male, 2 female). The presenter does the work.
 */
public class PerfectInfoUI extends MvpActivity<PerfectInfoPresenter> {

    public static void startActivity(Context context, int gender) {
        Intent intent = new Intent(context, PerfectInfoUI.class);
        intent.putExtra("type_gender", gender);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_perfect_info_new);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // The builder is not used; the list comes from messageList alone.
        return messageList();
    }

    @Override
    protected PerfectInfoPresenter providePresenter2() {
        return new PerfectInfoPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started from here go to the presenter after the base class has seen
        // them, so the presenter handles them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
