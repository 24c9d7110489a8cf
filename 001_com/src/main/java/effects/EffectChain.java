package effects;

import g7.ChainBase;

import u0.ExecutionState;
import u0.Frame;
import u0.ChunkState;

/**
 * Runs its {@link EffectState} against a frame; it is idle while that state holds nothing.
 */
public final class EffectChain extends ChainBase
{
	public final EffectState state;

	public EffectChain()
	{
		this.state = new EffectState();
	}

	public final void process(final Frame frame, final ExecutionState executionState, final ChunkState chunkState)
	{
		this.state.execute(frame, executionState, chunkState);
	}

	public final boolean isIdle()
	{
		boolean bool = this.state.size == 0;
		return bool;
	}
}
