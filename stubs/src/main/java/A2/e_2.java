// Stand-in for WorkManager's Constraints; the work manager stand-in enforces the network type.
package A2;

import java.util.Set;

public final class e_2 {
    public final w_2 requiredNetworkType;

    public e_2(w_2 requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow,
            boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set<?> contentUriTriggers) {
        this.requiredNetworkType = requiredNetworkType;
    }
}
