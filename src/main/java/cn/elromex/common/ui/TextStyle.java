/*
 * Turns text marked with [color]...[/color] pairs into a Spannable. Each marked stretch is drawn
 * in one foreground color and the markers are removed. The public method splits the text at every
 * opening marker and restores that marker on pieces that hold a closing one. Each piece then goes
 * to the private helper, which strips one pair and colors the text between.
 */
package cn.elromex.common.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

public class TextStyle {
    private static final String COLOR2 = "[color]";
    private static final String COLOR3 = "[/color]";

    /**
     * Handles at most one marker pair. Example: 'ab[color]cd[/color]e' becomes 'abcde'. Here start
     * = 2 and end = 11 - (7 + 2) = 2, so the span covers indexes 2 to 4, which is 'cd'. If either
     * marker is missing, substring throws and the piece comes back unstyled.
     */
    private static CharSequence getStyleTextCharSequenceSimple(String content, int color) {

        CharSequence charSequence = null;
        try {
            String color2 = COLOR2;
            String color3 = COLOR3;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(content.substring(0, content.indexOf(color2)));
            stringBuffer.append(content.substring(content.indexOf(color2) + (color2.length()), content.indexOf(color3)));
            stringBuffer.append(content.substring(content.indexOf(color3) + (color3.length()), content.length()));
            SpannableStringBuilder style = new SpannableStringBuilder(stringBuffer.toString());
            charSequence = style;
            int start = content.indexOf(color2);
            int end = content.indexOf(color3) - (color2.length() + start);
            style.setSpan(new ForegroundColorSpan(color), start, start + end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            charSequence = content;
        }
        return charSequence;
    }

    /**
     * Loads the marked-up text from a string resource before styling it.
     */
    public static CharSequence getStyleTextCharSequence(Context content, int contentID, int color) {
        return getStyleTextCharSequence(content.getString(contentID), color);
    }

    public static CharSequence getStyleTextCharSequence(String content, int color) {
        // Escaping the leading bracket makes the regex match the literal opening marker. The
        // trailing bracket is already literal on its own.
        String[] data = content.split("\\" + COLOR2);
        SpannableStringBuilder charSequence = new SpannableStringBuilder();

        for (int i = 0; i < data.length; i++) {
            String contentTmp = data[i];
            // Split drops the opening marker, so pieces holding a closing marker get it back for
            // the helper. Text before the first marker has no closing marker and passes through
            // uncolored.
            if (contentTmp.contains(COLOR3)) {
                contentTmp = COLOR2 + contentTmp;
            }
            Log.i("getStyleTextCharSequence", contentTmp + ":" + color);

            charSequence.append(getStyleTextCharSequenceSimple(contentTmp, color));
        }

        return charSequence;
    }

}
