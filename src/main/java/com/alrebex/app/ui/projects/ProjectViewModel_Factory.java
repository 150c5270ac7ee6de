/*
 * Builds ProjectViewModel instances for Dagger from a FileOperations and a SkillManager. create
 * wraps the two providers once, get asks both providers again on every call and passes the results
 * to newInstance, and newInstance calls the constructor directly for callers that already hold
 * both objects.
 */
package com.alrebex.app.ui.projects;

import com.alrebex.skills.SkillManager;
import com.alrebex.tools.docgen.FileOperations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectViewModel_Factory implements Factory<ProjectViewModel> {
  private final Provider<FileOperations> fileOperationsProvider;

  private final Provider<SkillManager> skillManagerProvider;

  public ProjectViewModel_Factory(Provider<FileOperations> fileOperationsProvider,
      Provider<SkillManager> skillManagerProvider) {
    this.fileOperationsProvider = fileOperationsProvider;
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public ProjectViewModel get() {
    // Arguments follow the constructor order, file operations first and then the skill manager.
    return newInstance(fileOperationsProvider.get(), skillManagerProvider.get());
  }

  public static ProjectViewModel_Factory create(Provider<FileOperations> fileOperationsProvider,
      Provider<SkillManager> skillManagerProvider) {
    return new ProjectViewModel_Factory(fileOperationsProvider, skillManagerProvider);
  }

  public static ProjectViewModel newInstance(FileOperations fileOperations,
      SkillManager skillManager) {
    return new ProjectViewModel(fileOperations, skillManager);
  }
}
