/*
 * Hosts the beauty-effect panel. It builds a BeautyPresenter from the entry source stored in its
 * arguments. Once the view exists, it restores the saved effect choice from user settings and
 * wires four buttons, each of which selects one fixed effect index. The fragment registers no
 * message handlers of its own and returns the builder's entries unchanged.
 */
package chatroom.stickers;

import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

public class BeautyFragment extends PresenterFragment<BeautyPresenter> {

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        return builder.getEntries();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the last chosen effect before the click listeners are bound, so the panel opens
        // with that effect highlighted and its stored level on the bar.
        presenter.selectFunc(UserSettings.getVideoBeautyFunc());
        presenter.bindClickListeners(toPairList(
                makeViewPair(R.id.make_up, this::onMakeUpClicked),
                makeViewPair(R.id.big_eye, this::onBigEyeClicked),
                makeViewPair(R.id.face_lift, this::onFaceLiftClicked),
                makeViewPair(R.id.beauty_dermabrasion, this::onDermabrasionClicked)
        ));
    }

    private void onMakeUpClicked(View view) {
        // Indices 1, 2, 3 and 0 here must match the cases in BeautyPresenter.highlightFunc, or the
        // wrong view lights up.
        presenter.selectFunc(1);

    }

    private void onBigEyeClicked(View view) {
        presenter.selectFunc(2);

    }

    private void onFaceLiftClicked(View view) {
        presenter.selectFunc(3);

    }

    private void onDermabrasionClicked(View view) {
        presenter.selectFunc(0);
    }

    @Override
    protected BeautyPresenter createPresenter() {
        // Falls back to -1 when the fragment was created without arguments, such as when built
        // without newInstance.
        int from = getArguments() != null ? getArguments().getInt("extra_from", -1) : -1;
        return new BeautyPresenter(this, from);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_beauty;
    }

    public static BeautyFragment newInstance(int from) {
        BeautyFragment fragment = new BeautyFragment();
        Bundle args = new Bundle();
        // Stored under the same "extra_from" key that createPresenter reads back.
        args.putInt("extra_from", from);
        fragment.setArguments(args);
        return fragment;
    }
}
