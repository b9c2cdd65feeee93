package com.wellevia.onegameguard;

final public class R {
    private R() {}

}
