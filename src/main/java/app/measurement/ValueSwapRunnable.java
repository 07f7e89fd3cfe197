/*
 * Runnable that, depending on its mode, either copies a ClientState's pending value into current
 * or clears pending.
 */
package app.measurement;

public final class ValueSwapRunnable
    implements Runnable
{

    public final int mode;
    public final ClientState state;

    public ValueSwapRunnable(ClientState state, int mode)
    {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final void run()
    {
        // mode 0 promotes the pending value; any other mode discards it
        switch(mode)
        {
        case 0:
            state.current = state.pending;
            return;

        default:
            // Only pending is cleared; current keeps whatever it held.
            state.pending = null;
            break;
        }
    }
}
