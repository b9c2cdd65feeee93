package com.talsavan.channel;

public final class R {
    private R() {}
}
