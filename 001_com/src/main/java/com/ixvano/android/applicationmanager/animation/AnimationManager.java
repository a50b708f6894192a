/*
 * Drives two groups of view animations on one screen: a content layout that slides to a given Y
 * and is then hidden, or fades back to translation zero, and a header made of a top and a bottom
 * layout whose visibility is swapped with animations loaded from resources. slideTo and fadeIn
 * each build a 200 ms linear ObjectAnimator and keep it in hideAnimator or showAnimator. Each
 * guards against re-entry with the volatile isTranslating or isFading flag, which its listeners
 * clear, and each first cancels the other's running animator. hideAt and resetFade apply the same
 * end states at once. Work done when an animation ends is posted to the shared Handler rather than
 * run inside the listener, and showHeaderAnimated waits on a two-count latch in a background
 * thread so that its callback runs only after both header animations have ended.
 */
package com.ixvano.android.applicationmanager.animation;

import com.ixvano.android.applicationmanager.R;

import codec.StringCodec;

import cipher.StringCipher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.concurrent.CountDownLatch;

/**
 * This class manages an animation of content window.
 */
public class AnimationManager {

	/**
	 * top layout
	 */
	private LinearLayout topLayout = null;

	/**
	 * top text
	 */
	private TextView topText = null;

	/**
	 * imageView
	 */
	private ImageView imageView = null;

	/**
	 * bottom layout
	 */
	private LinearLayout bottomLayout = null;

	/**
	 * bottom text
	 */
	private TextView bottomText = null;

	/**
	 * content layout
	 */
	private LinearLayout contentLayout = null;

	/**
	 * mutex for animation
	 */
	private volatile boolean isTranslating = false;

	/**
	 * mutex
	 */
	private volatile boolean isFading = false;

	/**
	 * store running animator of showing
	 */
	private Animator showAnimator = null;

	/**
	 * store running animation of hiding
	 */
	private Animator hideAnimator = null;

	/**
	 * animation handler
	 */
	private Handler handler = null;


	/**
	 * The constructor
	 * 
	 * @param handler
	 *            the handler which is used to a animation process
	 * @param topLayout
	 *            the view of top layout
	 * @param topText
	 *            the view of top text
	 * @param imageView
	 *            the view of image
	 * @param bottomLayout
	 *            the view of bottom layout
	 * @param bottomText
	 *            the view of bottom text
	 * @param contentLayout
	 *            the view of content layout
	 */
	public AnimationManager(Handler handler, LinearLayout topLayout, TextView topText, ImageView imageView,
			LinearLayout bottomLayout, TextView bottomText, LinearLayout contentLayout) {
		// The strings built with StringCodec and StringCipher here and throughout the class are
		// only passed to LogUtil; they do not change the views.
		int seed = StringCodec.key();
		LogUtil.notice(StringCodec.decode(seed * 2 % seed != 0 ? StringCipher.decode(86, "") : "", 28));

		// Work from the animation listeners and the header callbacks is posted to this handler, so
		// it must be non-null before any animation ends.
		this.handler = handler;
		this.topLayout = topLayout;
		this.topText = topText;
		this.imageView = imageView;
		this.bottomLayout = bottomLayout;
		this.bottomText = bottomText;
		this.contentLayout = contentLayout;

		int endSeed = StringCodec.key();
		LogUtil.trace(StringCodec.decode(endSeed * 3 % endSeed == 0 ? "" : StringCipher.decode(59, ""), 1593));
	}

	/**
	 * slide the content layout to y and hide it when the animation ends
	 * @param y y coordinate
	 */
	public void slideTo(int y) {
		LogUtil.enter();

		// Only one slide runs at a time. isTranslating is raised once the animator has started and
		// is lowered by the cancel listener or the posted end task, so a call made while a slide
		// is running is dropped rather than restarted from a mid-way position.
		if (isTranslating) {
			int seed = StringCodec.key();
			LogUtil.trace(StringCodec.decode(seed * 2 % seed == 0 ? "" : StringCodec.decode("", 80), -62));
			return;
		}
		else if(showAnimator != null && showAnimator.isRunning()) {
			// A running fade-in is stopped first. Its cancel listener clears isFading straight
			// away, so the end task of this slide is free to hide the view.
			showAnimator.cancel();
		}

		// set translation Y
		LinearLayout target = this.contentLayout;
		// Every flag and state string below starts as "0", and Integer.parseInt("0") is 0, so each
		// test takes a fixed branch. The path that runs fills a two-value float array and builds,
		// configures, stores and starts the animator.
		String flagText = "0";
		int flag = Integer.parseInt("0");
		int step = 3;
		int seed;
		int divisor;
		int factor;
		if (flag != 0) {
			seed = 1;
			divisor = 1;
			factor = 1;
		}
		else {
			seed = StringCodec.key();
			divisor = seed;
			factor = 3;
		}
		String propertyName;
		// The property name given to ObjectAnimator.ofFloat is produced here; ObjectAnimator looks
		// up the setter for that name on contentLayout.
		if (seed * factor % divisor == 0) {
			propertyName = "";
		}
		else {
			propertyName = StringCipher.decode(5, "");
		}
		int nextFlag = Integer.parseInt("0");
		String doneText = "0";
		String stateText;
		if (nextFlag != 0) {
			stateText = "0";
			step = 8;
		}
		else {
			propertyName = StringCodec.decode(propertyName, -84);
			stateText = "0";
		}
		ObjectAnimator objectAnimator = null;
		int next = 0;
		float[] floats;
		if (step != 0) {
			floats = new float[2];
			stateText = "0";
			step = 0;
		}
		else {
			step += 11;
			floats = null;
		}
		int index;
		View view;
		if (Integer.parseInt(stateText) != 0) {
			step += 13;
			index = 1;
			view = null;
		}
		else {
			view = this.contentLayout;
			step += 9;
			stateText = "0";
			index = 0;
		}
		if (step != 0) {
			// The start value is read from the view's current translationY. With translationY 40
			// and y 300, the array becomes {40, 300}.
			floats[index] = view.getTranslationY();
			stateText = "0";
			step = 0;
		}
		else {
			step += 9;
		}
		float to;
		if (Integer.parseInt(stateText) != 0) {
			step += 13;
			to = 1.0F;
		}
		else {
			step += 8;
			stateText = "0";
			to = y;
		}

		// create animator
		int stage;
		if (step != 0) {
			floats[1] = to;
			// floats now holds {current translationY, y}, and ofFloat animates the named property
			// of contentLayout between those two values.
			objectAnimator = ObjectAnimator.ofFloat(target, propertyName, floats);
			stateText = "0";
			stage = 0;
		}
		else {
			stage = step + 5;
		}
		if (Integer.parseInt(stateText) != 0) {
			stage += 7;
		}
		else {
			// The linear interpolator and the 200 ms duration set below give the move a constant
			// speed.
			objectAnimator.setInterpolator(new LinearInterpolator());
			stage += 5;
			stateText = "0";
		}
		if (stage != 0) {
			// The cancel callback clears isTranslating at once. Android also calls onAnimationEnd
			// after a cancel, so the hide step that end posts runs in both cases.
			objectAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator animation) {
					int seed;
					int divisor;
					int key;
					if (Integer.parseInt("0") != 0) {
						seed = 1;
						divisor = 1;
						key = 1;
					}
					else {
						seed = StringCipher.key();
						divisor = seed;
						key = 4;
					}
					LogUtil.info(StringCipher.decode(key, seed * 4 % divisor != 0 ? StringCipher.decode(104, "") : ""));
					// Clearing the flag here lets the next slideTo start even though the view
					// never reached y.
					isTranslating = false;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					int seed = StringCodec.key();
					String message;
					if (seed * 5 % seed == 0) {
						message = "";
					}
					else {
						message = StringCipher.decode(86, "");
					}
					String stateText = "0";
					int step;
					String emptyText;
					if (Integer.parseInt("0") != 0) {
						step = 6;
						emptyText = "0";
					}
					else {
						// step is set to 11, so the branches below log the message, post the hide
						// task to the handler, and then write a trace line.
						message = StringCodec.decode(message, -2);
						step = 11;
						emptyText = "0";
					}
					Handler postHandler = null;
					AnimationManager manager;
					if (step != 0) {
						LogUtil.notice(message);
						manager = AnimationManager.this;
						step = 0;
					}
					else {
						step += 13;
						stateText = emptyText;
						manager = null;
					}
					Runnable task;
					if (Integer.parseInt(stateText) != 0) {
						step += 13;
						task = null;
					}
					else {
						postHandler = manager.handler;
						task = new Runnable() {
							@Override
							public void run() {
								int seed;
								int divisor;
								int key;
								if (Integer.parseInt("0") != 0) {
									seed = 1;
									divisor = 1;
									key = 1;
								}
								else {
									seed = StringCipher.key();
									key = 93;
									divisor = seed;
								}
								LogUtil.info(StringCipher.decode(key, seed * 5 % divisor != 0 ? StringCipher.decode(29, "") : ""));
								// fadeIn cancels this animator and then sets isFading. When the
								// handler runs on the thread that called fadeIn, this posted task
								// therefore sees isFading true and leaves the view visible.
								// Otherwise the view that slid away is set GONE. contentLayout is
								// read when the task runs, so after setContentLayout it is the new
								// layout that gets hidden.
								if (!isFading) {
									contentLayout.setVisibility(View.GONE);
								}
								// The flag is lowered only after the visibility step, so a new
								// slideTo cannot start between the animation's end and the hide.
								isTranslating = false;
							}
						};
						step += 8;
					}
					int endSeed;
					if (step != 0) {
						// Posting moves the hide out of the animator callback and onto the
						// handler's queue.
						postHandler.post(task);
						endSeed = StringCodec.key();
					}
					else {
						endSeed = 1;
					}
					LogUtil.trace(StringCodec.decode(endSeed * 5 % endSeed != 0 ? StringCodec.decode("", 104) : "", 205));
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationStart(Animator animation) {
				}
			});
			stateText = "0";
		}
		else {
			next = stage + 15;
		}
		if (Integer.parseInt(stateText) != 0) {
			next += 9;
			doneText = stateText;
		}
		else {
			// The animator is stored in hideAnimator before it starts, so fadeIn and hideAt can
			// find it running and cancel it.
			objectAnimator.setDuration(200L);
			next += 9;
		}
		if (next != 0) {
			hideAnimator = objectAnimator;
		}
		else {
			flagText = doneText;
		}
		if (Integer.parseInt(flagText) == 0) {
			hideAnimator.start();
		}
		// The flag is raised after start() and stays raised until the cancel listener or the
		// posted end task lowers it.
		isTranslating = true;

		LogUtil.leave();
	}

	/**
	 * start animation according to show parameter
	 * @param show in true slide and hide, in false hide at once
	 * @param animationY a animation distance
	 */
	public void slideOrHide(boolean show, int animationY) {
		LogUtil.enter();

		// true animates the slide and hides the view at its end; false jumps straight to the
		// position and hides it.
		if (show) {
			slideTo(animationY);
		}
		else {
			hideAt(animationY);
		}

		LogUtil.leave();
	}

	/**
	 * hide window at y point
	 * 
	 * @param y y coordinate
	 */
	public void hideAt(int y) {
		LogUtil.enter();

		// A null content layout makes the call do nothing.
		if (contentLayout != null) {
			// A fade-in that is still running takes precedence: the instant hide is skipped and
			// the view keeps fading in.
			if (showAnimator != null && showAnimator.isRunning()) {
				int seed = StringCodec.key();
				LogUtil.trace(StringCodec.decode(seed * 5 % seed == 0 ? "" : StringCipher.decode(94, ""), -71));
				return;
			}

			// cancel previously scheduled animation
			if (hideAnimator != null && hideAnimator.isRunning()) {
				// Cancelling a running slide fires its listener. Its end task is posted and will
				// later also set GONE, unless a fade is in progress, and clear isTranslating.
				hideAnimator.cancel();
			}

			// move content position
			int seed = StringCodec.key();
			String message;
			if (seed * 4 % seed == 0) {
				message = "";
			}
			else {
				message = StringCodec.decode("", 23);
			}
			String stateText = "0";
			int step;
			String emptyText;
			if (Integer.parseInt("0") != 0) {
				step = 5;
				emptyText = "0";
			}
			else {
				message = StringCodec.decode(message, 6);
				step = 12;
				emptyText = "0";
			}
			View view = null;
			View content;
			if (step != 0) {
				LogUtil.info(message);
				content = this.contentLayout;
				step = 0;
			}
			else {
				step += 9;
				stateText = emptyText;
				content = null;
			}
			// flag and stateText are "0", so the path that runs sets translationY to y on
			// contentLayout and then sets the view GONE; the VISIBLE branch is never taken.
			int flag = Integer.parseInt(stateText);
			int visibility = View.GONE;
			if (flag != 0) {
				step += 8;
			}
			else {
				content.setTranslationY(y);
				step += 14;
			}
			if (step != 0) {
				view = this.contentLayout;
			}
			else {
				visibility = View.VISIBLE;
			}
			view.setVisibility(visibility);
			// Clearing isTranslating lets a later slideTo start from this position, which has
			// already been applied.
			isTranslating = false;
		}

		LogUtil.leave();
	}

	/**
	 * show the content window with an animation
	 */
	public void fadeIn() {
		LogUtil.enter();

		// A fade that is already running makes this call a no-op. isFading is raised after start()
		// and lowered by the cancel listener or the posted end task.
		boolean fading = this.isFading;
		int key = 6;
		String flagText = "0";
		int seed = 1;
		if (fading) {
			int divisor;
			if (Integer.parseInt("0") != 0) {
				divisor = 1;
				key = 1;
			}
			else {
				seed = StringCipher.key();
				divisor = seed;
			}
			LogUtil.trace(StringCipher.decode(key, seed * 5 % divisor == 0 ? "" : StringCipher.decode(75, "")));
			return;
		}
		else if(hideAnimator != null && hideAnimator.isRunning()) {
			// A running slide is cancelled first. The end task it posts runs after isFading has
			// been set below, and so leaves the view visible.
			hideAnimator.cancel();
		}

		// set visible to default state
		View content = contentLayout;
		int flag = Integer.parseInt("0");
		String doneText = "0";
		int next = 0;
		ObjectAnimator objectAnimator = null;
		String stateText;
		int step;
		AnimationManager manager;
		if (flag != 0) {
			stateText = "0";
			step = 8;
			manager = null;
		}
		else {
			// The view is made VISIBLE before animating, which undoes the GONE set at the end of a
			// slide or by hideAt.
			content.setVisibility(View.VISIBLE);
			manager = this;
			step = 6;
			stateText = "0";
		}
		LinearLayout target;
		int dividend;
		int divisor;
		if (step != 0) {
			target = manager.contentLayout;
			dividend = 917;
			divisor = 138;
			stateText = "0";
		}
		else {
			dividend = 256;
			divisor = 256;
			target = null;
		}
		int propertyKey;
		int propertySeed;
		if (Integer.parseInt(stateText) != 0) {
			propertyKey = 1;
			propertySeed = 1;
		}
		else {
			// 917 / 138 is 6 in integer division; that value is the key given to
			// StringCipher.decode for the property name.
			propertyKey = dividend / divisor;
			propertySeed = StringCipher.key();
		}
		String propertyName = StringCipher.decode(propertyKey, propertySeed * 3 % propertySeed != 0 ? StringCodec.decode("", 109) : "");

		// set translation
		float[] floats;
		String text;
		int stage;
		if (Integer.parseInt("0") != 0) {
			text = "0";
			floats = null;
			stage = 4;
		}
		else {
			floats = new float[2];
			stage = 5;
			text = "0";
		}
		View view;
		int index;
		if (stage != 0) {
			view = this.contentLayout;
			text = "0";
			stage = 0;
			index = 0;
		}
		else {
			stage += 11;
			index = 1;
			view = null;
		}
		if (Integer.parseInt(text) != 0) {
			stage += 5;
		}
		else {
			// The values run from the current translationY to 0, so a fade started mid-slide
			// returns from wherever the view is. For example, translationY 300 gives {300, 0}.
			floats[index] = view.getTranslationY();
			stage += 9;
			text = "0";
		}
		int listenerStage;
		if (stage != 0) {
			floats[1] = 0.0F;
			text = "0";
			listenerStage = 0;
		}
		else {
			listenerStage = stage + 4;
		}
		int durationStage;
		if (Integer.parseInt(text) != 0) {
			durationStage = listenerStage + 6;
		}
		else {
			objectAnimator = ObjectAnimator.ofFloat(target, propertyName, floats);
			objectAnimator.setInterpolator(new LinearInterpolator());
			durationStage = listenerStage + 8;
			text = "0";
		}
		if (durationStage != 0) {
			// As with the slide, cancel clears isFading directly and end posts the clearing to the
			// handler. After a cancel both run, and each only sets the flag to false.
			objectAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator animation) {
					int seed;
					int divisor;
					int key;
					if (Integer.parseInt("0") != 0) {
						seed = 1;
						divisor = 1;
						key = 1;
					}
					else {
						seed = StringCipher.key();
						key = 95;
						divisor = seed;
					}
					LogUtil.info(StringCipher.decode(key, seed * 2 % divisor == 0 ? "" : StringCodec.decode("", 37)));
					isFading = false;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					int seed = StringCodec.key();
					String message;
					if (seed * 5 % seed == 0) {
						message = "";
					}
					else {
						message = StringCodec.decode("", 54);
					}
					LogUtil.notice(Integer.parseInt("0") == 0 ? StringCodec.decode(message, 69) : message);
					AnimationManager manager = AnimationManager.this;
					Handler postHandler;
					int step;
					Runnable task;
					if (Integer.parseInt("0") != 0) {
						postHandler = null;
						step = 13;
						task = null;
					}
					else {
						postHandler = manager.handler;
						task = new Runnable() {
							@Override
							public void run() {
								int seed;
								int divisor;
								int key;
								if (Integer.parseInt("0") != 0) {
									seed = 1;
									divisor = 1;
									key = 1;
								}
								else {
									seed = StringCipher.key();
									key = 45;
									divisor = seed;
								}
								String message = StringCipher.decode(key, seed * 3 % divisor != 0 ? StringCipher.decode(68, "") : "");
								AnimationManager owner;
								if (Integer.parseInt("0") != 0) {
									owner = null;
								}
								else {
									LogUtil.info(message);
									owner = AnimationManager.this;
								}
								owner.isFading = false;
							}
						};
						step = 15;
					}
					int endSeed;
					if (step != 0) {
						postHandler.post(task);
						endSeed = StringCodec.key();
					}
					else {
						endSeed = 1;
					}
					LogUtil.trace(StringCodec.decode(endSeed * 3 % endSeed == 0 ? "" : StringCipher.decode(52, ""), -87));
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationStart(Animator animation) {
				}
			});
			text = "0";
		}
		else {
			next = durationStage + 5;
		}
		if (Integer.parseInt(text) != 0) {
			next += 7;
			doneText = text;
		}
		else {
			objectAnimator.setDuration(200L);
			next += 5;
		}
		if (next != 0) {
			// The animator is stored before it starts, so slideTo and resetFade can cancel it and
			// hideAt can see that it is running.
			showAnimator = objectAnimator;
		}
		else {
			flagText = doneText;
		}
		if (Integer.parseInt(flagText) == 0) {
			showAnimator.start();
		}

		// The flag is raised after start(); the slide's posted end task reads it to decide whether
		// to hide the view.
		this.isFading = true;

		LogUtil.leave();
	}

	/**
	 * fade in or reset of y
	 * 
	 * @param show in true fade in false reset
	 * @param fadeY not used
	 */
	public void fadeInOrReset(boolean show, int fadeY) {
		LogUtil.enter();

		// fadeY is never read; only show chooses between the animated fade and the instant reset.
		if (show) {
			fadeIn();
		}
		else {
			resetFade();
		}

		LogUtil.leave();
	}

	/**
	 * reset y at default state
	 */
	public void resetFade() {
		LogUtil.enter();

		// Only the fade animator is cancelled here; hideAnimator is not touched.
		if (showAnimator != null && showAnimator.isRunning()) {
			showAnimator.cancel();
		}

		View content = contentLayout;
		if (content != null) {
			AnimationManager manager;
			if (Integer.parseInt("0") != 0) {
				manager = null;
			}
			else {
				// The view is made visible, its translationY is set directly to 0 and isFading is
				// cleared, all at once with no animation.
				content.setVisibility(View.VISIBLE);
				manager = this;
			}
			manager.contentLayout.setTranslationY(0.0F);
			isFading = false;
		}

		LogUtil.leave();
	}

	/**
	 * set content layout
	 * @param layout the layout which is set
	 */
	public void setContentLayout(LinearLayout layout) {
		// Animators that were already built keep their old target. Later calls, and the slide's
		// posted end task, read the new layout.
		contentLayout = layout;
	}

	/**
	 * hide the header of this activity
	 * 
	 * @param context
	 *            the context to be used for view
	 */
	public void hideHeader(Context context) {
		LogUtil.enter();

		// This delegates to the animated hide with a null callback, so nothing is posted after the
		// swap.
		hideHeaderAnimated(context, null);
		
		LogUtil.leave();
	}

	/**
	 * hide the header of this activity
	 * 
	 * @param context
	 *            the context to be used for view
	 * @param callback
	 *            run after the animation, may be {@code null}
	 */
	public void hideHeaderAnimated(Context context, Runnable callback) {
		// As in the methods above, the "0" flags fix which branches run; the stage and step
		// counters only steer between them.
		String flagText = "0";
		int flag = Integer.parseInt("0");
		int seed = 1;
		int startSeed;
		int startDivisor;
		int startKey;
		if (flag != 0) {
			startSeed = 1;
			startDivisor = 1;
			startKey = 1;
		}
		else {
			startSeed = StringCipher.key();
			startKey = 693;
			startDivisor = startSeed;
		}
		int factor = 5;
		LogUtil.notice(StringCipher.decode(startKey, startSeed * 5 % startDivisor == 0 ? "" : StringCipher.decode(43, "")));

		// check if top layout is shown and bottom text is hidden
		int visibility = topLayout.getVisibility();
		int endKey = 6;
		// The swap runs only when the top layout is visible and the bottom text is not. Otherwise
		// only a log line is written, and callback is neither run nor posted.
		if (visibility == View.VISIBLE && bottomText.getVisibility() != View.VISIBLE) {
			// hide top label and image
			View label = this.topText;
			int labelFlag = Integer.parseInt("0");
			String doneText = "0";
			AnimationManager manager = null;
			String stateText;
			int step;
			AnimationManager owner;
			if (labelFlag != 0) {
				stateText = "0";
				step = 9;
				owner = null;
			}
			else {
				// The top text and image are hidden at once, and the top layout is disabled so it
				// takes no touches while it animates out.
				label.setVisibility(View.INVISIBLE);
				owner = this;
				step = 11;
				stateText = "0";
			}
			int next = 0;
			int stage;
			if (step != 0) {
				owner.imageView.setVisibility(View.INVISIBLE);
				stateText = "0";
				stage = 0;
			}
			else {
				stage = step + 5;
			}
			View view;
			if (Integer.parseInt(stateText) != 0) {
				stage += 9;
				view = null;
			}
			else {
				view = topLayout;
				stage += 3;
				stateText = "0";
			}

			// disable to touch the view
			Animation hideAnimation;
			if (stage != 0) {
				view.setEnabled(false);
				hideAnimation = AnimationUtils.loadAnimation(context, R.anim.header_hide);
				stateText = "0";
				stage = 0;
			}
			else {
				stage += 8;
				hideAnimation = null;
			}
			if (Integer.parseInt(stateText) != 0) {
				stage += 8;
				hideAnimation = null;
			}
			else {
				// When the top layout's hide animation ends, the view swap is posted to the
				// handler rather than done inside this callback.
				hideAnimation.setAnimationListener(new AnimationListenerSelectState() {

					@Override
					public void onAnimationEnd(Animation animation) {
						String flagText = "0";
						int flag = Integer.parseInt("0");
						int seed = 1;
						int startSeed;
						int startDivisor;
						int startKey;
						if (flag != 0) {
							startSeed = 1;
							startDivisor = 1;
							startKey = 1;
						}
						else {
							startSeed = StringCipher.key();
							startKey = 3;
							startDivisor = startSeed;
						}
						String message = StringCipher.decode(startKey, startSeed * 4 % startDivisor == 0 ? "" : StringCipher.decode(117, ""));
						int postFlag = Integer.parseInt("0");
						Handler postHandler = null;
						int step;
						String emptyText;
						AnimationManager manager;
						if (postFlag != 0) {
							step = 14;
							emptyText = "0";
							manager = null;
						}
						else {
							LogUtil.notice(message);
							manager = AnimationManager.this;
							emptyText = "0";
							step = 12;
						}
						Runnable task;
						int stage;
						if (step != 0) {
							postHandler = manager.handler;
							task = new Runnable() {

								@Override
								public void run() {
									int flag = Integer.parseInt("0");
									String flagText = "0";
									View label;
									int step;
									String stateText;
									if (flag != 0) {
										step = 5;
										stateText = "0";
										label = null;
									}
									else {
										// The posted task shows the bottom text, hides the top
										// layout, and shows and re-enables the bottom layout. It
										// then sets the bottom text's colour and the bottom
										// layout's background from fixed resource ids, using the
										// captured context.
										label = bottomText;
										step = 8;
										stateText = "0";
									}
									int next = 0;
									AnimationManager owner;
									if (step != 0) {
										label.setVisibility(View.VISIBLE);
										owner = AnimationManager.this;
										stateText = "0";
										step = 0;
									}
									else {
										step += 9;
										owner = null;
									}
									int topFlag = Integer.parseInt(stateText);
									int postStep = 15;
									int seed = 1;
									int stage;
									View top;
									int topVisibility;
									if (topFlag != 0) {
										stage = step + 8;
										top = null;
										topVisibility = 1;
									}
									else {
										top = owner.topLayout;
										stage = step + 15;
										stateText = "0";
										topVisibility = View.INVISIBLE;
									}
									AnimationManager bottomOwner;
									if (stage != 0) {
										top.setVisibility(topVisibility);
										bottomOwner = AnimationManager.this;
										stateText = "0";
										stage = 0;
									}
									else {
										stage += 13;
										bottomOwner = null;
									}
									View bottom;
									if (Integer.parseInt(stateText) != 0) {
										stage += 8;
										bottom = null;
									}
									else {
										bottom = bottomOwner.bottomLayout;
										stage += 11;
										stateText = "0";
									}
									AnimationManager labelOwner;
									if (stage != 0) {
										bottom.setVisibility(View.VISIBLE);
										labelOwner = AnimationManager.this;
										stateText = "0";
										stage = 0;
									}
									else {
										stage += 10;
										labelOwner = null;
									}
									View shownLabel;
									if (Integer.parseInt(stateText) != 0) {
										stage += 6;
										shownLabel = null;
									}
									else {
										shownLabel = labelOwner.bottomText;
										stage += 2;
										stateText = "0";
									}
									AnimationManager enableOwner;
									if (stage != 0) {
										shownLabel.setVisibility(View.VISIBLE);
										enableOwner = AnimationManager.this;
										stateText = "0";
										stage = 0;
									}
									else {
										stage += 14;
										enableOwner = null;
									}
									View enabledBottom;
									boolean enabled;
									if (Integer.parseInt(stateText) != 0) {
										stage += 7;
										enabledBottom = null;
										enabled = false;
									}
									else {
										enabledBottom = enableOwner.bottomLayout;
										stage += 2;
										stateText = "0";
										enabled = true;
									}
									AnimationManager colorOwner;
									int colorStage;
									if (stage != 0) {
										enabledBottom.setEnabled(enabled);
										colorOwner = AnimationManager.this;
										stateText = "0";
										colorStage = 0;
									}
									else {
										colorStage = stage + 4;
										colorOwner = null;
									}
									TextView coloredLabel;
									if (Integer.parseInt(stateText) != 0) {
										colorStage += 10;
										coloredLabel = null;
									}
									else {
										coloredLabel = colorOwner.bottomText;
										colorStage += 13;
										stateText = "0";
									}
									int colorId;
									Context colorContext;
									int backgroundStage;
									if (colorStage != 0) {
										colorContext = context;
										stateText = "0";
										colorId = 2131034242;
										backgroundStage = 0;
									}
									else {
										backgroundStage = colorStage + 8;
										colorContext = null;
										colorId = 1;
									}
									if (Integer.parseInt(stateText) != 0) {
										backgroundStage += 9;
									}
									else {
										coloredLabel.setTextColor(ContextCompat.getColor(colorContext, colorId));
										backgroundStage += 3;
										stateText = "0";
									}
									AnimationManager backgroundOwner;
									if (backgroundStage != 0) {
										backgroundOwner = AnimationManager.this;
										stateText = "0";
										backgroundStage = 0;
									}
									else {
										backgroundStage += 9;
										backgroundOwner = null;
									}
									View background;
									if (Integer.parseInt(stateText) != 0) {
										backgroundStage += 9;
										background = null;
										flagText = stateText;
									}
									else {
										background = backgroundOwner.bottomLayout;
										backgroundStage += 3;
									}
									Context backgroundContext;
									int drawableId;
									if (backgroundStage != 0) {
										backgroundContext = context;
										drawableId = 2131165444;
										flagText = "0";
									}
									else {
										next = backgroundStage + 15;
										backgroundContext = null;
										drawableId = 1;
									}
									AnimationManager clearOwner;
									if (Integer.parseInt(flagText) != 0) {
										next += 14;
										clearOwner = null;
									}
									else {
										// After the background is set, next ends at 15, so the
										// next statement clears the finished animation from
										// topLayout.
										background.setBackground(ContextCompat.getDrawable(backgroundContext, drawableId));
										next += 15;
										clearOwner = AnimationManager.this;
									}
									(next != 0 ? clearOwner.topLayout : null).clearAnimation();

									// callback is posted rather than run, so it executes on the
									// same handler after this task returns.
									if (callback != null) {
										int callbackSeed;
										int callbackDivisor;
										int callbackKey;
										if (Integer.parseInt("0") != 0) {
											callbackSeed = 1;
											callbackDivisor = 1;
											callbackKey = 1;
										}
										else {
											callbackSeed = StringCipher.key();
											callbackKey = 60;
											callbackDivisor = callbackSeed;
										}
										String message = StringCipher.decode(callbackKey, callbackSeed * 3 % callbackDivisor == 0 ? "" : StringCipher.decode(117, ""));
										AnimationManager postOwner;
										if (Integer.parseInt("0") != 0) {
											postOwner = null;
											postStep = 6;
										}
										else {
											LogUtil.debug(message);
											postOwner = AnimationManager.this;
										}
										Handler postHandler;
										if (postStep != 0) {
											postHandler = postOwner.handler;
										}
										else {
											postHandler = null;
										}
										postHandler.post(callback);
									}
									int endDivisor;
									int endKey;
									if (Integer.parseInt("0") != 0) {
										endDivisor = 1;
										endKey = 1;
									}
									else {
										seed = StringCipher.key();
										endKey = 21;
										endDivisor = seed;
									}
									LogUtil.info(StringCipher.decode(endKey, seed * 4 % endDivisor != 0 ? StringCodec.decode("", 52) : ""));
								}
							};
							stage = 0;
						}
						else {
							stage = step + 4;
							task = null;
							flagText = emptyText;
						}
						int dividend;
						if (Integer.parseInt(flagText) != 0) {
							stage += 4;
							dividend = 256;
						}
						else {
							// The swap therefore happens on the handler's thread, after the
							// animation callback has returned.
							postHandler.post(task);
							stage += 4;
							dividend = 1151;
						}
						int endKey;
						if (stage != 0) {
							// 1151 / 214 is 5 in integer division; that value is the key for the
							// trace message.
							endKey = dividend / 214;
							seed = StringCipher.key();
						}
						else {
							endKey = 1;
						}
						LogUtil.trace(StringCipher.decode(endKey, seed * 2 % seed != 0 ? StringCipher.decode(117, "") : ""));
					}
				});
				stage += 11;
				stateText = "0";
			}
			int bottomStage;
			Animation bottomAnimation;
			if (stage != 0) {
				// The bottom layout gets its own hide animation. It is attached with setAnimation
				// rather than startAnimation and has no listener, so the swap waits only for the
				// top animation to end.
				bottomAnimation = AnimationUtils.loadAnimation(context, R.anim.header_bottom_hide);
				stateText = "0";
				bottomStage = 0;
			}
			else {
				bottomStage = stage + 11;
				bottomAnimation = null;
			}
			int dividend;
			int divisor;
			if (Integer.parseInt(stateText) != 0) {
				dividend = 256;
				bottomStage += 13;
				bottomAnimation = null;
				divisor = 0;
			}
			else {
				bottomStage += 8;
				divisor = 110;
				dividend = 641;
			}
			int messageKey;
			int messageSeed;
			if (bottomStage != 0) {
				messageKey = dividend / divisor;
				messageSeed = StringCipher.key();
			}
			else {
				messageKey = 1;
				messageSeed = 1;
			}
			String message = StringCipher.decode(messageKey, messageSeed * 2 % messageSeed == 0 ? "" : StringCipher.decode(61, ""));
			int startStage;
			String startText;
			View animatedView;
			if (Integer.parseInt("0") != 0) {
				startStage = 14;
				startText = "0";
				animatedView = null;
			}
			else {
				LogUtil.info(message);
				animatedView = topLayout;
				startStage = 13;
				startText = "0";
			}
			if (startStage != 0) {
				// Starting the top animation is what eventually triggers the posted swap.
				animatedView.startAnimation(hideAnimation);
				manager = this;
				startText = "0";
			}
			else {
				next = startStage + 13;
			}
			int endStage;
			if (Integer.parseInt(startText) != 0) {
				endStage = next + 5;
				doneText = startText;
			}
			else {
				manager.bottomLayout.setAnimation(bottomAnimation);
				endStage = next + 13;
			}
			if (endStage == 0) {
				endKey = 1;
				flagText = doneText;
			}
			int endDivisor;
			if (Integer.parseInt(flagText) != 0) {
				endDivisor = 1;
				factor = 1;
			}
			else {
				seed = StringCipher.key();
				endDivisor = seed;
			}
			LogUtil.trace(StringCipher.decode(endKey, seed * factor % endDivisor == 0 ? "" : StringCodec.decode("", 75)));
			return;
		}
		int skipDivisor;
		if (Integer.parseInt("0") != 0) {
			skipDivisor = 1;
			endKey = 1;
		}
		else {
			seed = StringCipher.key();
			skipDivisor = seed;
		}
		// This branch is reached when the top header is not showing; nothing but this log line
		// happens.
		LogUtil.info(StringCipher.decode(endKey, seed * 5 % skipDivisor == 0 ? "" : StringCodec.decode("", 20)));
	}

	/**
	 * show the header of this activity
	 * 
	 * @param context
	 *            the context to be used for view
	 */
	public void showHeader(Context context) {
		LogUtil.enter();

		// This delegates to the animated show with a null callback, so no waiting thread is
		// started.
		showHeaderAnimated(context, null);
		
		LogUtil.leave();
	}

	/**
	 * show the header of this activity
	 *
	 * @param context
	 *            the context to be used for view
	 * @param onComplete
	 *            a callback object if it is {@code non-null} or just does nothing.
	 */
	public void showHeaderAnimated(Context context, Runnable onComplete) {
		int flag = Integer.parseInt("0");
		int seed = 1;
		int startSeed;
		int startDivisor;
		int startKey;
		if (flag != 0) {
			startSeed = 1;
			startDivisor = 1;
			startKey = 1;
		}
		else {
			startSeed = StringCipher.key();
			startKey = 165;
			startDivisor = startSeed;
		}
		LogUtil.notice(StringCipher.decode(startKey, startSeed * 3 % startDivisor == 0 ? "" : StringCodec.decode("", 58)));

		// check if bottom layout is shown and top text is hidden
		if (bottomLayout.getVisibility() == View.VISIBLE && topText.getVisibility() != View.VISIBLE) {
			// The swap runs only when the bottom layout is visible and the top text is not.
			// Otherwise only a log line is written, and onComplete is neither run nor posted.
			View label = this.bottomText;
			int labelFlag = Integer.parseInt("0");
			Animation topAnimation = null;
			int step;
			String stateText;
			AnimationManager owner;
			if (labelFlag != 0) {
				step = 9;
				stateText = "0";
				owner = null;
			}
			else {
				// The bottom text is hidden and the bottom layout disabled at once. bottomLayout
				// itself stays VISIBLE, and this method does not enable it again.
				label.setVisibility(View.INVISIBLE);
				step = 14;
				stateText = "0";
				owner = this;
			}

			// disable to touch the view
			if (step != 0) {
				owner.bottomLayout.setEnabled(false);
				step = 0;
				stateText = "0";
			}
			else {
				step += 5;
			}
			CountDownLatch latch;
			if (Integer.parseInt(stateText) != 0) {
				step += 4;
				latch = null;
			}
			else {
				// The count is 2: one countDown comes from each of the two posted end tasks, top
				// and bottom.
				latch = new CountDownLatch(2);
				step += 8;
			}
			if (step != 0) {
				topAnimation = AnimationUtils.loadAnimation(context, R.anim.header_show);
			}
			else {
				latch = null;
			}
			Animation bottomAnimation = AnimationUtils.loadAnimation(context, R.anim.header_bottom_show);
			// latch is assigned in several branches, so it is copied into an effectively final
			// local that the anonymous classes below can capture.
			CountDownLatch finishLatch = latch;

			// to show the bottom layout
			if (bottomAnimation != null) {
				bottomAnimation.setAnimationListener(new AnimationListenerSelectState() {
					@Override
					public void onAnimationEnd(Animation animation) {
						int seed = StringCodec.key();
						String message;
						if (seed * 2 % seed != 0) {
							message = StringCipher.decode(104, "");
						}
						else {
							message = "";
						}
						String stateText = "0";
						int step;
						String emptyText;
						if (Integer.parseInt("0") != 0) {
							step = 12;
							emptyText = "0";
						}
						else {
							message = StringCodec.decode(message, 2703);
							step = 3;
							emptyText = "0";
						}
						Handler postHandler = null;
						AnimationManager manager;
						if (step != 0) {
							LogUtil.notice(message);
							manager = AnimationManager.this;
							step = 0;
						}
						else {
							step += 4;
							stateText = emptyText;
							manager = null;
						}
						Runnable task;
						if (Integer.parseInt(stateText) != 0) {
							step += 6;
							task = null;
						}
						else {
							postHandler = manager.handler;
							task = new Runnable() {

								@Override
								public void run() {
									int seed = StringCodec.key();
									String message;
									if (seed * 4 % seed == 0) {
										message = "";
									}
									else {
										message = StringCodec.decode("", 62);
									}
									String stateText = "0";
									int step;
									String emptyText;
									if (Integer.parseInt("0") != 0) {
										step = 13;
										emptyText = "0";
									}
									else {
										message = StringCodec.decode(message, 47);
										step = 15;
										emptyText = "0";
									}
									AnimationManager owner = null;
									CountDownLatch countLatch;
									if (step != 0) {
										LogUtil.info(message);
										countLatch = finishLatch;
									}
									else {
										stateText = emptyText;
										countLatch = null;
									}
									if (Integer.parseInt(stateText) == 0) {
										// The waiting thread can wake at this countDown. A Handler
										// belongs to one Looper, so the onComplete it posts queues
										// behind this task and runs after clearAnimation.
										countLatch.countDown();
										owner = AnimationManager.this;
									}
									// The bottom layout's finished animation is cleared, but the
									// layout is left disabled.
									owner.bottomLayout.clearAnimation();
								}
							};
							step += 9;
						}
						int endSeed;
						if (step != 0) {
							postHandler.post(task);
							endSeed = StringCodec.key();
						}
						else {
							endSeed = 1;
						}
						LogUtil.trace(StringCodec.decode(endSeed * 2 % endSeed == 0 ? "" : StringCodec.decode("", 26), 80));
					}
				});
			}

			// to show the top layout
			if (topAnimation != null) {
				// This listener mirrors the bottom one: the end task is posted, counts the latch
				// down, then clears and re-enables the top layout.
				topAnimation.setAnimationListener(new AnimationListenerSelectState() {
					@Override
					public void onAnimationEnd(Animation animation) {
						String flagText = "0";
						int flag = Integer.parseInt("0");
						int seed = 1;
						int startSeed;
						int startDivisor;
						int startKey;
						if (flag != 0) {
							startSeed = 1;
							startDivisor = 1;
							startKey = 1;
						}
						else {
							startSeed = StringCipher.key();
							startKey = 5;
							startDivisor = startSeed;
						}
						String message = StringCipher.decode(startKey, startSeed * 4 % startDivisor == 0 ? "" : StringCipher.decode(90, ""));
						int postFlag = Integer.parseInt("0");
						Handler postHandler = null;
						int step;
						String emptyText;
						AnimationManager manager;
						if (postFlag != 0) {
							step = 8;
							emptyText = "0";
							manager = null;
						}
						else {
							LogUtil.notice(message);
							manager = AnimationManager.this;
							emptyText = "0";
							step = 12;
						}
						int offset = 0;
						Runnable task;
						if (step != 0) {
							postHandler = manager.handler;
							task = new Runnable() {

								@Override
								public void run() {
									int seed;
									int divisor;
									int key;
									if (Integer.parseInt("0") != 0) {
										seed = 1;
										divisor = 1;
										key = 1;
									}
									else {
										seed = StringCipher.key();
										key = 861;
										divisor = seed;
									}
									String message = StringCipher.decode(key, seed * 4 % divisor == 0 ? "" : StringCipher.decode(45, ""));
									int flag = Integer.parseInt("0");
									AnimationManager owner = null;
									int step;
									CountDownLatch countLatch;
									if (flag != 0) {
										step = 12;
										countLatch = null;
									}
									else {
										LogUtil.info(message);
										countLatch = finishLatch;
										step = 6;
									}
									if (step != 0) {
										countLatch.countDown();
										owner = AnimationManager.this;
									}
									owner.topLayout.clearAnimation();
									// Only the top layout is re-enabled here; hideHeaderAnimated
									// disabled it on the way out.
									owner.topLayout.setEnabled(true);
								}
							};
							step = 0;
						}
						else {
							step += 13;
							task = null;
							flagText = emptyText;
						}
						if (Integer.parseInt(flagText) != 0) {
							step += 15;
						}
						else {
							postHandler.post(task);
							step += 11;
							offset = 34;
						}
						int endKey;
						if (step != 0) {
							seed = StringCipher.key();
							endKey = offset + 64;
						}
						else {
							endKey = 1;
						}
						LogUtil.trace(StringCipher.decode(endKey, seed * 5 % seed != 0 ? StringCipher.decode(89, "") : ""));
					}
				});
			}

			int animationSeed;
			int animationDivisor;
			int animationKey;
			if (Integer.parseInt("0") != 0) {
				animationSeed = 1;
				animationDivisor = 1;
				animationKey = 1;
			}
			else {
				animationSeed = StringCipher.key();
				animationKey = 615;
				animationDivisor = animationSeed;
			}
			LogUtil.info(StringCipher.decode(animationKey, animationSeed * 3 % animationDivisor == 0 ? "" : StringCipher.decode(53, "")));
			if (topAnimation != null) {
				// the header comes back: the top layout, its text and image show again
				topLayout.setVisibility(View.VISIBLE);
				topText.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				topLayout.startAnimation(topAnimation);
			}
			if (bottomAnimation != null) {
				// The bottom animation plays on the bottom layout, which is still visible; its end
				// task only counts down and clears the animation.
				bottomLayout.startAnimation(bottomAnimation);
			}
			// Without onComplete, no thread is started; the latch is still counted down but
			// nothing waits on it.
			if (onComplete != null) {
				int callbackSeed;
				int callbackDivisor;
				int callbackKey;
				if (Integer.parseInt("0") != 0) {
					callbackSeed = 1;
					callbackDivisor = 1;
					callbackKey = 1;
				}
				else {
					callbackSeed = StringCipher.key();
					callbackKey = 30;
					callbackDivisor = callbackSeed;
				}
				LogUtil.debug(StringCipher.decode(callbackKey, callbackSeed * 2 % callbackDivisor != 0 ? StringCipher.decode(55, "") : ""));
				// wait for both animations in the background, then run the callback on the handler
				new Thread(new Runnable() {
					@Override
					public void run() {
						// A separate thread blocks on the latch so the handler's thread is not
						// held while waiting. It posts onComplete once both end tasks have counted
						// down.
						int seed = StringCodec.key();
						LogUtil.notice(StringCodec.decode(seed * 4 % seed == 0 ? "" : StringCodec.decode("", 115), 2805));
						int errorSeed = 1;
						try {
							CountDownLatch waitLatch = finishLatch;
							int waitSeed;
							if (Integer.parseInt("0") != 0) {
								waitSeed = 1;
							}
							else {
								waitLatch.await();
								waitSeed = StringCodec.key();
							}
							String message;
							if (waitSeed * 2 % waitSeed != 0) {
								message = StringCipher.decode(42, "");
							}
							else {
								message = "";
							}
							LogUtil.info(Integer.parseInt("0") == 0 ? StringCodec.decode(message, 1375) : message);
							// onComplete is an effectively final parameter that was already
							// checked before the thread started, so this test always passes.
							if (onComplete != null) {
								int postSeed = StringCodec.key();
								String postMessage;
								if (postSeed * 2 % postSeed == 0) {
									postMessage = "";
								}
								else {
									postMessage = StringCipher.decode(81, "");
								}
								int step;
								if (Integer.parseInt("0") != 0) {
									step = 10;
								}
								else {
									postMessage = StringCodec.decode(postMessage, 6);
									step = 5;
								}
								AnimationManager owner;
								if (step != 0) {
									LogUtil.debug(postMessage);
									owner = AnimationManager.this;
								}
								else {
									owner = null;
								}
								// Posting hands onComplete back to the handler's thread rather
								// than running it on this background thread.
								owner.handler.post(onComplete);
							}
						} catch (InterruptedException e) {
							// If the wait is interrupted, the thread logs an error and ends, and
							// onComplete is never posted.
							StringBuilder builder = new StringBuilder();
							int factor;
							int divisor;
							if (Integer.parseInt("0") != 0) {
								factor = 1;
								divisor = 1;
							}
							else {
								errorSeed = StringCodec.key();
								factor = 5;
								divisor = errorSeed;
							}
							String message;
							if (errorSeed * factor % divisor != 0) {
								message = StringCodec.decode("", 102);
							}
							else {
								message = "";
							}
							LogUtil.error(builder.append(Integer.parseInt("0") == 0 ? StringCodec.decode(message, 5) : message).append(e)
									.toString());
						}
						LogUtil.leave();
					}
				}).start();
			}
			int endDivisor;
			int endKey;
			if (Integer.parseInt("0") != 0) {
				endDivisor = 1;
				endKey = 1;
			}
			else {
				seed = StringCipher.key();
				endKey = 217;
				endDivisor = seed;
			}
			LogUtil.trace(StringCipher.decode(endKey, seed * 4 % endDivisor != 0 ? StringCipher.decode(47, "") : ""));
			return;
		}
		int skipDivisor;
		int skipKey;
		if (Integer.parseInt("0") != 0) {
			skipDivisor = 1;
			skipKey = 1;
		}
		else {
			seed = StringCipher.key();
			skipKey = 1749;
			skipDivisor = seed;
		}
		// This branch is reached when the bottom header is not showing; nothing but this log line
		// happens.
		LogUtil.info(StringCipher.decode(skipKey, seed * 4 % skipDivisor == 0 ? "" : StringCodec.decode("", 75)));
	}

	// ---- the forms the screens call: the content layout is the floating button, the top layout
	// the "update all"/install button, the bottom layout the cancel button ----

	public void setFloatingActionButton(LinearLayout layout) { setContentLayout(layout); }

	/**
	 * Same as setFloatingActionButton: it replaces the content layout used by the slide and fade
	 * methods.
	 */
	public void setFabView(LinearLayout layout) { setContentLayout(layout); }

	/**
	 * show true slides the content layout to animationY and hides it at the end; false moves it
	 * there and hides it at once.
	 */
	public void hideFloatingButton(boolean show, int animationY) { slideOrHide(show, animationY); }

	/**
	 * Same routing as hideFloatingButton, through slideOrHide.
	 */
	public void hideFloatingActionButton(boolean show, int animationY) { slideOrHide(show, animationY); }

	/**
	 * Same routing as hideFloatingButton, through slideOrHide.
	 */
	public void hideFab(boolean show, int animationY) { slideOrHide(show, animationY); }

	/**
	 * show true fades the content layout back to translation 0; false resets it at once. fadeY is
	 * ignored.
	 */
	public void showFloatingButton(boolean show, int fadeY) { fadeInOrReset(show, fadeY); }

	/**
	 * Same routing as showFloatingButton, through fadeInOrReset.
	 */
	public void showFloatingActionButton(boolean show, int fadeY) { fadeInOrReset(show, fadeY); }

	/**
	 * Same routing as showFloatingButton, through fadeInOrReset.
	 */
	public void showFab(boolean show, int fadeY) { fadeInOrReset(show, fadeY); }

	/**
	 * Runs the animated header show without a completion callback. It acts only when the bottom
	 * layout is visible and the top text is not.
	 */
	public void showAllUpdateAnimation(Context context) { showHeaderAnimated(context, null); }

	/**
	 * Goes through showHeader, which passes a null callback.
	 */
	public void showAllUpdateButton(Context context) { showHeader(context); }

	/**
	 * Goes through showHeader, which passes a null callback.
	 */
	public void switchToAllUpdateButton(Context context) { showHeader(context); }

	/**
	 * onComplete is posted to the handler after both header animations have ended, and only if the
	 * swap runs.
	 */
	public void showInstallButton(Context context, Runnable onComplete) { showHeaderAnimated(context, onComplete); }

	/**
	 * Runs the header hide, which swaps the top layout for the bottom one, with no callback.
	 */
	public void showCancelAnimation(Context context) { hideHeaderAnimated(context, null); }

	/**
	 * Goes through hideHeader, which passes a null callback.
	 */
	public void showCancelButton(Context context) { hideHeader(context); }

	/**
	 * Goes through hideHeader, which passes a null callback.
	 */
	public void switchToCancelButton(Context context) { hideHeader(context); }

	/**
	 * An adapter for view Animation listeners with empty repeat and start callbacks, so each
	 * subclass implements only onAnimationEnd. As an inner class, each instance holds a reference
	 * to its enclosing AnimationManager.
	 */
	abstract class AnimationListenerSelectState implements Animation.AnimationListener {

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
		
	}
}
