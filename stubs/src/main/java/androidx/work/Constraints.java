// Stand-in for WorkManager's Constraints; the work manager stand-in enforces the network type.
package androidx.work;

import java.util.Set;

public final class Constraints {
    public final NetworkType requiredNetworkType;

    public Constraints(NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow,
            boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set<?> contentUriTriggers) {
        // Ignores all but the network type; WorkManager keeps each.
        this.requiredNetworkType = requiredNetworkType;
    }
}
