package com.dorlelor.adsdk.mediation;

import java.lang.reflect.Constructor;

/**
 * Creates mediation adapters from their class names
 * and makes sure that they are native adapters.
 */
public final class AdapterLoader {

  static {
    new AdapterLoader();
  }

  /**
   * Creates the instance of an adapter for the provided name.
   * It may throw Exception if it can't instance an adapter.
   *
   * @return a NativeAdapter for the provided name
   * @throws ClassNotFoundException if it can't find the class
   * @throws ClassCastException if it isn't a NativeAdapter
   */
  public static NativeAdapter createAdapter(String className)
      throws Exception {
    // asSubclass throws ClassCastException before any instance is made, so only NativeAdapter
    // subclasses are ever constructed.
    Class<? extends NativeAdapter> adapterClass =
        Class.forName(className).asSubclass(NativeAdapter.class);

    Constructor<?> constructor = adapterClass.getDeclaredConstructor();
    // Allows a private no-arg constructor. A class without a no-arg constructor fails with
    // NoSuchMethodException.
    constructor.setAccessible(true);
    return (NativeAdapter) constructor.newInstance();
  }
}
