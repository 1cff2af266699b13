package dev.radiation.thirst;

import dev.radiation.food.FoodContamination;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A bottle of water whose name reflects its contamination: "Dirty Water" when the stack carries
 * rads ({@link FoodContamination}), otherwise "Water" or "Purified Water".
 */
public class BottledWaterItem extends Item {

    /**
     * Picks the clean name only. Any contamination overrides it.
     */
    private final boolean purified;

    public BottledWaterItem(final Item.Properties properties, final boolean purified) {
        super(properties);
        this.purified = purified;
    }

    @Override
    public Component getName(final ItemStack stack) {
        // Contamination is checked first, so a purified bottle that carries rads still reads as
        // dirty.
        if (FoodContamination.of(stack) > 0F) {
            return Component.translatable("item.radiation.dirty_water");
        }
        return Component.translatable(this.purified ? "item.radiation.purified_water" : "item.radiation.water");
    }
}
