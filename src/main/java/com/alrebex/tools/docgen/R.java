package com.alrebex.tools.docgen;

public final class R {
  private R() {}
}
