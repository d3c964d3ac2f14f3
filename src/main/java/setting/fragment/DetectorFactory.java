/*
 * Supplies the detector for AliveDetectFragment's lazy field through one shared function object
 * whose invoke returns AliveDetector.getInstance().
 */
package setting.fragment;

import com.netease.nis.alivedetected.AliveDetector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DetectorFactory extends Lambda<AliveDetector> implements Function0<AliveDetector> {
    public static final DetectorFactory INSTANCE = new DetectorFactory();

    @Override
    public final AliveDetector invoke() {
        return AliveDetector.getInstance();
    }

    DetectorFactory() {
        // Passes zero as the arity of this no-argument function.
        super(0);
    }
}
