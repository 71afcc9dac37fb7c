/*
 * Cleans up what the user types into a decimal EditText on each change. It keeps only the first
 * dot, cuts the fraction to a set number of places, caps the integer length when maxLength is set,
 * adds a 0 before a leading dot and strips leading zeros. Then it forwards the change to an
 * optional listener. The work happens in onTextChanged by rewriting the EditText's Editable, with
 * this watcher detached while it edits.
 */
package app.ui.support;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputWatcher implements TextWatcher {

    public OnTextChangedListener listener;

    /**
     * Zero, the default, means no length limit; a positive value caps the digits before the dot.
     */
    public int maxLength;

    public EditText editText = null;

    public int decimalPlaces;

    public DecimalInputWatcher(EditText editText, int decimalPlaces) {

        this.editText = editText;

        // Zero or a negative count falls back to two decimal places.
        this.decimalPlaces = decimalPlaces > 0 ? decimalPlaces : 2;

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Editable editable = editText.getText();

        String text = editable.toString();

        String textTrim = text.trim();

        // Blank input returns here, before the watcher detaches itself, so the external listener
        // is not told about this change.
        if (TextUtils.isEmpty(textTrim)) {
            return;
        }

        //点的位置

        int pointIndex = textTrim.indexOf(".");

        boolean ifContainsMultiplePoints = false;

        if (pointIndex != -1) {

            String pointAfter = textTrim.substring(pointIndex + 1);

            if (pointAfter != null && pointAfter.indexOf(".") != -1) {

                //包含多个点，不合格

                ifContainsMultiplePoints = true;

            }

        }

        if (ifContainsMultiplePoints) {

            //只保留第一个点的数据

            int firstIndexAfter = textTrim.indexOf(".") + 1;

            // Drops every dot after the first, so "1.2.3" becomes "1.23".
            String textAfterFirst = textTrim.substring(firstIndexAfter).replaceAll("\\.", "");

            String resultText = textTrim.substring(0, firstIndexAfter) + textAfterFirst;

            textTrim = resultText;

            editable.replace(0, editable.length(), resultText.trim());

        }

        // Detaching before the following replacements keeps them from calling this method again;
        // the watcher is re-attached at the end.
        editText.removeTextChangedListener(this);

        if (textTrim.contains(".")) {

            //有点。限制最大输入数量，限制保留位数

            if (maxLength > 0) {

                // Leaves room for the integer digits, the dot and the decimals; with maxLength 6
                // and two places the field accepts 9 characters.
                InputFilter[] filters = {new InputFilter.LengthFilter(maxLength + decimalPlaces + 1)};

                editText.setFilters(filters);

            }

            // Counts the characters after the dot; for "3.14159" with two places that is 5, so the
            // text is cut to its first 4 characters, "3.14".
            if (textTrim.length() - 1 - textTrim.indexOf(".") > decimalPlaces) {

                String newText = textTrim.substring(0, textTrim.indexOf(".") + decimalPlaces + 1);

                textTrim = newText;

                editable.replace(0, editable.length(), newText.trim());

            }

        } else {

            //无点，限制最大输入数量

            if (maxLength > 0) {

                // One extra character is allowed so the user can still type a dot after a full
                // integer part.
                InputFilter[] filters = {new InputFilter.LengthFilter(maxLength + 1)};

                editText.setFilters(filters);

                // With maxLength 4, typing "12345" is cut back to "1234".
                if (textTrim.length() > maxLength) {

                    String newText = textTrim.substring(0, maxLength);

                    textTrim = newText;

                    editable.replace(0, editable.length(), newText.trim());

                }

            }

        }

        String countTrim = textTrim;

        // A leading dot gets a zero in front, so ".5" becomes "0.5".
        if (countTrim.startsWith(".")) {

            countTrim = "0" + countTrim;

            editable.replace(0, editable.length(), countTrim.trim());

        }

        // Removes leading zeros one at a time unless a dot follows: "007" becomes "7", "00.5"
        // becomes "0.5" and "0.5" stays as it is.
        while (countTrim.startsWith("0") && countTrim.trim().length() > 1) {

            if (!countTrim.substring(1, 2).equals(".")) {

                editable.replace(0, 1, "");

                countTrim = editable.toString().trim();

                continue;

            }

            break;

        }

        // The listener gets the original change arguments, not the positions after this cleanup.
        if (listener != null) {

            listener.onTextChanged(s, start, before, count);

        }

        // Re-attaching here restores the watcher for the next edit.
        editText.addTextChangedListener(this);

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Editable s) {


    }

    public interface OnTextChangedListener {

        void onTextChanged(CharSequence s, int start, int before, int count);

    }

}
