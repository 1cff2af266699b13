// Stand-in for Minecraft.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
	private SoundEvents() {}
	/**
	 * Direct holders with no registry entry here; the game's are registered references.
	 */
	public static final Holder<SoundEvent> GENERIC_DRINK = Holder.direct(of("entity.generic.drink"));
	public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(of("ui.button.click"));
	public static final SoundEvent BOTTLE_FILL = of("item.bottle.fill");
	public static final SoundEvent BUCKET_FILL = of("item.bucket.fill");
	public static final SoundEvent WEATHER_RAIN = of("weather.rain");
	public static final SoundEvent STONE_BUTTON_CLICK_ON = of("block.stone_button.click_on");
	public static final SoundEvent IRON_DOOR_OPEN = of("block.iron_door.open");
	public static final SoundEvent IRON_DOOR_CLOSE = of("block.iron_door.close");
	public static final SoundEvent BEACON_AMBIENT = of("block.beacon.ambient");
	private static SoundEvent of(String path) { return new SoundEvent(Identifier.withDefaultNamespace(path)); }
}
