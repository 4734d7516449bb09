package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets into a nickname only Chinese characters, letters and digits; anything else typed or
 * pasted is dropped.
 */
public class NicknameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '\u4e00' && c <= '\u9fa5') || Character.isLetterOrDigit(c) && c < 128) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        return changed ? kept.toString() : null;
    }
}
