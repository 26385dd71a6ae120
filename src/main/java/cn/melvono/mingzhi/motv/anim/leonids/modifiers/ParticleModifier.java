/*
 * Contract for changing a particle given the elapsed milliseconds.
 */
package cn.melvono.mingzhi.motv.anim.leonids.modifiers;

import cn.melvono.mingzhi.motv.anim.leonids.Particle;

public interface ParticleModifier {
	public void apply(Particle particle, long miliseconds);
}
