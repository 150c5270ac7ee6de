package com.alrebex.python;

public final class R {
  private R() {}
}
