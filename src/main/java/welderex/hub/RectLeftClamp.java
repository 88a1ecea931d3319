/*
 * Copies the rect and, when its left edge lies past paddingLeft, shifts it left to there, keeping
 * width.
 */
package welderex.hub;

import android.graphics.Rect;

class RectLeftClamp implements RectAdjuster {

  @Override
  public Rect adjust(int paddingLeft, int paddingRight, Rect rect) {
    Rect rect2 = new Rect(rect);

    if (rect2.left > paddingLeft){
      rect2.right -= rect2.left - paddingLeft;
      rect2.left = paddingLeft;
    }
    return rect2;
  }
}
