/*
 * Builds ChatViewModel instances for Dagger from six dependencies: agent engine, token tracker,
 * context window manager, API key manager, file operations and skill manager. create stores one
 * provider for each dependency. get asks all six providers on every call and hands the results to
 * newInstance, which calls the constructor directly.
 */
package com.alrebex.ui.chat;

import com.alrebex.agent.AgentEngine;
import com.alrebex.api.deepseek.ApiKeyManager;
import com.alrebex.api.deepseek.ContextWindowManager;
import com.alrebex.api.deepseek.TokenTracker;
import com.alrebex.skills.SkillManager;
import com.alrebex.tools.docgen.FileOperations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * The fields hold providers rather than the objects themselves, so a dependency is only fetched
   * when get runs.
   */
  private final Provider<AgentEngine> agentEngineProvider;

  private final Provider<TokenTracker> tokenTrackerProvider;

  private final Provider<ContextWindowManager> contextManagerProvider;

  private final Provider<ApiKeyManager> apiKeyManagerProvider;

  private final Provider<FileOperations> fileOperationsProvider;

  private final Provider<SkillManager> skillManagerProvider;

  public ChatViewModel_Factory(Provider<AgentEngine> agentEngineProvider,
      Provider<TokenTracker> tokenTrackerProvider,
      Provider<ContextWindowManager> contextManagerProvider,
      Provider<ApiKeyManager> apiKeyManagerProvider,
      Provider<FileOperations> fileOperationsProvider,
      Provider<SkillManager> skillManagerProvider) {
    this.agentEngineProvider = agentEngineProvider;
    this.tokenTrackerProvider = tokenTrackerProvider;
    this.contextManagerProvider = contextManagerProvider;
    this.apiKeyManagerProvider = apiKeyManagerProvider;
    this.fileOperationsProvider = fileOperationsProvider;
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public ChatViewModel get() {
    // Every call builds a new ChatViewModel. Whether the six dependencies are shared between calls
    // depends on each provider. The arguments follow the constructor order.
    return newInstance(agentEngineProvider.get(), tokenTrackerProvider.get(), contextManagerProvider.get(), apiKeyManagerProvider.get(), fileOperationsProvider.get(), skillManagerProvider.get());
  }

  /**
   * create keeps the same six-provider order as the constructor and stores the providers without
   * calling them.
   */
  public static ChatViewModel_Factory create(Provider<AgentEngine> agentEngineProvider,
      Provider<TokenTracker> tokenTrackerProvider,
      Provider<ContextWindowManager> contextManagerProvider,
      Provider<ApiKeyManager> apiKeyManagerProvider,
      Provider<FileOperations> fileOperationsProvider,
      Provider<SkillManager> skillManagerProvider) {
    return new ChatViewModel_Factory(agentEngineProvider, tokenTrackerProvider, contextManagerProvider, apiKeyManagerProvider, fileOperationsProvider, skillManagerProvider);
  }

  /**
   * This path lets a caller that already holds all six objects build a ChatViewModel without going
   * through providers.
   */
  public static ChatViewModel newInstance(AgentEngine agentEngine, TokenTracker tokenTracker,
      ContextWindowManager contextManager, ApiKeyManager apiKeyManager,
      FileOperations fileOperations, SkillManager skillManager) {
    return new ChatViewModel(agentEngine, tokenTracker, contextManager, apiKeyManager, fileOperations, skillManager);
  }
}
