package ui.animation;

import android.util.Property;

/**
 * A property wrapper around a <code>float</code> field.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {

  /**
   * Passes null for both the value type and the name, so this property carries no type or name of
   * its own.
   */
  protected FloatProperty() {
    super(null, null);
  }
}
