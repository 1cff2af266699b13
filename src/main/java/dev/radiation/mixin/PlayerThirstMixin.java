package dev.radiation.mixin;

import dev.radiation.thirst.Thirst;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Thirst hooks in the vanilla food system.
 *
 * <p>Every bit of food exhaustion a server player takes is also fed to thirst,
 * and a player who is too thirsty cannot sprint.
 */
@Mixin(Player.class)
public abstract class PlayerThirstMixin {

	/** Passes exhaustion on to thirst, unless the player is invulnerable. */
	@Inject(method = "causeFoodExhaustion", at = @At("HEAD"))
	private void radiation$thirstExhaustion(float amount, CallbackInfo ci) {
		Player self = (Player) (Object) this;
		// Only server players feed thirst. Client-side copies of a player are skipped, and so are
		// players with the invulnerable ability flag.
		if (self instanceof ServerPlayer player && !player.getAbilities().invulnerable) {
			Thirst.exhaust(player, amount);
		}
	}

	/**
	 * Parched ⇒ no sprint. Returning false from
	 * {@code hasEnoughFoodToDoExhaustiveManoeuvres} blocks sprinting.
	 */
	@Inject(method = "hasEnoughFoodToDoExhaustiveManoeuvres", at = @At("HEAD"), cancellable = true)
	private void radiation$thirstSprint(CallbackInfoReturnable<Boolean> cir) {
		// This can only force false. When the player is not too thirsty, vanilla's hunger check
		// still decides.
		if (Thirst.tooThirstyToSprint((Player) (Object) this)) {
			cir.setReturnValue(false);
		}
	}
}
