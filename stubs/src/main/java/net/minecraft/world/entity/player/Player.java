// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.*;
import org.jspecify.annotations.Nullable;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private GameType gameType = GameType.SURVIVAL;
	private int permissionLevel;
	public @Nullable AbstractContainerMenu containerMenu;
	public boolean swinging;
	protected Player(Level level) { super(level); }
	public Inventory getInventory() { return inventory; }
	public Abilities getAbilities() { return abilities; }
	public GameType gameMode() { return gameType; }
	public boolean setGameMode(GameType type) {
		gameType = type;
		type.updatePlayerAbilities(abilities);
		return true;
	}
	public boolean isCreative() { return gameType == GameType.CREATIVE; }
	@Override public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
	/** The operator level (0 to 4) the host gives this player. */
	public void setPermissionLevel(int level) { permissionLevel = level; }
	public int permissionLevel() { return permissionLevel; }
	public PermissionSet permissions() { return p -> permissionLevel >= p.level(); }
	@Override public boolean hasInfiniteMaterials() { return abilities.instabuild; }
	@Override public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
	}
	@Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
		inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
	}
	/**
	 * Fixed values here; Minecraft reads the block interaction range attribute.
	 */
	public double blockInteractionRange() { return isCreative() ? 5.0 : 4.5; }
	/**
	 * Does nothing here; Minecraft adds to the player's statistics.
	 */
	public void awardStat(Object stat) {
	}
	/**
	 * Only sets the flag here; Minecraft also starts the arm animation and tells watching clients.
	 */
	public void swing(InteractionHand hand, SwingAnimation animation, boolean fromServer) { swinging = true; }
	public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
}
