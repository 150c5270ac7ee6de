/*
 * Declares the injection method that ActivityC implements for MainActivity.
 */
package com.alrebex.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity activity);
}
