package com.base.lib.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

/**
 * String checks and formatting.
 */
public class StringUtils {

    /** @return whether the text is null or has no characters */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * @return whether the text is null, blank, or the word "null" (as servers send for a missing
     * value)
     */
    public static boolean isEmptyFinally(String text) {
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * The display length of the text: 2 for each Chinese (non-ASCII) character, 1 for the others.
     */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 127 ? 2 : 1;
        }
        return length;
    }

    /** Removes script and style blocks and every HTML tag, and trims the result. */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .trim();
    }

    /**
     * Colors every occurrence of the keyword in the text.
     *
     * @param context  needed only when a size is given
     * @param textSize the keyword's size in sp, or a negative value to keep the text size
     */
    public static CharSequence setKeywordColor(CharSequence text, Context context, String keyword,
                                               float textSize, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (isEmpty(keyword)) {
            return builder;
        }
        String content = text.toString();
        int start = content.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (textSize >= 0) {
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        context.getResources().getDisplayMetrics());
                builder.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = content.indexOf(keyword, end);
        }
        return builder;
    }
}
