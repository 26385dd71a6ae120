/*
 * Contract for changing a particle's state from the milliseconds elapsed.
 */
package com.pribenix.videosession.view.applause.leonids.modifiers;

import com.pribenix.videosession.view.applause.leonids.Particle;

public interface ParticleModifier {

	void apply(Particle p, long miliseconds);

}
