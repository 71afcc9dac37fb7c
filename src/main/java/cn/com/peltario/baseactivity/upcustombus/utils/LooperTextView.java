/*
 * A FrameLayout with two stacked single-line TextViews that take turns showing strings from
 * tipList: one slides up and out while the other slides in from below carrying the next string.
 * Each constructor builds both views and the two TranslateAnimations. setTipList starts the cycle,
 * and the end of each incoming animation starts the next swap, so it keeps looping. curTipIndex
 * picks which view gets the new text and where in the list to read, and nowPosition holds the
 * index read by getText and getNowTip.
 */
package cn.com.peltario.baseactivity.upcustombus.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

/**
 * Cycles through a list of tips with a vertical slide animation.
 */
public class LooperTextView  extends FrameLayout {

	/**
	 * Also the minimum gap in milliseconds between accepted swaps in
	 * updateTipAndPlayAnimationWithCheck.
	 */
	private static final int ANIM_DURATION = 1000;
	private static final String DEFAULT_TEXT_COLOR = "#333333";
	private static final int DEFAULT_TEXT_SIZE = 13;
	private Animation anim_in, anim_out;
	private List<String> tipList;
	/**
	 * Count of tips fetched so far; its parity picks the view that gets the next tip, and its
	 * value modulo the list size picks the index.
	 */
	private int curTipIndex = 0;
	private long lastTimeMillis;
	private TextView tv_tip_in, tv_tip_out;
	/**
	 * Start offset of both animations: a tip holds still for 3000 ms, then slides for 1000 ms.
	 */
	private static final int ANIM_DELAYED_MILLIONS = 3000;
	private static final String TIP_PREFIX = "是我老婆 ";
	private Drawable head_boy, head_girl;
	private int nowPosition;

	public LooperTextView(Context context) {
		super(context);
		initTipFrame();
		initAnimation();
	}

	public LooperTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTipFrame();
		initAnimation();
	}

	public LooperTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTipFrame();
		initAnimation();
	}

	private void initTipFrame() {
		tv_tip_out = newTextView();
		tv_tip_in = newTextView();
		// tv_tip_out is added last, so it starts on top; setTipList writes the first tip into it.
		this.addView(tv_tip_in);
		this.addView(tv_tip_out);
	}

	private TextView newTextView() {
		TextView textView = new TextView(getContext());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(layoutParams);

		textView.setCompoundDrawablePadding(10);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setLines(1);
		textView.setMaxEms(12);
		textView.setEllipsize(TruncateAt.END);
		textView.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);

		return textView;
	}

	private Drawable loadDrawable(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth() - 10,
				drawable.getMinimumHeight() - 10);
		return drawable;
	}

	private void initAnimation() {
		// Values are fractions of the view's own height: out moves from 0 to -1, leaving upward,
		// and in moves from 1 to 0, entering from below.
		anim_out = newAnimation(0, -1);
		anim_in = newAnimation(1, 0);
		// Only anim_in has a listener; both animations start together with the same offset and
		// duration, so its end marks a finished swap.
		anim_in.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				updateTipAndPlayAnimationWithCheck();
			}
		});
	}

	private Animation newAnimation(float fromYValue, float toYValue) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF,
				0F, Animation.RELATIVE_TO_SELF, fromYValue,
				Animation.RELATIVE_TO_SELF, toYValue);
		animation.setDuration(ANIM_DURATION);
		animation.setStartOffset(ANIM_DELAYED_MILLIONS);
		animation.setInterpolator(new DecelerateInterpolator());
		return animation;
	}

	private void updateTipAndPlayAnimationWithCheck() {
		long now = System.currentTimeMillis();
		// Calls less than ANIM_DURATION after the last accepted one are ignored, so close together
		// end callbacks start only one swap.
		if (now - lastTimeMillis < ANIM_DURATION) {
			return;
		} else {
			lastTimeMillis = now;
		}
		updateTipAndPlayAnimation();
	}

	private void updateTipAndPlayAnimation() {
		// Even count: the next tip goes into tv_tip_out, which slides in while tv_tip_in leaves;
		// odd count swaps the roles. Fetching a tip moves the count on, so the roles alternate,
		// but with an empty list the count stays and so do the roles.
		if (curTipIndex % 2 == 0) {
			updateTip(tv_tip_out);
			tv_tip_in.startAnimation(anim_out);
			tv_tip_out.startAnimation(anim_in);
			bringChildToFront(tv_tip_in);
		} else {
			updateTip(tv_tip_in);
			tv_tip_out.startAnimation(anim_out);
			tv_tip_in.startAnimation(anim_in);
			bringChildToFront(tv_tip_out);
		}
	}

	private void updateTip(TextView textView) {
		(new Random()).nextBoolean();
		String txt = getNextTip();
		// With no tip available, the view keeps its previous text.
		if (TextUtils.isEmpty(txt)) {
			return;
		}
		textView.setText(txt);
	}

	private String getNextTip() {
		if (isListEmpty(tipList)) {
			return null;
		} else {
			// The index is read before the increment. The tip fetched here goes into the view
			// about to slide in, so the one before it is marked current; with three tips, fetching
			// index 0 sets nowPosition to 2, and index 2 sets it to 1.
			int position = curTipIndex++ % tipList.size();
			if (tipList.size() == 1) {
				setNowPosition(0);
			} else {
				if (position == 0) {
					setNowPosition(tipList.size() - 1);
				} else {
					setNowPosition(position - 1);
				}
			}
			return tipList.get(position);
		}

	}
	public String getText() {
		if (isListEmpty(tipList)) {
			return null;
		} else {
			// Returns the tip at nowPosition, the entry marked current by the last getNextTip
			// call.
			return tipList.get(getNowTip());
		}
	}

	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public  void setTipList(List<String> tipList) {
		// The caller's list is stored as given, so later changes to that list change what is
		// shown.
		this.tipList = tipList;
		curTipIndex = 0;
		// The first tip shows at once in tv_tip_out; the call after it loads the second tip into
		// tv_tip_in and starts the loop.
		updateTip(tv_tip_out);
		updateTipAndPlayAnimation();
	}
	
	public int getNowTip() {
		if (isListEmpty(tipList)) {
			// -1 means there is no list or it is empty.
			return -1;
		} else {
			return getNowPosition();
		}
	}

	private void setNowPosition(int nowPosition) {
		this.nowPosition = nowPosition;
	}

	private int getNowPosition() {
		return nowPosition;
	}
}
