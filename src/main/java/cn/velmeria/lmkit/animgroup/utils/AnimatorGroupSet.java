/*
 * Plays a parsed group of animations on one View by building one ObjectAnimator per model through
 * AnimObjectAnim and listening to all of them. start resets the view and starts every animator at
 * once, so they overlap unless start delays stagger them. Each end event bumps a shared counter,
 * and once all animators have ended the group restarts according to its repeat settings.
 */
package cn.velmeria.lmkit.animgroup.utils;

import android.animation.ObjectAnimator;
import android.view.View;

import cn.velmeria.lmkit.animgroup.model.AlphaAnimModel;
import cn.velmeria.lmkit.animgroup.model.BaseAnimModel;
import cn.velmeria.lmkit.animgroup.model.RotateAnimModel;
import cn.velmeria.lmkit.animgroup.model.ScaleAnimModel;
import cn.velmeria.lmkit.animgroup.model.TranslateAnimModel;
import cn.velmeria.lmkit.animgroup.model.XmlAnimModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画组合类
 */
public class AnimatorGroupSet implements AnimGroupSetListener {

	/**
	 * 当前播放第几个动画
	 */
	private int mCurrentPlayAnim = 0;
	/**
	 * 整个动画效果的解析后的动画模型，包含动画组合模型
	 */
	private XmlAnimModel mXmlAnimModel;
	/**
	 * 每个动画对应的ObjectAnimator动画对象的集合
	 */
	private List<ObjectAnimator> mAnimatorList;
	/**
	 * 参与相应动画组合的view
	 */
	private View mView;

	public AnimatorGroupSet(View setView, XmlAnimModel animModel) {
		mXmlAnimModel = animModel;
		mView = setView;

		initAnimGroup();
	}

	/**
	 * 生成一组ObjectAnimator动画对象
	 * 
	 * @param needProcessModes
	 */
	private void getObjectAnimatorList(List<BaseAnimModel> needProcessModes) {
		// Unknown model types are skipped, so the end counter compares against this list's size,
		// not the model list's.
		mAnimatorList.clear();
		for (BaseAnimModel model : needProcessModes) {
			if (model instanceof AlphaAnimModel) {
				mAnimatorList.add(AnimObjectAnim.alphaAnim(mView, (AlphaAnimModel) model, this));
			} else if (model instanceof RotateAnimModel) {
				mAnimatorList.add(AnimObjectAnim.rotationAnim(mView, (RotateAnimModel) model, this));
			} else if (model instanceof ScaleAnimModel) {
				mAnimatorList.add(AnimObjectAnim.scaleAnim(mView, (ScaleAnimModel) model, this));
			} else if (model instanceof TranslateAnimModel) {
				mAnimatorList.add(AnimObjectAnim.transAnim(mView, (TranslateAnimModel) model, this));
			}
		}
	}

	/**
	 * 将各种动画都停止掉，并释放资源
	 */
	public void cancel() {
		// Listeners are removed first because cancelling an ObjectAnimator also fires
		// onAnimationEnd, which would drive onAnimGroupEnd and restart the group. Afterwards the
		// fields are null, so start and initAnimGroup must not be called again; an empty list
		// skips all of this.
		if (mAnimatorList != null && !mAnimatorList.isEmpty()) {
			for (ObjectAnimator objectAnimator : mAnimatorList) {
				objectAnimator.removeAllListeners();
				objectAnimator.cancel();
			}
			mAnimatorList.clear();
			mAnimatorList = null;
			mXmlAnimModel = null;
			mView = null;
		}
	}

	/**
	 * 初始化动画效果
	 */
	public void initAnimGroup() {
		mAnimatorList = new ArrayList<>();
		getObjectAnimatorList(mXmlAnimModel.getAnimationGroupModel().getAnimModelList());
	}

	/**
	 * 实现单个动画的排序播放的核心逻辑
	 * 
	 * @param animator
	 * @param model
	 */
	@Override
	public void onAnimGroupEnd(ObjectAnimator animator, BaseAnimModel model) {
		mCurrentPlayAnim++;
		// The round ends only when the count reaches the animator count, e.g. three ends for three
		// animators. A group repeatCount of -1 loops forever; otherwise repeatTempCount is the
		// number of restarts left, so 2 gives two more rounds.
		if (mCurrentPlayAnim == mAnimatorList.size()) {
			mCurrentPlayAnim = 0;
			if (mXmlAnimModel.getAnimationGroupModel().getRepeatCount() == -1) {
				start();
			} else if (mXmlAnimModel.getAnimationGroupModel().getRepeatCount() >= 0 && mXmlAnimModel.getAnimationGroupModel().getRepeatTempCount() > 0) {
				start();
				// 进行一次动画组循环动画计数
				int repeatCountTemp = mXmlAnimModel.getAnimationGroupModel().getRepeatTempCount() - 1;
				mXmlAnimModel.getAnimationGroupModel().setRepeatTempCount(repeatCountTemp);
			}
		}
	}

	/**
	 * 执行单个动画的开始方法
	 * 
	 * @param animator
	 * @param model
	 */
	@Override
	public void onAnimGroupStart(ObjectAnimator animator, BaseAnimModel model) {

	}

	/**
	 * 开始执行动画组合
	 */
	public void start() {
		if (!mAnimatorList.isEmpty()) {
			// 开始播放之前重置视图的透明度、缩放和旋转，保证起点一致
			mView.setAlpha(1.0f);
			mView.setScaleX(1.0f);
			mView.setScaleY(1.0f);
			mView.setRotation(0.f);
			for (ObjectAnimator objAnim : mAnimatorList) {
				objAnim.start();
			}
		}
	}
}
