package com.alrebex.common;

public final class R {
  private R() {}
}
