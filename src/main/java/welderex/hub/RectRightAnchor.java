package welderex.hub;

import android.graphics.Rect;

class RectRightAnchor implements RectAdjuster {
    // shifts the left edge so the right edge reaches at least minRight
    @Override
    public Rect adjust(int width, int minRight, Rect r) {
        Rect adjusted = new Rect(r);
        // For example, left 10, right 80 and minRight 100 give left 30 and right 100.
        int newLeft = r.right < minRight ? adjusted.left + minRight - r.right : adjusted.left;
        adjusted.left = newLeft;
        int newRight = adjusted.right < minRight ? minRight : adjusted.right;
        adjusted.right = newRight;
        return adjusted;
    }
    
}
