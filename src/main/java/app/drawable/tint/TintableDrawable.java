/*
 * Combines the platform Drawable base class with the androidx TintAwareDrawable interface. The
 * tint setters that interface declares are inherited from Drawable, so the class only overrides
 * Drawable's four abstract methods and adds a getter for a tint list.
 */
package app.drawable.tint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

/**
 * A Drawable that also implements TintAwareDrawable, adding getTintList beside the Drawable overrides.
 */
public class TintableDrawable extends Drawable implements TintAwareDrawable {
  public ColorStateList getTintList() {
    throw null;
  }

  @Override
  public void draw(Canvas canvas) {
    throw null;
  }

  @Override
  public void setAlpha(int alpha) {
    throw null;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    throw null;
  }

  @Override
  public int getOpacity() {
    throw null;
  }
}
