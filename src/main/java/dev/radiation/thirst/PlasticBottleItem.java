/*
 * Turns an empty plastic bottle into a dirty-water bottle when the player uses it while looking at
 * a water source block. WaterSources finds the target block, the new stack is tagged through
 * FoodContamination with the dose Thirst.waterRads gives for that water, and
 * ItemUtils.createFilledResult puts it in the hand. Only the server changes the stacks; both sides
 * play the fill sound.
 */
package dev.radiation.thirst;

import dev.radiation.food.FoodContamination;
import dev.radiation.purifier.PurifierBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * An empty plastic bottle. Used on a water source it becomes a bottle of dirty water carrying that
 * water's dose; {@link BottledWaterItem} names it by that dose.
 */
public class PlasticBottleItem extends Item {

    public PlasticBottleItem(final Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
        // SOURCE_ONLY, as for glass bottles: only source blocks can be bottled.
        final BlockPos water = WaterSources.lookingAtWater(player, ClipContext.Fluid.SOURCE_ONLY);
        // PASS lets the use fall through when no source block is in sight or the player may not
        // interact at that block, so nothing is used up.
        if (water == null || !level.mayInteract(player, water)) {
            return InteractionResult.PASS;
        }
        // Only the server creates and tags the stack; the client just plays the sound and reports
        // SUCCESS.
        if (level instanceof final ServerLevel server) {
            final ItemStack filled = new ItemStack(PurifierBlocks.DIRTY_WATER);
            FoodContamination.set(filled, Thirst.waterRads(server, water));
            level.gameEvent(player, GameEvent.FLUID_PICKUP, water);
            // createFilledResult takes one empty from the held stack and returns the filled
            // bottle, putting it in the inventory when more empties remain in the hand.
            player.setItemInHand(hand, ItemUtils.createFilledResult(player.getItemInHand(hand), player, filled));
        }
        // Passing the player makes the server play the sound for everyone else while that player's
        // own client plays it locally, which is why this line runs on both sides.
        level.playSound(player, player.getX(), player.getY(), player.getZ(), SoundEvents.BOTTLE_FILL, SoundSource.NEUTRAL, 1F, 1F);
        return InteractionResult.SUCCESS;
    }
}
