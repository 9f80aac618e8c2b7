/*
 * Holds the arguments for playing an AnimatedSprite animation: per-frame durations, frame indices,
 * loop count and listener. The constructor makes the duration count match the frame count before
 * storing them.
 */
package cn.solleno.goblinTD.model;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * Animated sprite Animatedparam class .
 */
public class AnimatedParameter { 
	
	/*
	如果frameDurations的长度与帧数不一致,则每帧播放100毫秒
	*/

	public long[] pFrameDurations = null;
	
	public int[] pFrames = null;
	
	public int pLoopCount = 0;
	
	
	/**
	 * listener passed on to the animation
	 */
	public AnimatedSprite.IAnimationListener pAnimationListener = null;

	
	public AnimatedParameter(long[] pFrameDurations,
			int[] pFrames , int pLoopCount,
			AnimatedSprite.IAnimationListener pAnimationListener) {
		
		this.pFrameDurations = getFrameDurations(pFrameDurations,pFrames);
		this.pFrames = pFrames;
		
		this.pLoopCount = pLoopCount;
		this.pAnimationListener = pAnimationListener;
	}
	
	private long[] getFrameDurations(long[] frameDurations,int[] frames){
		
		// When the counts match, the caller's array is kept as given; otherwise a fresh array is
		// built, e.g. 3 frames with 2 durations gives {100, 100, 100}.
		if (frameDurations.length!=frames.length) {
		
		long[] newFrameDuations = new long[frames.length];
		// A new long array starts at zero, so slot 0 becomes 100 ms and the loop copies it into
		// every slot; frames must hold at least one entry here.
		if (newFrameDuations[0]<=0) {
			newFrameDuations[0]=100;
		}
		
		for (int i = 0; i < newFrameDuations.length; i++) 
		{
			if (newFrameDuations[i]<=0) 
			{
				newFrameDuations[i] = newFrameDuations[0];
			}
		}
			
		frameDurations = newFrameDuations;
		}
		
		return frameDurations;
	}
}
