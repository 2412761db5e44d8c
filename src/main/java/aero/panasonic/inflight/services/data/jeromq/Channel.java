/*
 * Wraps a channel name so it always carries the internal prefix, and compares channels by that
 * full name.
 */
package aero.panasonic.inflight.services.data.jeromq;

import android.text.TextUtils;

public class Channel {
    private static final String INTERNAL_CHANNEL_PREFIX = "INFLIGHT_SDK_CHANNEL_";

    private String name;

    public Channel(String name) {
        // A name that is already prefixed is kept, so wrapping twice does not double the prefix.
        // For example, "A" becomes "INFLIGHT_SDK_CHANNEL_A", and passing that again keeps it.
        if (isChannel(name)) {
            this.name = name;
        } else {
            this.name = INTERNAL_CHANNEL_PREFIX + name;
        }
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Channel && sameName((Channel) obj);
    }

    private boolean sameName(Channel another) {
        return TextUtils.equals(another.name, name);
    }

    public static boolean isChannel(String name) {
        // The bare prefix alone does not count as a channel, so it gets prefixed again. A null
        // name throws NullPointerException.
        return (name.startsWith(INTERNAL_CHANNEL_PREFIX)) && (name.length() > INTERNAL_CHANNEL_PREFIX.length());
    }

    public String getChannelName() {
        return name;
    }
}
