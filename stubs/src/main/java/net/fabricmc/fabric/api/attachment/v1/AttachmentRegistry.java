// Stand-in for Fabric API.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
	private AttachmentRegistry() {}
	public static <A> Builder<A> builder() { return new Builder<>(); }
	public static final class Builder<A> {
		private Codec<A> codec;
		private Supplier<A> initializer;
		private StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
		private AttachmentSyncPredicate syncPredicate;
		private boolean copyOnDeath;
		public Builder<A> persistent(Codec<A> codec) {
			this.codec = codec;
			return this;
		}
		public Builder<A> initializer(Supplier<A> initializer) {
			this.initializer = initializer;
			return this;
		}
		public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
			this.syncCodec = codec;
			this.syncPredicate = predicate;
			return this;
		}
		public Builder<A> copyOnDeath() {
			copyOnDeath = true;
			return this;
		}
		/**
		 * Only wraps the settings in a new type and records nothing under the id, unlike Fabric
		 * API, which registers the built type.
		 */
		public AttachmentType<A> buildAndRegister(Identifier id) {
			return new AttachmentType<>(id, codec, initializer, syncCodec, syncPredicate, copyOnDeath);
		}
	}
}
