package com.alrebex.api.deepseek;

public final class R {
    private R() {}
}
