package is.dorrezo.android.landsnet.api;

import com.squareup.otto.Bus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * One Otto Bus for the whole app. Screens register in every onResume and unregister in onDestroy,
 * so the same object may be registered twice, or unregistered without having been registered:
 * Otto throws on both, this does not.
 */
public final class Events {

    private static Bus bus;
    private static final Set<Object> registered =
            Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private Events() {
    }

    public static synchronized void initialize() {
        if (bus == null) {
            bus = new Bus();
        }
    }

    public static synchronized void register(Object object) {
        if (registered.add(object)) {
            bus.register(object);
        }
    }

    public static synchronized void unregister(Object object) {
        if (registered.remove(object)) {
            bus.unregister(object);
        }
    }

    /**
     * Before initialize nothing is registered, so there is nobody to deliver to.
     */
    public static void post(Object event) {
        if (bus != null) {
            bus.post(event);
        }
    }
}
