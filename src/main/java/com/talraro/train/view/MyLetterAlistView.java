/*
 * A vertical bar of the 27 index letters that reports the letter under the finger. onDraw splits
 * the height into equal slices and highlights the slice at choose. onTouchEvent maps the touch y
 * to a slice and stores it in choose; it calls the listener only when the slice changes, and
 * clears choose when the finger lifts or the gesture is cancelled. The background darkens while
 * the bar is touched.
 */
package com.talraro.train.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talraro.train.R;

/**
 * 城市列表右侧的字母索引条 "#ABC…Z"
 */
public class MyLetterAlistView extends View {

	private static final String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** 当前触摸的字母下标，-1表示没有触摸 */
	private int choose = -1;
	private Paint paint = new Paint();

	public MyLetterAlistView(Context context) {
		super(context);
	}

	public MyLetterAlistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterAlistView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal slice of the height and is centred in it.
		float singleHeight = (float) height / letters.length;
		paint.setAntiAlias(true);
		// Text is 80% of a slice but at most 12sp, so a tall bar does not draw oversized letters
		// while a short one shrinks them to fit.
		paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? getResources().getColor(R.color.main_color) : Color.DKGRAY);
			paint.setFakeBoldText(i == choose);
			float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
			// Subtracting half of descent plus ascent moves the baseline so that each glyph sits
			// vertically centred in its slice.
			float yPos = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// The letter under the finger, e.g. y at 10% of the height is index 2, "B".
		int index = (int) (event.getY() / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(0x40000000);
			// A touch dragged above or below the view gives an index outside 0 to 26, which this
			// check ignores. A repeated index is skipped too, so the listener fires once per
			// letter.
			if (index != choose && index >= 0 && index < letters.length) {
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			break;
		}
		// Returning true for every event keeps this view receiving the MOVE, UP and CANCEL events
		// of the same gesture.
		return true;
	}
}
