/*
 * Edit text that shows a clear icon at its right edge while it has focus and holds text. A tap
 * released over the icon empties the field, clears any error and notifies a ClearListener. The
 * view registers itself as its own focus, touch and text listener. The public
 * setOnFocusChangeListener and setOnTouchListener therefore only store outside listeners, which
 * are called after its own handling.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;

public class ClearEditText extends AppCompatEditText
    implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

  private ClearListener clearListener;
  private Drawable clearIcon;
  private OnFocusChangeListener focusListener;
  private OnTouchListener touchListener;

  public ClearEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear_edit);
    // The bounds are square, using the intrinsic height for both width and height.
    clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
    setClearIconVisible(false);
    // The super setters are needed because the overrides below only store the listener and never
    // register it.
    super.setOnTouchListener(this);
    super.setOnFocusChangeListener(this);
    addTextChangedListener(this);

    // Adds 10 dp to the existing right padding.
    setPadding(getPaddingLeft(), getPaddingTop(),
        getPaddingRight() + DensityUtil.dp2px(10.0F), getPaddingBottom());
  }

  @Override
  public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
    // Stored only; onFocusChange forwards to it after updating the icon.
    focusListener = l;
  }

  @Override
  public void setOnTouchListener(View.OnTouchListener l) {
    touchListener = l;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      // Gaining focus shows the icon only if text is already present; losing focus always hides
      // it.
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
    if (focusListener != null) {
      focusListener.onFocusChange(v, hasFocus);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The hit test uses only the x coordinate: any touch right of width minus right padding minus
    // icon width counts as on the icon, at any height.
    int x = (int) event.getX();
    //判断触摸点是否在水平范围内
    boolean isInnerWidth =
        (x > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()));
    // Touches over the visible icon are consumed for every action, so the outside touch listener
    // never sees them; only ACTION_UP clears the field.
    if (clearIcon.isVisible() && isInnerWidth) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        setError(null);
        // setText calls onTextChanged, which hides the icon while focused because the text is now
        // empty.
        setText("");
        if (clearListener != null) {
          clearListener.onClear();
        }
      }
      return true;
    }
    if (touchListener != null) {
      return touchListener.onTouch(v, event);
    }
    return false;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // While unfocused the icon stays hidden, whether the text is typed or set in code.
    if (isFocused()) {
      setClearIconVisible(s.length() > 0);
    }
  }

  private void setClearIconVisible(boolean visible) {
    // Visibility is kept on the drawable itself so onTouch can read it through isVisible.
    clearIcon.setVisible(visible, false);
    final Drawable[] compoundDrawables = getCompoundDrawables();
    // Keeps the existing left, top and bottom drawables and replaces only the right one.
    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? clearIcon
        : null, compoundDrawables[3]);
  }

  public void setOnClearListener(ClearListener listener) {
    clearListener = listener;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * Callback run after a tap on the icon has emptied the field.
   */
  public interface ClearListener {

    void onClear();
  }
}
