/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the field when that icon is tapped. Setup takes the right compound drawable set in XML,
 * or a bundled bitmap if there is none, hides it, and registers the view as its own focus and text
 * listener. The focused flag, updated in onFocusChange, gates onTextChanged, so text set while
 * unfocused leaves the icon hidden. afterTextChanged then forwards every edit to the optional
 * OnEditTextChangedListener.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melralin.library.R;

public class ClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {

	/**
	 * Kept even while hidden, because hiding only takes it out of the right drawable slot.
	 */
	private Drawable clearIcon;
	
	/**
	 * Needed because onTextChanged also fires for text set from code while the field is not
	 * focused.
	 */
	private boolean focused;
	
	private OnEditTextChangedListener textListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initClearIcon();
	}

	/** 
	 * 创建删除图标
	 */
	private void initClearIcon() {
        // Compound drawables come in left, top, right, bottom order, so index 2 is the right one.
        clearIcon = this.getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_edit_close));
        }
        // setCompoundDrawables draws a drawable only if its bounds are set, so they are fixed here
        // to the intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Acting only on ACTION_UP clears once per tap, on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A non-null right drawable means the icon is showing, since setClearIconVisible
            // removes it when hidden.
            if (getCompoundDrawables()[2] != null) {
                // The hit band lies between the total right padding, which includes the drawable,
                // and the plain padding. For example, width 500, total padding right 60 and
                // padding right 10 give x between 440 and 490.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                                && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // While focused, this runs onTextChanged with empty text, which hides the icon
                    // again.
                    setText("");
                }
            }
        }

        // The event still goes to super, so cursor placement and focus handling keep working.
        return super.onTouchEvent(event);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
	}

	/**
	 * 隐藏或者显示清除图案
	 **/
	protected void setClearIconVisible(boolean visible) {
        // Null removes the icon, and the other three slots are put back unchanged.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(focused){
            setClearIconVisible(s.length() > 0);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if(textListener!=null)
			textListener.onEditTextChanged(s);
	}
	
	public interface OnEditTextChangedListener {
		public void onEditTextChanged(Editable s);
	}
	
	public void setOnEditTextChanged(OnEditTextChangedListener listener){
		textListener = listener;
	}

}
