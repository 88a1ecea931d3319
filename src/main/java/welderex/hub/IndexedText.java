/*
 * A text read from a position in a larger source, together with its index, length and size.
 */
package welderex.hub;

import java.io.IOException;

/**
 * A text found at an index of a larger body, with its length and size.
 */
interface IndexedText {

    String getText() throws IOException;

    int getSize();

    int getIndex();

    int getLength();
}
