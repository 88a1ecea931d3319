/*
 * An abstract RowsSource base that holds extra height and width spacing; a negative height is
 * rejected, while width accepts any value.
 */
package welderex.hub;

import androidx.annotation.IntRange;

public abstract class SpacingDecoration implements RowsSource
{
    int extraHeight;
    int extraWidth;

    public void setExtraHeight(@IntRange(from = 0) int _extraHeight)
    {
        if (_extraHeight < 0) {
            throw new IllegalArgumentException("additional height can't be negative");
        }

        extraHeight = _extraHeight;
    }

    public void setExtraWidth(int _extraWidth)
    {
        extraWidth = _extraWidth;
    }
}
