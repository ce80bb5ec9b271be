/*
 * Input row that inflates a clearable text field, an optional verification-code button and a
 * divider, set up from the CommonEditLayout styleable attributes. Tapping the button asks the
 * registered CaptchaClickListener whether a code may be requested. If so, it requests one and
 * disables the button for a 60-second countdown shown on its label. The countdown's Disposable is
 * kept so resetCountdown can stop it early.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.mediaconvergence.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CommonEditLayout extends ConstraintLayout {

  @BindView(R.id.et_content)
  ClearEditText etContent;
  @BindView(R.id.bt_verification_code)
  Button btVerificationCode;
  @BindView(R.id.dividing_line)
  View dividingLine;

  private Disposable disposable;

  public CommonEditLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public CommonEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(context, attrs);
  }

  private void initAttrs(Context context, AttributeSet attrs) {
    LayoutInflater.from(context)
        .inflate(R.layout.common_edit_layout, this, true);
    // Binding runs after inflation so the @BindView fields resolve to the inflated children.
    ButterKnife.bind(this);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditLayout);
    // Styleable entries are read by index: 0 hint, 1 input type, 2 whether the code button shows,
    // which is hidden by default.
    boolean hasVerificationCode = ta.getBoolean(2,
        false);
    btVerificationCode.setVisibility(hasVerificationCode ? VISIBLE : GONE);
    CharSequence hint = ta.getText(0);
    if (!TextUtils.isEmpty(hint)) {
      etContent.setHint(hint);
    }
    // Without the attribute the field takes plain text input.
    int inputType = ta.getInt(1, InputType.TYPE_CLASS_TEXT);

    etContent.setInputType(inputType);

    // The TypedArray is recycled only after every value has been read.
    ta.recycle();
  }

  @OnClick(R.id.bt_verification_code)
  void onVerificationCodeClick(View v) {
    // With no listener the tap does nothing, and checkCaptcha returning false stops it before any
    // request.
    if (captchaListener != null && captchaListener.checkCaptcha()) {
      // The button is disabled first so further taps cannot start overlapping countdowns.
      btVerificationCode.setEnabled(false);
      captchaListener.requestCaptcha();
      // interval emits 0, 1, 2 and so on one second apart; take(60) stops after the 60th value,
      // and then onComplete runs.
      Observable.interval(1L, TimeUnit.SECONDS)
          .take(60L)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<Long>() {
            @Override
            public void onNext(Long aLong) {
              // The label counts from 59 down to 0: the first tick, one second after the tap,
              // shows 59 s and the last shows 0 s.
              btVerificationCode.setText(
                  String.format(Locale.getDefault(), "%d s", 59 - aLong.intValue()));
            }

            @Override
            public void onSubscribe(Disposable d) {
              // Saved so resetCountdown can cancel it; each new countdown replaces the earlier
              // one.
              disposable = d;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
              // After the last tick the button is enabled again and its label restored.
              btVerificationCode.setEnabled(true);
              btVerificationCode.setText(R.string.obtain_verification_code);
            }
          });
    }
  }

  /**
   * Returns the entered text with leading and trailing whitespace trimmed.
   */
  public String getContent() {
    return etContent.getText()
        .toString()
        .trim();
  }

  private CaptchaClickListener captchaListener;

  public void setOnCaptchaClickListener(CaptchaClickListener listener) {
    captchaListener = listener;
  }

  public interface CaptchaClickListener {

    boolean checkCaptcha();

    void requestCaptcha();
  }

  public final void focusInput() {
    etContent.requestFocus();
  }

  public final void resetCountdown() {
    // Disposing stops further ticks and onComplete, so the label keeps its last countdown text;
    // only the enabled state is restored here.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    btVerificationCode.setEnabled(true);
  }
}
