/*
 * Picks a channel string from one of two providers, depending on the values of ChannelType.GDT and
 * ChannelType.DY.
 */
package app.util;

import android.content.Context;

import douyin.ChannelSource;

import gdt.ChannelProvider;

public final class ChannelResolver {
    public static final ChannelResolver INSTANCE = new ChannelResolver();

    public final String resolveChannel(Context context) {
        String gdtChannel = ChannelType.GDT.getValue();
        // An empty GDT value selects ChannelProvider. Otherwise an empty DY value selects
        // ChannelSource. Otherwise the result is "". Both providers map a null channel to "".
        return "".equals(gdtChannel) ? resolveGdtChannel(context) : "".equals(ChannelType.DY.getValue()) ? resolveDouyinChannel(context) : "";
    }

    public final String resolveDouyinChannel(Context context) {
        String channel = ChannelSource.getChannel(context);
        return channel == null ? "" : channel;
    }

    public final String resolveGdtChannel(Context context) {
        String channel = ChannelProvider.getChannel(context);
        return channel == null ? "" : channel;
    }
}
