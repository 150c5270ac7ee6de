package com.alrebex.ui.chat;

public final class R {
  private R() {}

  public static final class drawable {
    public static int deepseek_logo = 0x7f060001;

    private drawable() {}
  }
}
