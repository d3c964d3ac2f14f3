package cn.velmeria.smartrou.check;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.smartrou.RouteState;

public class HttpCheckProvider implements ICheckProvider {
    private RouteState              mState;

    @Override
    public void setRoute(RouteState state) {
        this.mState = state;
    }

    @Override
    public boolean isReachable() {
        String url = String.format("http://%s", mState.Key);
        return NetworkHelper.checkhttp(url);
    }

    @Override
    public int getSpeed() {
        // Speed is not measured and is always 0.
        return 0;
    }
}
