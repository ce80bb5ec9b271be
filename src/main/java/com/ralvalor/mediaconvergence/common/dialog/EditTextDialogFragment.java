/*
 * Shows a bottom-anchored dialog holding one text field, prefilled with initialText, and a confirm
 * button, with the soft keyboard raised on open. The caller sets initialText and listener before
 * showing. The confirm button goes to EditTextConfirmClickListener and dismissal goes to
 * EditTextDismissListener, each given this fragment. TextConfirmListener is the callback type the
 * host supplies.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;

public class EditTextDialogFragment extends DialogFragment {

    @BindView(R.id.et_nickname)
    EditText etNickname;

    @BindView(R.id.bt_sure)
    Button btSure;

    public String initialText;
    public TextConfirmListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BottomDialog is used in place of a plain Dialog; its dialogHeight is set below.
        BottomDialog dialog = new BottomDialog(getActivity());
        // The window can be null, so the soft-input flags are applied only when it exists.
        if (dialog.getWindow() != null) {
            // STATE_VISIBLE opens the keyboard when the dialog appears. ADJUST_PAN shifts the
            // window so the focused field stays above the keyboard.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_PAN);
        }
        // 106 dp is turned into pixels by DensityUtil so the height stays the same across screen
        // densities.
        dialog.dialogHeight = DensityUtil.dp2px(106.0F);
        dialog.setCanceledOnTouchOutside(true);
        // The listener is set on the Dialog itself and receives this fragment.
        dialog.setOnDismissListener(new EditTextDismissListener
                (EditTextDialogFragment.this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //真正显示的view
        View view = inflater.inflate(R.layout.dialog_edit_nickname,
                container, false);
        ButterKnife.bind(this, view);
        // Bound after ButterKnife.bind, because btSure is null until then.
        btSure.setOnClickListener(new EditTextConfirmClickListener
                (EditTextDialogFragment.this));
        // A null initialText leaves the field empty.
        etNickname.setText(initialText);
        // Making the field focusable in both modes and requesting focus directs the keyboard
        // raised by STATE_VISIBLE into this field.
        etNickname.setFocusable(true);
        etNickname.setFocusableInTouchMode(true);
        etNickname.requestFocus();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Callback through which the host receives the confirmed text.
     */
    public interface TextConfirmListener {
        void onTextConfirmed(String text);
    }
}
