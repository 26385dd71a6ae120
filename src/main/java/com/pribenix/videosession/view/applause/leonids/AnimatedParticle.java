/*
 * Animates a particle by swapping its bitmap to the AnimationDrawable frame that matches the time
 * since the particle started. This happens only after the base Particle update reports the
 * particle is still alive.
 */
package com.pribenix.videosession.view.applause.leonids;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedParticle extends Particle
{
	private int mTotalTime;
	private AnimationDrawable mAnimationDrawable;

	public AnimatedParticle(AnimationDrawable drawable) {
		super();
		this.mAnimationDrawable = drawable;
		mImage = ((BitmapDrawable)drawable.getFrame(0)).getBitmap();
		mTotalTime = 0;
		// Sums every frame's duration into one cycle length; for example, three frames of 100 ms
		// give 300.
		for(int i=0; i<mAnimationDrawable.getNumberOfFrames(); i++)
			mTotalTime += mAnimationDrawable.getDuration(i);
	}

	@Override
	public boolean update(long miliseconds) {
		boolean b = super.update(miliseconds);
		if(b)
		{
			long aux = 0;
			long time = miliseconds - mStartingMilisecond;
			if(time>mTotalTime)
			{
				if (mAnimationDrawable.isOneShot())
					return false;
				// A looping animation wraps the elapsed time; with a 300 ms cycle, 350 ms becomes
				// 50 and picks frame 0.
				time = time % mTotalTime;
			}
			for(int i=0; i<mAnimationDrawable.getNumberOfFrames(); i++)
			{
				aux+=mAnimationDrawable.getDuration(i);
				// The first frame whose cumulative end passes the elapsed time is the one on
				// screen.
				if(aux>time)
				{
					mImage = ((BitmapDrawable)mAnimationDrawable.getFrame(i)).getBitmap();
					break;
				}
			}			
		}
		return b;
	}

}
