/*
 * Float property an ObjectAnimator uses to set a recycling image view's rotation in degrees; a
 * null target is skipped.
 */
package home.bottomtab;

import androidx.annotation.Nullable;

import cn.velmeria.lmkit.graphics.RecyclingImageView;

import com.transitionseverywhere.utils.FloatProperty;

/**
 * 描述：自定义属性用于设置旋转角度
 */
public final class RotationProperty extends FloatProperty<RecyclingImageView> {

    RotationProperty() {
        super();
    }

    @Override
    public void setValue(@Nullable RecyclingImageView object, float value) {
        if (object != null) {
            object.setRotation(value);
        }
    }

}
