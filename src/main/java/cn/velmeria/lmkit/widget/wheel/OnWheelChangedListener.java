package cn.velmeria.lmkit.widget.wheel;

public interface OnWheelChangedListener {
    /**
     * The wheel's current item changed from oldValue to newValue.
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
