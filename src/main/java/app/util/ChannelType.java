package app.util;

/**
 * A channel fixed at build time; an empty value leaves the channel to be read from the installed
 * APK (see ChannelResolver).
 */
public enum ChannelType {
    GDT(""),
    DY("");

    private final String value;

    ChannelType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
