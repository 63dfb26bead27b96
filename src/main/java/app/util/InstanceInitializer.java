/*
 * Creates a new DeviceIdentifier when invoked; DeviceIdentifier's INSTANCE_LAZY calls it once, on
 * first access, to build the shared instance.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceInitializer extends Lambda<DeviceIdentifier> implements Function0<DeviceIdentifier> {

    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    public InstanceInitializer() {
        super(0);
    }

    @Override
    public final DeviceIdentifier invoke() {
        return new DeviceIdentifier();
    }
}
