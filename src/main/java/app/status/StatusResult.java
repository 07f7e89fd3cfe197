/*
 * An immutable pair of a time in milliseconds and a StatusReason, both set once in the
 * constructor.
 */
package app.status;

public final class StatusResult
{
	public final long timeMillis;
	public final StatusReason reason;
	
	public StatusResult(long timeMillis, StatusReason reason)
	{
		this.timeMillis = timeMillis;
		this.reason = reason;
	}
	
}
