// Stand-in for Minecraft.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.*;
import org.jspecify.annotations.Nullable;

public abstract class Level implements BlockGetter {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final int MIN_Y = -64;
	public static final int MAX_Y = 320;
	/** Chunks this far from the origin are loaded. */
	public static final int LOADED_CHUNKS = 16;
	private final boolean clientSide;
	private final ResourceKey<Level> dimension;
	/** The flat world's layers from MIN_Y up; air above them. */
	private final List<BlockState> layers;
	private final Long2ObjectOpenHashMap<BlockState> blocks = new Long2ObjectOpenHashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	protected long gameTime;
	private Difficulty difficulty = Difficulty.NORMAL;
	private Holder<Biome> biome = Holder.direct(new Biome(0.8F));
	private final RandomSource random = RandomSource.create();
	protected Level(boolean clientSide, ResourceKey<Level> dimension, List<BlockState> layers) {
		this.clientSide = clientSide;
		this.dimension = dimension;
		this.layers = layers;
	}
	public boolean isClientSide() { return clientSide; }
	public ResourceKey<Level> dimension() { return dimension; }
	public long getGameTime() { return gameTime; }
	public void setGameTime(long time) { gameTime = time; }
	public RandomSource getRandom() { return random; }
	public Difficulty getDifficulty() { return difficulty; }
	public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
	/**
	 * One biome for every position, whatever pos is.
	 */
	public Holder<Biome> getBiome(BlockPos pos) { return biome; }
	public void setBiome(Biome biome) { this.biome = Holder.direct(biome); }
	public HolderLookup.Provider registryAccess() { return new HolderLookup.Provider() { }; }
	public abstract List<? extends Player> players();
	public List<BlockState> layers() { return layers; }
	/** The blocks set apart from the flat layers, by packed position. */
	public Long2ObjectOpenHashMap<BlockState> changedBlocks() { return blocks; }
	private BlockState stateAt(int x, int y, int z) {
		BlockState set = blocks.get(BlockPos.asLong(x, y, z));
		if (set != null) return set;
		int i = y - MIN_Y;
		return i >= 0 && i < layers.size() ? layers.get(i) : Blocks.AIR.defaultBlockState();
	}
	@Override public BlockState getBlockState(BlockPos pos) { return stateAt(pos.getX(), pos.getY(), pos.getZ()); }
	@Override public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	public List<BlockEntity> blockEntities() { return new ArrayList<>(blockEntities.values()); }
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (old.equals(state)) return false;
		pos = pos.immutable();
		blocks.put(pos.asLong(), state);
		if (old.getBlock() != state.getBlock()) {
			BlockEntity gone = blockEntities.remove(pos);
			if (gone != null) gone.setRemoved();
			if (state.getBlock() instanceof EntityBlock eb) {
				BlockEntity be = eb.newBlockEntity(pos, state);
				if (be != null) {
					be.setLevel(this);
					blockEntities.put(pos, be);
				}
			}
		} else if (blockEntities.get(pos) != null) { blockEntities.get(pos).setBlockState(state); }
		if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
		if (old.getBlock() != state.getBlock() && !clientSide) state.onPlace(this, pos, old, false);
		if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
			for (Direction d : Direction.values()) {
				BlockPos n = pos.relative(d);
				getBlockState(n).handleNeighborChanged(this, n, state.getBlock(), null, false);
			}
		}
		return true;
	}
	/** Tells clients about a changed block; the server level sends it, a client level ignores it. */
	public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
	}
	/**
	 * Any neighbour that is a signal source counts, even one giving no power toward pos, and power
	 * through solid blocks is ignored; the game checks the signal each side actually gives.
	 */
	public boolean hasNeighborSignal(BlockPos pos) {
		for (Direction d : Direction.values()) { if (getBlockState(pos.relative(d)).isSignalSource()) return true; }
		return false;
	}
	public boolean hasChunk(int chunkX, int chunkZ) { return Math.abs(chunkX) <= LOADED_CHUNKS && Math.abs(chunkZ) <= LOADED_CHUNKS; }
	/** One above the highest block that is not air, fluids included. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		// The type is ignored, so every heightmap counts any block but air, where the game's types
		// differ.
		for (int y = MAX_Y - 1; y >= MIN_Y; y--) { if (!stateAt(x, y, z).isAir()) return y + 1; }
		return MIN_Y;
	}
	public boolean mayInteract(Entity entity, BlockPos pos) { return true; }
	/**
	 * Empty: no sound is played or sent, unlike the game.
	 */
	public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}
	/**
	 * Empty: no listener hears the event, unlike the game.
	 */
	public void gameEvent(@Nullable Entity entity, GameEvent event, BlockPos pos) {
	}
	/** Walks the ray block by block and stops at the first block or fluid the context counts. */
	public BlockHitResult clip(ClipContext ctx) {
		// The hit point is where the ray enters the block's cell, not where it meets the block's
		// shape as in the game.
		Vec3 from = ctx.getFrom();
		Vec3 d = ctx.getTo().subtract(from);
		int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
		int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
		double tdx = sx == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.x);
		double tdy = sy == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.y);
		double tdz = sz == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.z);
		double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.x : from.x - x) * tdx;
		double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.y : from.y - y) * tdy;
		double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.z : from.z - z) * tdz;
		double t = 0;
		Direction face = null;
		while (t <= 1) {
			BlockPos pos = new BlockPos(x, y, z);
			if (ctx.stops(this, pos, getBlockState(pos))) {
				return new BlockHitResult(from.add(d.scale(t)), face == null ? Direction.UP : face, pos, face == null);
			}
			if (tx <= ty && tx <= tz) {
				t = tx;
				tx += tdx;
				x += sx;
				face = sx > 0 ? Direction.WEST : Direction.EAST;
			} else if (ty <= tz) {
				t = ty;
				ty += tdy;
				y += sy;
				face = sy > 0 ? Direction.DOWN : Direction.UP;
			} else {
				t = tz;
				tz += tdz;
				z += sz;
				face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
			}
		}
		return BlockHitResult.miss(ctx.getTo(), Direction.UP, BlockPos.containing(ctx.getTo()));
	}
	/** Ticks every block entity that has a ticker on this side. */
	@SuppressWarnings({"unchecked", "rawtypes"}) public void tickBlockEntities() {
		for (BlockEntity be : blockEntities()) {
			if (be.isRemoved()) continue;
			BlockState state = getBlockState(be.getBlockPos());
			if (!(state.getBlock() instanceof EntityBlock eb)) continue;
			BlockEntityTicker ticker = eb.getTicker(this, state, (BlockEntityType) be.getType());
			if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
		}
	}
}
