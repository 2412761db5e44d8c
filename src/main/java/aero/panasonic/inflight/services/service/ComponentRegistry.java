/*
 * Holds one process-wide map from service type to the RequestQueueManager serving it. get returns
 * a plain Object that callers cast, and unregister removes the entry and calls deleteInstance on
 * it.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceType;

import java.util.HashMap;
import java.util.Map;

class ComponentRegistry {

	private static String TAG = "setFileName";

	/** Singleton instance. */
	private static ComponentRegistry instance;

	private Map<ServiceType,Object> components;

	private static volatile Object lock = new Object();

	protected ComponentRegistry() {
		components = new HashMap<ServiceType,Object>();
	}

	public static ComponentRegistry getInstance() {
		// Creation happens under the static lock, so concurrent first calls share one registry.
		synchronized (lock) {
			if (instance == null) {
				instance = new ComponentRegistry();
			}
		}
		return instance;
	}

	public final Object get(final ServiceType type) {
		return components.get(type);
	}

	/**
	 * Registering a type again replaces the previous manager without calling deleteInstance on it.
	 */
	public final void register(final ServiceType type, final RequestQueueManager component) {
		Log.v(TAG, "registerComponent() " + type.name());
		components.put(type, component);
	}

	public final void unregister(final ServiceType type) {
		RequestQueueManager controller = (RequestQueueManager) components.remove(type);
		if (controller != null) {
			controller.deleteInstance();
		}
	}
}
