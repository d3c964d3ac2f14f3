/*
 * Describes one feature a plugin offers, with a fixed code, name, description and type, plus the
 * last stored setting state and a click callback set through chained setters.
 */
package cn.velmeria.common.pluginfx;

import android.view.View;

public class PluginFeature {


    private String mFeatureCode;
    private String mFeatureName;
    private String mFeatureDescription;
    private int mFeatureType;
    private Object mLastSettingState;
    private OnClickListener mListener;

    public PluginFeature(String code, String name, String description, int type) {
        mFeatureCode = code;
        mFeatureName = name;
        mFeatureDescription = description;
        mFeatureType = type;
    }

    public PluginFeature setLastSettingState(Object state) {
        mLastSettingState = state;
        return this;
    }

    public PluginFeature setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public String getFeatureCode() {
        return mFeatureCode;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public String getFeatureDescription() {
        return mFeatureDescription;
    }

    public int getFeatureType() {
        return mFeatureType;
    }

    public Object getLastSettingState() {
        return mLastSettingState;
    }

    public OnClickListener getOnClickListener() {
        return mListener;
    }

    /**
     * Receives the anchor view and a checked state as a plain Object. getOnClickListener returns
     * null until a listener is set.
     */
    public interface OnClickListener {
        void onClick(View anchor, Object checkedState);
    }
}
