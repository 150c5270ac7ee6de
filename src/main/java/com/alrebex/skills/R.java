package com.alrebex.skills;

public final class R {
  private R() {}
}
