/*
 * Rewrites card-number text into groups of four digits separated by spaces, keeping at most 19
 * digits, and then places the cursor. formatCardNumber is meant to run after each edit: when the
 * text is not in grouped form, it records the cursor end and replaces the whole text; a later call
 * that finds grouped text moves the cursor using that recorded position and clears it. The static
 * lastSelection carries the position between these calls, so only one field can be formatted at a
 * time.
 */
package com.garrolor.util.format;

import android.text.Editable;
import android.widget.EditText;

public class CardNumberFormatter {
    private static int lastSelection = -1;

    // Appends the gap character after every groupSize digits; '\0' entries are skipped.
    private static String groupDigits(char[] digits, int groupSize, char gap) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != '\0') {
                result.append(digits[i]);
                // Digits sit packed at the front with '\0' after them, so gaps fall after the 4th,
                // 8th, 12th and 16th digit; 16 digits give "1234 5678 9012 3456 " with a trailing
                // space.
                if (((i + 1) % groupSize) == 0) {
                    result.append(gap);
                }
            }
        }
        return result.toString();
    }

    public static void formatCardNumber(Editable s, EditText et) {
        int selection = et.getSelectionEnd();
        final int len = s.length();

        // 23 is 19 digits plus 4 gaps, and group size 5 means every fifth character must be the
        // space.
        if (!isFormatted(s, 23, 5, ' ')) {
            lastSelection = selection;
            s.replace(0, len, groupDigits(extractDigits(s, 19), 4, ' '));
        } else if (lastSelection != -1) {
            // A recorded position on a group boundary steps past the inserted space when the text
            // is long enough; for example, lastSelection 5 with length 7 gives 6. Otherwise the
            // larger of the recorded and current positions wins, clamped to the length.
            selection = len > lastSelection && lastSelection % 5 == 0 ? lastSelection + 1 : Math.max(lastSelection, selection);
            et.setSelection(Math.min(selection, len));
            lastSelection = -1;
        }
    }

    private static boolean isFormatted(Editable s, int len, int groupSize, char gap) {
        int length = s.length();
        // Empty text counts as formatted, so nothing is replaced.
        if (length == 0)
            return true;
        if (length > len)
            return false;

        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (((i + 1) % groupSize) == 0) {
                if (gap != c) {
                    return false;
                }
            } else {
                if (!Character.isDigit(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static char[] extractDigits(Editable s, int size) {
        // Slots past the last digit stay '\0', which groupDigits skips.
        char[] digits = new char[size];
        int i = 0;
        int len = 0;
        while (i < s.length() && len < size) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits[len++] = c;
            }
            ++i;
        }
        return digits;
    }
}
