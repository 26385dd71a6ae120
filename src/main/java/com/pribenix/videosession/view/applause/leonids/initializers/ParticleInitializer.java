/*
 * Contract for setting a new particle's starting properties from a shared Random source.
 */
package com.pribenix.videosession.view.applause.leonids.initializers;

import com.pribenix.videosession.view.applause.leonids.Particle;

import java.util.Random;

public interface ParticleInitializer {

	void initParticle(Particle p, Random r);

}
