package com.alrebex.ui.workspace;

public final class R {
  private R() {}
}
