package com.alrebex.app;

/**
 * Root component tree dependencies.
 */
public final class AlreBexApp_ComponentTreeDeps {
}
