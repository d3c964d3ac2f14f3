package torvavan;

import com.ss.ugc.android.alpha_player.b;
import com.ss.ugc.android.alpha_player.d.g_2;

/**
 * Every callback is a no-op; subclasses override only those needed.
 */
public class EmptyPlayerAction implements b {

    @Override
    public void a() {
    }

    @Override
    public void b(int width, int height, g_2 scaleType) {
    }

    @Override
    public void c() {
    }
}
