/*
 * Moves a particle under a fixed acceleration whose direction is given in degrees. The
 * displacement grows with the square of the elapsed milliseconds.
 */
package com.pribenix.videosession.view.applause.leonids.modifiers;

import com.pribenix.videosession.view.applause.leonids.Particle;

public class AccelerationModifier implements ParticleModifier {

	private float mVelocityX;
	private float mVelocityY;

	public AccelerationModifier(float accelerationVelocity, float angleAcceleration) {
		// Degrees to radians: 90 gives π/2, so the X part is about zero and Y takes nearly the
		// full value.
		double angle = (float)( angleAcceleration * Math.PI / 180);
		mVelocityX = (float) (accelerationVelocity * Math.cos(angle));
		mVelocityY = (float) (accelerationVelocity * Math.sin(angle));
	}

	@Override
	public void apply(Particle p, long miliseconds) {
		p.mCurrentX = p.mCurrentX + mVelocityX * miliseconds * miliseconds;
		p.mCurrentY = p.mCurrentY + mVelocityY * miliseconds * miliseconds;
	}

}
