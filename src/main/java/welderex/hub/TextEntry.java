/*
 * Exposes a MemberHeader as IndexedText. Index, length and size are captured once in the
 * constructor, with size defaulting to 0 when the header has no extra. The text is fetched from
 * the extra on the first getText() call and then cached.
 */
package welderex.hub;

import java.io.IOException;

class TextEntry implements IndexedText {
    private int index;
    private int length;
    private int size;
    private MemberHeader source;
    private String text = null;

    TextEntry(MemberHeader memberHeader, int startIndex) {
        this.source = memberHeader;
        this.index = startIndex;
        this.length = memberHeader.getLength();
        MemberExtra extra = this.source.getExtra();
        if (extra != null) {
            // The long size is cast to int, so a value above Integer.MAX_VALUE wraps around.
            this.size = (int) extra.getSize();
        } else {
            this.size = 0;
        }
    }

    @Override
    public String getText() throws IOException {
        if (this.text == null) {
            MemberExtra memberExtra = this.source.getExtra();
            if (memberExtra != null) {
                this.text = memberExtra.getText();
            }
            // A missing extra or a null text is cached as an empty string, so later calls skip the
            // lookup.
            if (this.text == null) {
                this.text = "";
            }
        }
        return this.text;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    public String toString() {
        // Reads this.text directly, so it prints null until getText() has been called.
        return new StringBuilder(getClass().getSimpleName()).append('@').append(hashCode()).append(this.text).append(this.length).append(this.index).append(this.size).toString();
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public int getLength() {
        return this.length;
    }
}
