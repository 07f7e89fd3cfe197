/*
 * An empty ResultListener. EventRouter.registerListener returns a new one to signal a successful
 * registration.
 */
package app.measurement2;

import app.connector.ResultListener;

public final class NoOpResult implements ResultListener
{
	public static final NoOpResult INSTANCE;
	
	static
	{
		INSTANCE = new NoOpResult();
	}
	
	
}
