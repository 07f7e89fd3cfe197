/*
 * Routes measurement events and listener registrations by origin string. logEvent forwards an
 * event only after MigrationHelper accepts the origin, the name and bundle, and the loggable
 * check. It then hands the event to the service's sink. registerListener keeps at most one helper
 * per origin in a concurrent map and builds one only for "fiam" or "clx".
 */
package app.measurement2;

import android.os.Bundle;

import app.checks.Checks;
import app.events.MigrationHelper;
import app.origin.ClxHandler;
import app.sdk.MediaSourceFactory;
import app.ui.EventListener;
import app.ui.LifecycleHelper;

import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.i0_2;

import java.util.concurrent.ConcurrentHashMap;

public final class EventRouter implements EventConnector
{
	public final ConcurrentHashMap<String, Object> listeners = new ConcurrentHashMap<>();
	public final MediaSourceFactory service;
	public static volatile EventRouter instance;

	public EventRouter(
		MediaSourceFactory service)
	{
		Checks.checkNotNull(service);
		
		this.service = service;
	}
	
	@Override
	public final void logEvent(String origin, String name,
		Bundle bundle)
	{
		if (!MigrationHelper.isOriginValid(origin))
		{
			return;
		}
		if (!MigrationHelper.isEventValid(name, bundle))
		{
			return;
		}
		if (!MigrationHelper.isLoggable(origin, name, bundle))
		{
			return;
		}
		// For a "clx" origin, the "_ae" event gets "_r" set to 1 in the caller's own bundle before
		// it is forwarded.
		if ("clx".equals(origin) && "_ae".equals(name))
		{
			bundle.putLong("_r", 1L);
		}
		
		i0_2 measurement = (i0_2)service.sink;
		measurement.b(new T_2(measurement, origin, name, bundle, 1));
	}
	
	@Override
	public final NoOpResult registerListener(String origin, EventListener listener)
	{
		if (!MigrationHelper.isOriginValid(origin))
		{
			return null;
		}
		// An origin that already holds a helper is refused with null, so a second registration
		// never replaces the first.
		if ((!origin.isEmpty()) && (this.listeners.containsKey(origin)) && (this.listeners.get(origin) != null))
		{
			return null;
		}
		
		Object helper = null;
		
		if ("fiam".equals(origin))
		{
			helper = new LifecycleHelper(service, listener);
		}
		else if ("clx".equals(origin))
		{
			helper = new ClxHandler(service, listener);
		}
		
		if (helper != null)
		{
			listeners.put(origin, helper);
			
			return new NoOpResult();
		}
		
		// Any other origin gets no helper and a null result.
		return null;
	}
}
