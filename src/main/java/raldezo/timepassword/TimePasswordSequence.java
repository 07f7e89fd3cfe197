package raldezo.timepassword;

import support.ViewUtils;

/**
 * Text built from a date pattern at read time. It is refreshed whenever index 0 is read.
 */
public final class TimePasswordSequence implements CharSequence {
    public String cachedText;
    public final String seed;

    public TimePasswordSequence(String str) {
        this.seed = str;
    }

    @Override // java.lang.CharSequence
    public final char charAt(int index) {
        // Index 0 must be read first. It reformats the current time, and later indices read from
        // that cached text.
        if (index == 0) {
            this.cachedText = ViewUtils.formatDatePattern(System.currentTimeMillis(), this.seed);
        }
        return this.cachedText.charAt(index);
    }

    @Override // java.lang.CharSequence
    public final int length() {
        String str = this.cachedText;
        if (str != null) {
            return str.length();
        }
        // Before the first format, the length is estimated from the letters and digits in the
        // pattern. Example: "hh:mm" gives 4.
        int count = 0;
        for (int i = 0; i < this.seed.length(); i++) {
            if (Character.isLetterOrDigit(this.seed.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    @Override // java.lang.CharSequence
    public final CharSequence subSequence(int start, int end) {
        // Slicing is not supported and always throws.
        throw new RuntimeException();
    }
}
