/*
 * Extends the collapsing toolbar so that an attached CollapsingAlphaAction fades in step with the
 * scrims. Each time the scrim state flips, the code drives the action's alpha to 1 when the scrims
 * show and to 0 when they hide. The change is animated over the scrim animation duration when the
 * caller asks for animation, and applied at once otherwise.
 */
package cn.velmeria.lmkit.widget.collapsing

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.appbar.CollapsingToolbarLayout

class YWCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

	//region 常用属性
	private var mCollapsingAlphaAction: CollapsingAlphaAction? = null

	/**
	 * Last scrim state passed on to the action; it starts false, so a first call that hides the
	 * scrims changes nothing.
	 */
	private var attachViewAreShown = false
	//endregion

	//region 用于执行过程中的属性
	private var alphaAnimator: ValueAnimator? = null

	/**
	 * Last alpha passed to the action, and the start value of the next animation.
	 */
	private var currentAlpha = 0f
	//endregion

	//region 逻辑代码
	private fun animateAlpha(targetAlpha: Float) {
		// One animator is created lazily and then reused for later calls.
		if (alphaAnimator == null) {
			alphaAnimator = ValueAnimator().apply {
				duration = scrimAnimationDuration
				interpolator = if (targetAlpha > currentAlpha) AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR else AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR
				addUpdateListener { animation ->
					setAlphaAction(animation.animatedValue as Float)
				}
			}

		}

		alphaAnimator?.let { va ->
			if (va.isRunning) {
				va.cancel()
			}
			// Starting from currentAlpha lets a reversal continue from the visible value, e.g. a
			// fade-in cancelled at 0.4 then runs 0.4 to 0.
			va.setFloatValues(currentAlpha, targetAlpha)
			va.start()
		}
	}

	private fun setAlphaAction(alpha: Float) {
		// Repeated values are dropped, so the action is only called on a real change.
		if (alpha != currentAlpha) {
			currentAlpha = alpha
			mCollapsingAlphaAction?.setAlpha(alpha)
		}
	}

	fun attach(alphaAction: CollapsingAlphaAction) {
		mCollapsingAlphaAction = alphaAction
	}

	override fun setScrimsShown(shown: Boolean, animate: Boolean) {
		super.setScrimsShown(shown, animate)

		// Calls that repeat the current state are ignored, so a running fade is not restarted.
		if (attachViewAreShown != shown) {
			if (animate) {
				animateAlpha(if (shown) 1.0f else 0.0f)
			} else {
				setAlphaAction(if (shown) 1.0f else 0.0f)
			}
			attachViewAreShown = shown
		}
	}
	//endregion
}
