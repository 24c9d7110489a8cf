/*
 * Opcode that ends the current execution by calling finish on the execution state, ignoring the
 * stack, frame and chunk state.
 */
package effects;

import u0.ExecutionState;
import u0.Frame;
import u0.ChunkState;

public final class FinishOpcode extends Opcode
{
	public static final FinishOpcode INSTANCE;

	static
	{
		INSTANCE = new FinishOpcode();
	}

	public FinishOpcode()
	{
		super(0, 0, 3);
	}

	@Override
	public final void run(final OpStack stack, final Frame frame, final ExecutionState executionState, final ChunkState chunkState)
	{
		executionState.finish();
	}
}
