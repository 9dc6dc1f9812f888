package ui.animation;

import android.annotation.SuppressLint;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A property wrapper around an <code>int</code> field.
 */
public abstract class IntProperty<T> extends Property<T, Integer> {

  /**
   * The value type is fixed to Integer, so only the name varies between subclasses.
   */
  public IntProperty(@Nullable String name) {
    super(Integer.class, name);
  }

  /**
   * An int-specific variant of {@code set()}.
   *
   * @param object the object to set the value on
   * @param value the int value that the property represents
   */
  public abstract void setValue(@NonNull T object, int value);

  @Override
  @SuppressLint("NewApi")
  public final void set(@NonNull T object, @NonNull Integer value) {
    setValue(object, value);
  }

}
