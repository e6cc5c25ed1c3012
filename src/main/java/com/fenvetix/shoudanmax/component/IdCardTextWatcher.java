/*
 * Cleans ID-card input as it is typed: it converts letters to upper case, removes every character
 * except digits and X, and cuts the text to 18 characters. Only afterTextChanged does any work.
 */
package com.fenvetix.shoudanmax.component;

import android.text.Editable;
import android.text.TextWatcher;

/** ID-card number input: digits and an upper-case X only, at most 18 characters. */
public class IdCardTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Converts to upper case before filtering, so a lower-case x survives as X; for example,
        // "1101 05x" becomes "110105X".
        String clean = s.toString().toUpperCase().replaceAll("[^0-9X]", "");
        if (clean.length() > 18) clean = clean.substring(0, 18);
        // replace fires afterTextChanged again. The second pass finds the text already clean, so
        // nothing changes and the loop stops.
        if (!clean.equals(s.toString())) s.replace(0, s.length(), clean);
    }
}
