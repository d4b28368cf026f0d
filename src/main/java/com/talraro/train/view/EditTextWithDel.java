/*
 * An EditText that shows a delete icon at its right end while it holds text, and clears the text
 * when a touch is lifted over that icon. Every constructor calls init. init loads the icon and
 * adds a TextWatcher, so setDrawable decides again after each edit whether the icon shows.
 * onTouchEvent then uses the right padding that the icon adds to tell a tap on it from a tap on
 * the text.
 */
package com.talraro.train.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.talraro.train.R;

/**
 * 带删除图标的输入框：有内容时右侧显示删除图标，点击图标清空内容
 */
public class EditTextWithDel extends EditText {

	private Drawable imgDelete;

	public EditTextWithDel(Context context) {
		super(context);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imgDelete = getResources().getDrawable(R.drawable.img_edittext_delete);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is sized
		// once here to its own intrinsic size.
		imgDelete.setBounds(0, 0, imgDelete.getIntrinsicWidth(), imgDelete.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		// Covers text set before the watcher existed, such as text from the layout, which the
		// super constructor applies first.
		setDrawable();
	}

	/**
	 * 有内容时显示删除图标。The left, top and bottom drawables from the layout are kept.
	 */
	private void setDrawable() {
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = length() > 0 ? imgDelete : null;
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch lifted over the icon (the right padding area that holds it) clears the text.
		if (event.getAction() == MotionEvent.ACTION_UP && length() > 0) {
			int x = (int) event.getX();
			// getTotalPaddingRight includes the icon, so the icon's column runs from the total
			// padding to the plain padding; e.g. width 400, padding 10 and a 40px icon give x from
			// 350 to 390.
			if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
