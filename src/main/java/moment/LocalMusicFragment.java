/*
 * Shows the local music screen from its own layout and hands the work to a presenter, a
 * LocalMusicPickFragment built with this fragment as its host. getLayoutId returns 0 because
 * onCreateView inflates the layout directly.
 */
package moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

public class LocalMusicFragment extends PresenterFragment<LocalMusicListFragment> {

    public static LocalMusicFragment newInstance() {
        return new LocalMusicFragment();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder registry) {
        // Hands back the builder's entries unchanged, so this fragment adds no message handlers of
        // its own.
        return registry.getEntries();
    }

    @Override
    protected LocalMusicListFragment createPresenter() {
        return new LocalMusicPickFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base handling so that the presenter also gets every picked result.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_local_music, container, false);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
