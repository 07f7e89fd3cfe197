/*
 * An Executor that runs each command at once on the calling thread, so the task has finished when
 * execute returns; there is one shared INSTANCE.
 */
package app.measurement2;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor
{
	public static final DirectExecutor INSTANCE;
	
	@Override
	public final void execute(Runnable command)
	{
		command.run();
	}
	
	static
	{
		INSTANCE = new DirectExecutor();
	}
	
}
