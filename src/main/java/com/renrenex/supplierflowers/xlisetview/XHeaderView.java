/*
 * Pull-to-refresh header: a container inflated from vw_header whose height setVisibleHeight
 * drives, starting at 0 so the header begins collapsed. setState switches the hint text and the
 * LVCircularJump animation between normal, ready and refreshing. The animation runs only while
 * refreshing.
 */
package com.renrenex.supplierflowers.xlisetview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class XHeaderView extends LinearLayout {

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private int mState = STATE_NORMAL;

	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	private final int ROTATE_ANIM_DURATION = 180;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	private LVCircularJump lvBlock;

	private boolean mIsFirst;
	public XHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public XHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 顶部刷新
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		// 实例化顶部容器
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.vw_header, null);
		addView(mContainer, lp);
		// Anchors the container to the bottom edge of this layout.
		setGravity(Gravity.BOTTOM);
		// 获取文本内容
		mHintTextView = (TextView) findViewById(R.id.header_hint_text);
		lvBlock = (LVCircularJump) findViewById(R.id.load_bl);
	}

	public void setState(int state) {
		if (state == mState && mIsFirst) {
			mIsFirst = true;
			return;
		}
		switch (state) {
		case STATE_NORMAL://滑动的状态

			if (mState == STATE_READY) {
			}
			if (mState == STATE_REFRESHING) {
			}
			mHintTextView.setText(R.string.header_hint_refresh_normal);
			lvBlock.stopAnim();
			break;
		case STATE_READY:
			// Entering READY again from READY leaves the text and the animation as they are.
			if (mState != STATE_READY) {
				mHintTextView.setText(R.string.header_hint_refresh_ready);
				lvBlock.stopAnim();
			}
			break;
		case STATE_REFRESHING:
			// Only this state starts the animation; NORMAL and READY stop it.
			mHintTextView.setText(R.string.header_hint_refresh_loading);
			lvBlock.startAnim();
			break;
		default:
		}

		// Stored after the switch so the READY check above compares against the previous state;
		// values outside 0 to 2 change nothing on screen but are still stored.
		mState = state;
		Log.e("TAG", "state:"+state+",mState:"+mState);
	}

	public void setVisibleHeight(int height) {
		// Negative heights are clamped, so a value of -15 becomes 0 and the header is simply
		// collapsed.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the laid-out height, which can lag a setVisibleHeight call until the next layout
		// pass.
		return mContainer.getHeight();
	}

}
