/*
 * ConstraintLayout that clips its children to its own outline on API 21 and later, so content is
 * cut off at the edges of the outline, which by default comes from the background.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class FilletConstraintLayout extends ConstraintLayout {
  public FilletConstraintLayout(Context context) {
    super(context);
    applyFillet();
  }

  public FilletConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyFillet();
  }

  public FilletConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyFillet();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measurement is left entirely to ConstraintLayout.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }


  private void applyFillet() {
    // setClipToOutline exists only from Lollipop on, so older versions get no clipping.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setClipToOutline(true);
    }
  }
}
