/*
 * Opcode that moves an Effect from the operand stack into the chunk state's effect list; one
 * shared instance is held in INSTANCE.
 */
package effects;

import el.Effect;

import u0.ExecutionState;
import u0.Frame;
import u0.ChunkState;

public final class EffectOpcode extends Opcode
{
	public static final EffectOpcode INSTANCE;

	static
	{
		INSTANCE = new EffectOpcode();
	}

	public EffectOpcode()
	{
		super(0, 1, 1);
	}

	@Override
	public final String getName(final int i)
	{
		return i == 0 ? "effect" : super.getName(i);
	}

	@Override
	public final void run(final OpStack stack, final Frame frame, final ExecutionState executionState, final ChunkState chunkState)
	{
		// A value in slot 0 that is not an Effect throws ClassCastException here.
		Effect e = (Effect) stack.getObject(0);
		chunkState.effects.add(e);
	}
}
