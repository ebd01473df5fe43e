/*
 * Wraps an alert dialog holding one numeric text field for entering a quantity. show() seeds the
 * field with the current value and selects it, opens the dialog, and then asks the listener to
 * raise the soft keyboard for the field. Pressing Enter or the positive button runs submit(),
 * which parses the text and passes the result to the listener's setIndex; cancel only closes the
 * dialog. While the user types, any text that the natural-number parser rejects marks the field
 * invalid.
 */
package com.garrolor.ui.fillorder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.data.address.IndexSetter;
import com.garrolor.util2.ViewUtils;
import com.garrolor.numeric.NumberUtils;
import com.garrolor.util.input.TextInputWatcher;

class NumberInputDialog {
    private final EditText numberEditText;
    private final android.support.v7.app.AlertDialog dialog;
    private final NumberInputListener listener;

    /**
     * The same listener receives the parsed value through setIndex and the keyboard request
     * through showSoftInput; submit() and show() use both.
     */
    interface NumberInputListener extends IndexSetter, IntegralFocusListener {}

    NumberInputDialog(final NumberInputListener listener, Context context) {
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_number, null);
        numberEditText = (EditText) view.findViewById(R.id.numberET);
        new TextInputWatcher(numberEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // A result of -1 means the parser rejected the text; marking the field is only
                // visual and does not stop a later submit.
                if (NumberUtils.parseNaturalInt(s.toString()) == -1) {
                    ViewUtils.markInvalid(numberEditText);
                }
            }

            @Override
            public boolean onEnterKey() {
                if (listener != null) {
                    submit();
                }
                // Enter bypasses the alert buttons, so the dialog has to be closed here; returning
                // true consumes the key.
                dialog.dismiss();
                return true;
            }
        });
        dialog = new android.support.v7.app.AlertDialog.Builder(context, com.hyphenate.easeui.R.style.MyAlertDialog).setView(view)
                .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            submit();
                        }
                    }
                }).setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
    }

    private void submit() {

        try {
            // Empty text submits 0, so the receiver must handle values that are not positive. Text
            // that Integer.parseInt rejects, such as letters or 9999999999 (beyond int range), is
            // dropped and setIndex is not called.
            int number = 0;
            String numberStr = numberEditText.getText().toString();
            if (numberStr.length() > 0) {
                number = Integer.parseInt(numberStr);
            }
            listener.setIndex(number);
        } catch (NumberFormatException ex) {
            // do nothing
        }
    }

    public void show(int initialNumber) {
        // A call while the dialog is already visible is ignored, so text the user has half typed
        // is not overwritten.
        if (!dialog.isShowing()) {
            numberEditText.setText("" + initialNumber);
            // Selecting all of the text lets the first keystroke replace the seeded value: typing
            // 5 over a seeded 3 gives 5, not 35.
            numberEditText.setSelection(0, numberEditText.getText()
                    .length());
            dialog.show();
            // Posting to the main handler defers the keyboard request until the current message
            // has finished, so it runs after dialog.show() returns.
            MyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.showSoftInput(numberEditText);
                }
            });
        }
    }

}
