package com.mivorio.dev623844.app718100;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Starts the given Animation on a View when run, if the View is still
 * alive and not gone.
 */
final class AnimationStarter implements Runnable {
	/**
	 * Weak, so a pending run does not keep the view alive; run skips collected views.
	 */
	private final WeakReference<View> viewRef;
	private final Animation animation;

	/**
	 * Instantiates a new animation starter.
	 *
	 * @param view the view
	 * @param anim the animation
	 */
	public AnimationStarter(View view, Animation anim) {
		viewRef = new WeakReference<>(view);
		animation = anim;
	}

	@Override
	public void run() {
		final View view = viewRef.get();
		final Animation anim = animation;
		if (view != null  &&  anim != null) {
			// Only GONE views are skipped; INVISIBLE views still get the animation.
			if (view.getVisibility() != View.GONE) {
				view.startAnimation(anim);
			}
		}
	}
}
