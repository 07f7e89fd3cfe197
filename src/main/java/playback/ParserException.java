/*
 * An IOException for parse failures that records whether the input itself was malformed, along
 * with an integer data type. Both factories set the data type to 1, and only the
 * malformed-container factory carries a cause. getMessage appends both values in braces after the
 * base message.
 */
package playback;

import java.io.IOException;

import strings.MessageFormatter;

public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParserException(String message, RuntimeException cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static ParserException createForMalformedContainer(RuntimeException cause, String message) {
        return new ParserException(message, cause, true, 1);
    }

    public static ParserException createForUnsupported(String message) {
        return new ParserException(message, null, false, 1);
    }

    @Override
    public final String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getMessage());
        sb.append("{contentIsMalformed=");
        sb.append(this.contentIsMalformed);
        sb.append(", dataType=");
        return MessageFormatter.formatInt(sb, this.dataType, "}");
    }
}
