/* Stand-in for the publisher's network SDK (not served): its init settings. */
package com.one.networksdk;

public class InitConfig {
    final boolean debugMode;

    private InitConfig(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public static class Builder {
        private boolean debugMode;

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(debugMode);
        }
    }
}
