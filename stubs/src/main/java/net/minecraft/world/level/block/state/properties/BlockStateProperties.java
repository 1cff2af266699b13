// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	private BlockStateProperties() {}
	public static final BooleanProperty POWERED = BooleanProperty.create("powered");
	public static final BooleanProperty OPEN = BooleanProperty.create("open");
	public static final BooleanProperty LIT = BooleanProperty.create("lit");
	public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
}
