/*
 * Holds SettingsViewModel's qualified name as the BindsModule map key, so it must follow any
 * rename.
 */
package com.alrebex.app.ui.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("HiddenField")
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alrebex.app.ui.settings.SettingsViewModel";
}
