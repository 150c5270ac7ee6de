/*
 * Holds ProjectViewModel's qualified name as the BindsModule map key, so it must follow any
 * rename.
 */
package com.alrebex.app.ui.projects;

public final class ProjectViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("HiddenField")
  static ProjectViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alrebex.app.ui.projects.ProjectViewModel";
}
