/*
 * Holds ChatViewModel's qualified name as the KeyModule map key, and it must follow renames.
 */
package com.alrebex.ui.chat;

public final class ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("HiddenField")
  static ChatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alrebex.ui.chat.ChatViewModel";
}
