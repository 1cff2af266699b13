// Stand-in for Minecraft: a kind of damage, defined in data/<ns>/damage_type/<name>.json.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
