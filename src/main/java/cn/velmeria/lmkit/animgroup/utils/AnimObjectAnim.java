/*
 * Turns parsed animation models into ObjectAnimators on a given View, and loads image frames into
 * an AnimationDrawable. The alpha, rotation, scale and translation builders each create an
 * animator for the matching View properties and apply the shared timing from setParams. Each also
 * attaches a listener that forwards the animator's start and end, with its model, to an
 * AnimGroupSetListener. Frame loading builds one ASAction per ImageModel, passes them to
 * ASActionUtils.asSeq and reports the filled drawable through a Callback.
 */
package cn.velmeria.lmkit.animgroup.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.animgroup.model.AlphaAnimModel;
import cn.velmeria.lmkit.animgroup.model.BaseAnimModel;
import cn.velmeria.lmkit.animgroup.model.ImageModel;
import cn.velmeria.lmkit.animgroup.model.RotateAnimModel;
import cn.velmeria.lmkit.animgroup.model.ScaleAnimModel;
import cn.velmeria.lmkit.animgroup.model.TranslateAnimModel;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * [核心方法] 解析每种动画模型的动画转换类<br/>
 */
public class AnimObjectAnim {

	/**
	 * Log的TAG
	 */
	private static final String TAG = "AnimObjectAnim";

	/**
	 * 透明度变化动画的转换方法
	 * 
	 * @param v
	 * @param m
	 * @return
	 */
	public static ObjectAnimator alphaAnim(final View v, final AlphaAnimModel m, final AnimGroupSetListener listener) {
		final ObjectAnimator o = ObjectAnimator.ofFloat(v, "alpha", m.getFromAlpha(), m.getToAlpha());
		setParams(o, m);
		// Start and end events are forwarded with this animator and its model, which is how a
		// group listener counts finished animations.
		o.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// 调用动画结束回调
				listener.onAnimGroupEnd(o, m);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// 调用动画开始回调
				listener.onAnimGroupStart(o, m);
			}
		});
		return o;
	}

	/**
	 * Builds a looping drawable from the image list. An empty list reports code -1 with a null
	 * drawable at once. Otherwise the actions add the frames, and the callback receives 0 with the
	 * drawable on completion, or -1 with null on error.
	 */
	public static void getAnimationDrawable(List<ImageModel> imageArray, final Callback<AnimationDrawable> callback) {
		final AnimationDrawable anim = new AnimationDrawable();
		anim.setOneShot(false);
		List<ASAction<Object, Object>> actionList = new ArrayList<>();
		for (ImageModel imageModel : imageArray) {
			actionList.add(parseFrameAnim(anim, imageModel));
		}
		if (actionList.isEmpty()) {
			callback.onCallback(0, -1, null);
		} else {
			ASActionUtils.asSeq(actionList).start(new ASCallback<Object>() {
				@Override
				public void onComplete(Object action) {
					callback.onCallback(0, 0, anim);
				}

				@Override
				public void onError(Object action) {
					callback.onCallback(0, -1, null);
				}
			});
		}
	}

	/**
	 * Loads the bitmap named by the model through ImageFileManager, wraps it at the bitmap's own
	 * density and appends it as a frame lasting the model's duration. A null bitmap adds no frame
	 * but still completes, so a missing image does not fail the drawable; only a timeout reports
	 * an error.
	 */
	private static ASAction<Object, Object> parseFrameAnim(final AnimationDrawable anim, final ImageModel imageModel) {
		return new ASAction<Object, Object>() {
			@Override
			public void run(final ASCallback<Object> next, Object prev) {
				ImageFileManager.getImageBitmap(imageModel.getImgName(), new Callback<Bitmap>() {

					@Override
					public void onTimeout(int type) {
						next.onError("");
					}

					@Override
					public void onCallback(int type, int responseCode, Bitmap frameTemp) {
						if (frameTemp != null) {
							BitmapDrawable fram = new BitmapDrawable(frameTemp);
							fram.setTargetDensity(frameTemp.getDensity());
							anim.addFrame(fram, imageModel.getDuration());
							next.onComplete("");
						} else {
							next.onComplete("");
						}
					}
				});
			}
		};
	}

	/**
	 * 旋转角度变化动画的转换方法
	 * 
	 * @param v
	 * @param m
	 * @return
	 */
	public static ObjectAnimator rotationAnim(final View v, final RotateAnimModel m, final AnimGroupSetListener listener) {
		final ObjectAnimator o = ObjectAnimator.ofFloat(v, "rotation", m.getFromDegrees(), m.getToDegrees());
		setParams(o, m);
		o.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The pivot goes back to the view's centre after the rotation, so later rotations
				// or scales on this view turn around the middle.
				v.setPivotX(v.getWidth() * 0.5f);
				v.setPivotY(v.getHeight() * 0.5f);
				// 调用动画结束回调
				listener.onAnimGroupEnd(o, m);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				// Pivot fractions are scaled by the view's size at the moment the animation
				// starts. For example, pivotX 0.25 on a view 200 px wide gives 50 px.
				v.setPivotX(v.getWidth() * m.getPivotX());
				v.setPivotY(v.getHeight() * m.getPivotY());

				// 调用动画开始回调
				listener.onAnimGroupStart(o, m);
			}
		});
		return o;
	}

	/**
	 * 大小变化动画的转换方法
	 * 
	 * @param v
	 * @param m
	 * @return
	 */
	public static ObjectAnimator scaleAnim(final View v, final ScaleAnimModel m, final AnimGroupSetListener listener) {
		// Both axes share one animator through two PropertyValuesHolders, so they use the same
		// timing and interpolator.
		final ObjectAnimator o = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleX", m.getFromXScale(), m.getToXScale()), PropertyValuesHolder.ofFloat("scaleY", m.getFromYScale(), m.getToYScale()));
		setParams(o, m);
		o.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// 调用动画结束回调
				listener.onAnimGroupEnd(o, m);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// 调用动画开始回调
				listener.onAnimGroupStart(o, m);
			}
		});
		return o;
	}

	/**
	 * 给ObjectAnimator对象设置动画参数
	 * 
	 * @param anim
	 */
	private static void setParams(ObjectAnimator anim, BaseAnimModel m) {
		// The model's duration covers all repeats, so it is split per cycle: duration 900 with
		// repeatCount 3 gives 300 per cycle.
		if (m.getRepeatCount() > 0) {
			anim.setDuration(m.getDuration() / m.getRepeatCount());
		} else {
			anim.setDuration(m.getDuration());
		}
		// 重复次数大于等于1时减去一次
		int repeatCount = m.getRepeatCount();
		// ObjectAnimator counts plays after the first, so 3 becomes 2: three cycles of 300, 900 in
		// all. Zero and negative values such as -1 (ValueAnimator.INFINITE) pass through unchanged
		// and keep the full duration per cycle.
		anim.setRepeatCount(repeatCount >= 1 ? repeatCount - 1 : repeatCount);
		anim.setRepeatMode(m.getRepeatMode());
		// The start delay is what staggers animators that AnimatorGroupSet starts together.
		anim.setStartDelay(m.getStartOffset());
		// The behavior of the animation when it is not playing
		m.getFillMode();
		// 0: 线性, 1: 加速, 2: 减速, 3: 先加速后减速
		switch (m.getEasingFunction()) {
		case 0:
			anim.setInterpolator(new LinearInterpolator());
			break;

		case 1:
			anim.setInterpolator(new AccelerateInterpolator());
			break;

		case 2:
			anim.setInterpolator(new DecelerateInterpolator());
			break;

		case 3:
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			break;

		// Any other easing code keeps the animator's default interpolator.
		default:
			break;
		}
	}

	/**
	 * 位移动画的转换方法
	 * 
	 * @param v
	 * @param m
	 * @return
	 */
	public static ObjectAnimator transAnim(View v, final TranslateAnimModel m, final AnimGroupSetListener listener) {
		// Translation is relative to the view's laid-out position; both axes move under one
		// animator.
		final ObjectAnimator o = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("translationX", m.getFromXDelta(), m.getToXDelta()), PropertyValuesHolder.ofFloat("translationY", m.getFromYDelta(), m.getToYDelta()));
		setParams(o, m);
		o.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// 调用动画结束回调
				listener.onAnimGroupEnd(o, m);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				// 调用动画开始回调
				listener.onAnimGroupStart(o, m);
			}
		});
		return o;
	}
}
