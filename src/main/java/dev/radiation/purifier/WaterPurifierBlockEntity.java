package dev.radiation.purifier;

import dev.radiation.config.RadiationConfig;
import dev.radiation.food.FoodContamination;
import dev.radiation.thirst.CanteenItem;
import dev.radiation.thirst.WaterSources;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The tank holds servings. Each finished batch takes one serving and delivers it into a canteen, a
 * glass bottle or a plastic bottle.
 */
public class WaterPurifierBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {

	public static final int INPUT = 0;
	public static final int CONTAINERS = 1;
	public static final int OUTPUT = 2;
	public static final int SLOTS = 3;

	private static final int[] ALL_SLOTS = {INPUT, CONTAINERS, OUTPUT};

	private NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);

	// --- electrical node: GridworksCompat forwards the grid's demand and supply here.
	public double demand() {
		return wantsToWork()
				? RadiationConfig.get().purifier.watts
				: RadiationConfig.get().purifier.standbyWatts;
	}

	public void supplied(double fraction, long gameTime) {
		// Clamping means an over-supply can never cook faster than full power.
		this.fraction = Math.clamp(fraction, 0, 1);
		this.suppliedAt = gameTime;
	}

	/** Fraction of full power available, 0..1; a supply older than 30 ticks counts as none. */
	public double power() {
		if (!PurifierPower.needsGrid()) return 1;
		// Supply is only trusted for 30 ticks (1.5 seconds). If the grid stops calling supplied(),
		// power drops to 0.
		return level != null && level.getGameTime() - suppliedAt <= 30 ? fraction : 0;
	}

	/** Watts currently drawn; 0 while a required grid supplies nothing. */
	private double drawWatts() {
		if (PurifierPower.needsGrid() && power() <= 0) return 0;
		return demand() * power();
	}

	private double fraction;
	/**
	 * Half of Long.MIN_VALUE keeps gameTime - suppliedAt from overflowing. With MIN_VALUE itself,
	 * the difference would wrap negative and pass the 30-tick check before any supply arrived.
	 */
	private long suppliedAt = Long.MIN_VALUE / 2;

	/** Water waiting in the tank, in servings. */
	private int tank;

	/** How much of {@link #tank} was pumped in-world rather than carried in. */
	private int pumped;

	/** Progress of the batch currently cooking, 0..1. */
	private float progress;

	/** Progress towards the next pumped serving, 0..1. */
	private float pump;

	/** Whether the machine is running THIS tick (not merely fed). Drives block state. */
	private boolean working;

	// --- readouts.
	private float removedRads;

	/** The live numbers the menu ships to the open screen. */
	private final ContainerData data = new ContainerData() {
		@Override
		public int get(int i) {
			return switch (i) {
				case 0 -> tank;
				case 1 -> RadiationConfig.get().purifier.tankServings;
				// ContainerData ships ints, so progress goes as thousandths. For example, 0.4567
				// is sent as 457.
				case 2 -> Math.round(progress * 1000);
				case 3 -> (int) Math.round(power() * 100);
				case 4 -> (int) Math.round(drawWatts());
				case 5 -> PurifierPower.gridworks() ? 1 : 0;
				// whether water is being pumped in
				case 6 -> pumping() ? 1 : 0;
				default -> 0;
			};
		}

		// Every value is computed from the block entity, so writes are ignored.
		@Override
		public void set(int i, int value) {
		}

		@Override
		public int getCount() {
			// This must equal the number of cases in get(): 0 through 6.
			return 7;
		}
	};

	public WaterPurifierBlockEntity(BlockPos pos, BlockState state) {
		super(PurifierBlocks.PURIFIER_ENTITY, pos, state);
	}

	// ---------------------------------------------------------------- what it makes

	/** Busy while there is water to purify and somewhere to put the result. */
	private boolean wantsToWork() {
		// Pumping alone counts as work here, so demand can be at full watts while the tank is
		// still empty.
		return (tank > 0 || pumping()) && target() != Target.NONE;
	}

	private enum Target {
		NONE, OUTPUT_CANTEEN, CANTEEN, BOTTLE, PLASTIC
	}

	/**
	 * The order sets the priority: output canteen, then container canteen, then glass bottle, then
	 * plastic bottle.
	 */
	private Target target() {
		ItemStack out = items.get(OUTPUT);
		ItemStack box = items.get(CONTAINERS);

		// Canteens: top up one in the output first, then one in the container slot.
		if (out.getItem() instanceof CanteenItem && CanteenItem.servings(out) < CanteenItem.capacity()) {
			return Target.OUTPUT_CANTEEN;
		}
		if (box.getItem() instanceof CanteenItem && (CanteenItem.servings(box) < CanteenItem.capacity() || out.isEmpty())) {
			return Target.CANTEEN;
		}

		// A glass bottle becomes a water potion.
		if (box.is(Items.GLASS_BOTTLE) && out.isEmpty()) return Target.BOTTLE;

		// A plastic bottle becomes purified water, stacking onto clean purified water.
		if (box.is(PurifierBlocks.PLASTIC_BOTTLE) && (out.isEmpty()
				|| out.is(PurifierBlocks.PURIFIED_WATER) && out.getCount() < out.getMaxStackSize()
				&& FoodContamination.of(out) <= 0)) {
			return Target.PLASTIC;
		}
		return Target.NONE;
	}

	/**
	 * Finished water.
	 */
	private void deliver(Target target) {
		switch (target) {
			case OUTPUT_CANTEEN -> CanteenItem.fill(items.get(OUTPUT), 1, 0);
			case CANTEEN -> {
				ItemStack box = items.get(CONTAINERS);
				if (CanteenItem.servings(box) < CanteenItem.capacity()) CanteenItem.fill(box, 1, 0);
			}
			case BOTTLE -> {
				items.get(CONTAINERS).shrink(1);
				// BOTTLE is only chosen when the output is empty, so this never overwrites an
				// item.
				items.set(OUTPUT, PotionContents.createItemStack(Items.POTION, Potions.WATER));
			}
			case PLASTIC -> {
				items.get(CONTAINERS).shrink(1);
				ItemStack out = items.get(OUTPUT);
				// A new stack carries no contamination, which matches the merge rule in target().
				if (out.isEmpty()) items.set(OUTPUT, new ItemStack(PurifierBlocks.PURIFIED_WATER));
				else out.grow(1);
			}
			case NONE -> {
			}
		}
	}

	/** Can the container slot take one more plastic bottle? */
	private boolean hasRoomForPlastic() {
		ItemStack box = items.get(CONTAINERS);
		// && binds tighter than ||, so an empty slot is always accepted.
		return box.isEmpty() || box.is(PurifierBlocks.PLASTIC_BOTTLE) && box.getCount() < box.getMaxStackSize();
	}

	/** Pumps while water touches any side but the top. */
	public boolean pumping() {
		if (level == null) return false;
		// Checks down and the four horizontal sides.
		for (Direction d : Direction.values()) {
			if (d == Direction.UP) continue;
			if (level.getFluidState(worldPosition.relative(d)).is(FluidTags.WATER)) return true;
		}
		return false;
	}

	// ------------------------------------------------------------------ accessors

	public boolean working() {
		return working;
	}

	public int tank() {
		return tank;
	}

	public float progress() {
		return progress;
	}

	public float removedRads() {
		return removedRads;
	}

	// ------------------------------------------------------------------ the clock

	public static void tick(Level level, BlockPos pos, BlockState state, WaterPurifierBlockEntity be) {
		// All machine state is changed only on the server.
		if (!(level instanceof ServerLevel)) return;
		be.serverTick(state);
	}

	private void serverTick(BlockState state) {
		RadiationConfig.Purifier cfg = RadiationConfig.get().purifier;
		boolean changed = false;

		// --- loading the tank.
		changed |= takeInput(cfg);

		// --- pumping: once a second while water is adjacent and the tank has room.
		if (tank < cfg.tankServings && level.getGameTime() % 20 == 0 && pumping()) {
			pump += 1f / cfg.pumpSecondsPerServing;
		}
		// The loop keeps any leftover fraction for the next serving. If a huge step arrives, it
		// fills the tank to capacity at once.
		while (pump >= 1 && tank < cfg.tankServings) {
			pump -= 1;
			tank++;
			pumped++;
			changed = true;
		}
		// Partial pump progress is discarded while the tank is full.
		if (tank >= cfg.tankServings) pump = 0;

		// --- a full canteen in the container slot moves to an empty output.
		ItemStack box = items.get(CONTAINERS);
		if (box.getItem() instanceof CanteenItem
				&& CanteenItem.servings(box) >= CanteenItem.capacity()
				&& items.get(OUTPUT).isEmpty()) {
			items.set(OUTPUT, box);
			items.set(CONTAINERS, ItemStack.EMPTY);
			changed = true;
		}

		// --- cooking. Only runs with water in the tank, somewhere for the result to go,
		// and enough power.
		Target target = tank > 0 ? target() : Target.NONE;
		double power = power();
		// Below 1% power the machine counts as stopped.
		boolean running = target != Target.NONE && power > 0.01;

		if (running) {
			// At full power, a batch takes secondsPerServing × 20 ticks. For example, 10 seconds
			// gives 200 ticks of 0.005 each, and half power doubles that.
			progress += (float) (power / (cfg.secondsPerServing * 20.0));
			if (progress >= 1) {
				// Progress beyond 1 is discarded rather than carried into the next batch.
				progress = 0;
				tank--;
				// This keeps pumped ≤ tank. It lowers pumped only when the tank was all pumped
				// water, so carried-in servings are used up first.
				pumped = Math.min(pumped, tank);
				deliver(target);
				changed = true;
			}
		} else if (target == Target.NONE) {
			progress = 0;
		}

		// block state follows whether the machine is running
		if (running != working || state.getValue(WaterPurifierBlock.WORKING) != running) {
			working = running;
			level.setBlock(worldPosition, state.setValue(WaterPurifierBlock.WORKING, running), Block.UPDATE_CLIENTS);
		}
		// A running machine changes progress every tick, so it is always marked dirty.
		if (changed || running) setChanged();
	}

	/**
	 * Eat one thing from slot 0. Bottled water empties into the tank and its plastic bottle moves to slot 1.
	 */
	private boolean takeInput(RadiationConfig.Purifier cfg) {
		ItemStack in = items.get(INPUT);
		if (in.isEmpty()) return false;

		// a full tank gives up a pumped serving for carried-in water, if its bottle has somewhere to go
		if (tank >= cfg.tankServings && pumped > 0 && rawWater(in)
				&& (!(in.is(PurifierBlocks.DIRTY_WATER) || in.is(PurifierBlocks.PURIFIED_WATER)) || hasRoomForPlastic())) {
			tank--;
			pumped--;
		}
		if (tank < cfg.tankServings) {
			if (in.is(Items.POTION) && WaterSources.isWater(in)) {
				removedRads += FoodContamination.of(in);
				// A water potion is a single item, so the whole stack becomes one glass bottle.
				items.set(INPUT, new ItemStack(Items.GLASS_BOTTLE));
				tank++;
				return true;
			}
			if ((in.is(PurifierBlocks.DIRTY_WATER) || in.is(PurifierBlocks.PURIFIED_WATER)) && hasRoomForPlastic()) {
				removedRads += FoodContamination.of(in);
				// Only one bottle is taken in per tick.
				in.shrink(1);
				ItemStack box = items.get(CONTAINERS);
				if (box.isEmpty()) items.set(CONTAINERS, new ItemStack(PurifierBlocks.PLASTIC_BOTTLE));
				else box.grow(1);
				tank++;
				return true;
			}
			if (in.getItem() instanceof CanteenItem && CanteenItem.servings(in) > 0) {
				float rads = CanteenItem.take(in);
				// Negative values are not added to the readout.
				removedRads += Math.max(0, rads);
				tank++;
				return true;
			}
		}

		// Empties waiting to be filled move to the container slot.
		boolean empty = in.is(Items.GLASS_BOTTLE) || in.is(PurifierBlocks.PLASTIC_BOTTLE)
				|| in.getItem() instanceof CanteenItem && CanteenItem.servings(in) == 0;
		if (empty) {
			ItemStack box = items.get(CONTAINERS);
			if (box.isEmpty()) {
				// The stack object itself moves across, and the input slot is left empty.
				items.set(CONTAINERS, in);
				items.set(INPUT, ItemStack.EMPTY);
				return true;
			}
			// Canteens stack to 1, so they are never merged.
			if (!(in.getItem() instanceof CanteenItem)
					&& ItemStack.isSameItemSameComponents(in, box)
					&& box.getCount() < box.getMaxStackSize()) {
				// For example, 10 in the input and 12 of 16 in the box moves 4, leaving 6.
				int move = Math.min(in.getCount(), box.getMaxStackSize() - box.getCount());
				box.grow(move);
				in.shrink(move);
				return true;
			}
		}
		return false;
	}

	// -------------------------------------------------------- item-shaped queries

	/** Water the purifier accepts as input. */
	public static boolean rawWater(ItemStack stack) {
		return stack.is(Items.POTION) && WaterSources.isWater(stack)
				|| stack.is(PurifierBlocks.DIRTY_WATER)
				|| stack.is(PurifierBlocks.PURIFIED_WATER)
				|| stack.getItem() instanceof CanteenItem && CanteenItem.servings(stack) > 0;
	}

	public static boolean emptyContainer(ItemStack stack) {
		return stack.is(Items.GLASS_BOTTLE)
				|| stack.is(PurifierBlocks.PLASTIC_BOTTLE)
				|| stack.getItem() instanceof CanteenItem && CanteenItem.servings(stack) < CanteenItem.capacity();
	}

	@Override
	public boolean canPlaceItem(int slot, ItemStack stack) {
		return switch (slot) {
			case INPUT -> rawWater(stack);
			case CONTAINERS -> emptyContainer(stack);
			default -> false;
		};
	}

	// --------------------------------------------------------------- WorldlyContainer

	@Override
	public int[] getSlotsForFace(Direction side) {
		// Every face sees every slot. canPlaceItem and canTakeItemThroughFace decide what may go
		// in or out.
		return ALL_SLOTS;
	}

	@Override
	public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
		return canPlaceItem(slot, stack);
	}

	@Override
	public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
		// only the output can be taken out through a face
		return slot == OUTPUT;
	}

	// ------------------------------------------------------------ container basics

	@Override
	protected Component getDefaultName() {
		return Component.translatable("block.radiation.water_purifier");
	}

	@Override
	protected NonNullList<ItemStack> getItems() {
		return items;
	}

	@Override
	protected void setItems(NonNullList<ItemStack> items) {
		this.items = items;
	}

	@Override
	public int getContainerSize() {
		return SLOTS;
	}

	@Override
	protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
		return new WaterPurifierMenu(id, inventory, this, data);
	}

	// --------------------------------------------------------------------- NBT

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// The list is reset so that slots missing from the save come back empty instead of keeping
		// stale items.
		items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
		ContainerHelper.loadAllItems(input, items);
		tank = input.getIntOr("tank", 0);
		// pumped water is part of the tank, so never more than it
		pumped = Math.min(tank, input.getIntOr("pumped", 0));
		progress = input.getFloatOr("progress", 0);
		removedRads = input.getFloatOr("removed_rads", 0);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		ContainerHelper.saveAllItems(output, items, true);
		// pump, working and the grid supply are not saved. After loading they start from zero,
		// false and none.
		output.putInt("tank", tank);
		output.putInt("pumped", pumped);
		output.putFloat("progress", progress);
		output.putFloat("removed_rads", removedRads);
	}
}
