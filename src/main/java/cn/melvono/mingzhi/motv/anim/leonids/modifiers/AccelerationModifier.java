/*
 * Moves a particle with constant acceleration. The constructor splits the magnitude into x and y
 * parts from an angle in degrees, and apply adds each part times the squared milliseconds to the
 * position.
 */
package cn.melvono.mingzhi.motv.anim.leonids.modifiers;

import cn.melvono.mingzhi.motv.anim.leonids.Particle;

public class AccelerationModifier implements ParticleModifier {

    private float mVelocityX;
    private float mVelocityY;

    public AccelerationModifier(float initialVelocity, float angleDegrees) {
        float angleRadians = (float) (Math.PI * angleDegrees / 180f);

        this.mVelocityX = (float) (initialVelocity * Math.cos(angleRadians));
        this.mVelocityY = (float) (initialVelocity * Math.sin(angleRadians));
    }

    @Override
    public void apply(Particle particle, long miliseconds){
    	// There is no one-half factor. With angle 0 and magnitude 0.001, 100 ms adds 10 to x.
    	particle.mCurrentX += mVelocityX * miliseconds * miliseconds;
    	particle.mCurrentY += mVelocityY * miliseconds * miliseconds;
    }
}
