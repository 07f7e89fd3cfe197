/*
 * A Closeable whose close does nothing, shared through a single INSTANCE for callers that need a
 * Closeable but have nothing to release.
 */
package app.io;

import java.io.Closeable;

public final class NoopCloseable implements Closeable
{
	public static final NoopCloseable INSTANCE;
	
	@Override
	public final void close()
	{
		
	}
	
	static
	{
		INSTANCE = new NoopCloseable();
	}
	
}
