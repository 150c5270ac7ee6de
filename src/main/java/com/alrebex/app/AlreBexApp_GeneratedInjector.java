/*
 * Declares the injection method SingletonC implements for the AlreBexApp application.
 */
package com.alrebex.app;

public interface AlreBexApp_GeneratedInjector {
  void injectAlreBexApp(AlreBexApp app);
}
