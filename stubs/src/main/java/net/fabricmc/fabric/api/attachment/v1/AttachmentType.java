// Stand-in for Fabric API.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

/**
 * A record here; in Fabric API, AttachmentType is an interface.
 */
public record AttachmentType<A>(Identifier identifier, @Nullable Codec<A> persistenceCodec, @Nullable Supplier<A> initializer,
								@Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec,
								@Nullable AttachmentSyncPredicate syncPredicate, boolean copyOnDeath) {
}
