/*
 * Base for barcode scan results. Each subclass fixes a ZXing result type and builds a display
 * string, which toString returns, and static helpers join strings into a builder one per line.
 */
package welderex.hub;

import com.google.zxing.client.result.ParsedResultType;

public abstract class ParsedResult {

    private final ParsedResultType type;

    protected ParsedResult(ParsedResultType type) {
        this.type = type;
    }

    public final ParsedResultType getType() {
        return type;
    }

    public abstract String getDisplayResult();

    @Override
    public final String toString() {
        return getDisplayResult();
    }

    public static void appendLine(String result, StringBuilder builder) {
        // Null and empty strings are skipped, and a newline goes only between entries, so
        // appending "a", "" and then "b" gives "a\nb".
        if (result != null && !result.isEmpty()) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(result);
        }
    }

    public static void appendLines(String[] items, StringBuilder builder) {
        if (items != null) {
            for (String item : items) {
                appendLine(item, builder);
            }
        }
    }
}
