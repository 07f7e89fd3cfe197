/*
 * A CharSequence whose characters are the current time formatted with a date pattern, formatted
 * again each time index 0 is read.
 */
package raldezo.timepassword;

import support.ViewUtils;

public final class TimePasswordSequence implements CharSequence {
    public String cachedText;
    public final String pattern;

    public TimePasswordSequence(String pattern) {
        this.pattern = pattern;
    }

    @Override // java.lang.CharSequence
    public final char charAt(int index) {
        // Reading index 0 refreshes the cached text, so a reader must start at 0; other indexes
        // reuse that text.
        if (index == 0) {
            this.cachedText = ViewUtils.formatDatePattern(System.currentTimeMillis(), this.pattern);
        }
        return this.cachedText.charAt(index);
    }

    @Override // java.lang.CharSequence
    public final int length() {
        String str = this.cachedText;
        if (str != null) {
            return str.length();
        }
        // Until the first format, the length is estimated by counting the letters and digits in
        // the pattern; for example, "HH:mm" gives 4.
        int count = 0;
        for (int i = 0; i < this.pattern.length(); i++) {
            if (Character.isLetterOrDigit(this.pattern.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    @Override // java.lang.CharSequence
    public final CharSequence subSequence(int start, int end) {
        throw new RuntimeException();
    }
}
