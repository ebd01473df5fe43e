/*
 * Routes a TextView's key and text-change events to one TextInputListener, and keeps an EditText's
 * text to a pattern of digits with an optional trailing X. The constructor installs a key listener
 * that passes only Enter key-down events to onEnterKey, whose return value decides whether the
 * event is consumed. It also installs a TextWatcher that forwards the before, on and after
 * callbacks with their arguments unchanged. A null listener turns every callback into a no-op, and
 * EmptyTextInputListener gives do-nothing defaults to override.
 */
package com.garrolor.util.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolor.util2.ViewUtils;

public class TextInputWatcher {
    private final TextView textView;
    private final TextInputListener listener;

    /**
     * onEnterKey returns false here, so Enter is left unconsumed for the view's own handling.
     */
    public static class EmptyTextInputListener implements TextInputListener {
        @Override
        public boolean onEnterKey() {
            return false;
        }

        @Override
        public void onAfterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    public interface TextInputListener {
        boolean onEnterKey();
        void onAfterTextChanged(Editable s);
        void onTextChanged2(CharSequence s, int start, int before, int count);
        void onBeforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public TextInputWatcher(TextView editText, TextInputListener listener) {
        this.textView = editText;
        this.listener = listener;
        this.textView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Because the checks short-circuit, onEnterKey runs only for the key-down of
                // Enter; the key-up and other keys return false.
                return (listener != null) && (keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN) && listener.onEnterKey();
            }
        });
        this.textView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged2(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.onBeforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onAfterTextChanged(s);
                }
            }
        });
    }

    // Accepts 1 to 17 digits followed by an optional digit or X; otherwise corrects the text
    // and returns false.
    public static boolean validateInput(EditText editText, String input) {
        if (input.length() > 0) {
            // On a mismatch only the last character is dropped, so this relies on the text having
            // matched before that character was typed; for example, "12a" becomes "12".
            if (!input.matches("^\\d{1,17}[xX\\d]?$")) {
                editText.setText(input.substring(0, input.length() - 1));
                ViewUtils.requestFocus(editText);
                return false;
            } else if (input.contains("x")) {
                editText.setText(input.replace("x", "X"));
                ViewUtils.requestFocus(editText);
                return false;
            } else {
                return true;
            }
        }
        // Empty input returns false and leaves the text as it is.
        return false;
    }
}
