/*
 * Holds a helper that returns true when a character sequence is null or has length zero.
 */
package com.orhanobut.logger;

public final class a {

  static boolean a(CharSequence str) {
    return str == null || str.length() == 0;

  }

  a() {
  }

}
