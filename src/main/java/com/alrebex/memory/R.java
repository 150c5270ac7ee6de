package com.alrebex.memory;

public final class R {
  private R() {}
}
