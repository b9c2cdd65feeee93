/*
 * One choice in a playback options list, either a rate (type 0) or a string value (type 1), built
 * through its Builder together with a display label.
 */
package com.wellevia.activity.player.model;

import android.text.TextUtils;

public class PlaybackOption extends ListItemBase {

    // type = 0
    public float rate;

    // type = 1
    public String value;

    public String label;

    private PlaybackOption(Builder builder) {
        this.value = builder.value;
        this.rate = builder.rate;
        // An empty or null label is filled in: a rate option shows its rate plus "X", so rate 1.5
        // gives "1.5X", and any other type shows its value.
        this.label = TextUtils.isEmpty(builder.label) ? (builder.type == TYPE_RATE ? (String.valueOf(rate) + "X") : builder.value) : builder.label;
        this.type = builder.type;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Changes the type after build; the label computed at construction is not updated to match.
     */
    public void setType(int type) {
        this.type = type;
    }

    public static final class Builder {
        private String label;
        private float rate;
        private String value;
        private int type;

        public Builder(int type) {
            this.type = type;
        }

        public final Builder rate(float rate) {
            this.rate = rate;
            return this;
        }

        public final Builder label(String label) {
            this.label = label;
            return this;
        }

        public final Builder value(String value) {
            this.value = value;
            return this;
        }

        public final PlaybackOption build() {
            return new PlaybackOption(this);
        }
    }
}
