package com.alrebex.agent;

public final class R {
    private R() {}
}
