/*
 * Registers the decontamination sprayer item under the mod's id and keeps it in a static field.
 * init must run before anything reads DECONTAMINATION_SPRAYER, which stays null until then.
 */
package dev.radiation.registry;

import dev.radiation.RadiationMod;
import dev.radiation.item.DecontaminationSprayerItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** Registers what no other class registers: the decontamination sprayer. */
public final class ModRegistry {
    private ModRegistry() {}

    /**
     * Null until init has run, and assigned only there.
     */
    public static Item DECONTAMINATION_SPRAYER;

    public static void init() {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, RadiationMod.id("decontamination_sprayer"));
        // The sprayer starts with an empty tank.
        DECONTAMINATION_SPRAYER = Registry.register(BuiltInRegistries.ITEM, key, new DecontaminationSprayerItem(
                new Item.Properties().setId(key).stacksTo(1).component(DecontaminationSprayerItem.WATER, 0)));
    }
}
