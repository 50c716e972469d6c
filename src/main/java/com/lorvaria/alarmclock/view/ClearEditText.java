/*
 * EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch ends on that icon. It listens to its own focus and
 * text changes, sharing the focused flag between them.
 */
package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lorvaria.alarmclock.R;

public class ClearEditText extends EditText  implements TextWatcher, View.OnFocusChangeListener {
	
	private Drawable clearDrawable ;
	private boolean focused ;

	public ClearEditText(Context context) {
		this(context, null);
	}
	
	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The icon is the right drawable from XML or a fallback. setCompoundDrawables uses the
		// drawable's existing bounds, so they are set to its intrinsic size here.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.mime_icon_search_cancel);
		}
		clearDrawable.setBounds(
				0,
				0,
				clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight()
				);
		
		setClearVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearDrawable != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				// x must exceed the width minus the total right padding, with 12 px of slack, and
				// stay left of the plain right padding: width 600, total padding 80 and padding 20
				// accept 509 to 579. y must lie strictly inside the icon's vertically centred
				// height.
				boolean isInnerWidth = (x + 12 > getWidth() - getTotalPaddingRight())
					&& (x < getWidth() - getPaddingRight());
				int h = clearDrawable.getBounds().height();
				int y = (int) event.getY();
				int top = (getHeight() - h) / 2;
				boolean isInnerHeight = (y > top) && ( y < (top + h));
				if (isInnerWidth && isInnerHeight) {
					// Clearing fires onTextChanged, which hides the icon; the event still reaches
					// super afterwards.
					ClearEditText.this.setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
	
	private void setClearVisible(boolean isVisible) {
		Drawable draw = isVisible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1],
				draw,
				getCompoundDrawables()[3]);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ClearEditText.this.focused = hasFocus;
		if (hasFocus) {
			setClearVisible(getText().length() > 0);
		} else {
			setClearVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
		// Text set while unfocused, for example programmatically, leaves the icon hidden until
		// focus returns.
		if (ClearEditText.this.focused) {
			setClearVisible(text.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
