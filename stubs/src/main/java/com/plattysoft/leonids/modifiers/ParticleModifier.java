// Stand-in (stubs/) for Leonids, which no registry here serves; see README "stubs/".
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

/** Stand-in for Leonids' ParticleModifier (com.plattysoft.leonids is not served): changes a particle over its life. */
public interface ParticleModifier {
    void apply(Particle particle, long milliseconds);
}
