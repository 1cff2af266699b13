// Stand-in for Minecraft.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
	V decode(B buf);
	void encode(B buf, V value);
	interface Encoder<B, V> { void encode(B buf, V value); }
	interface Decoder<B, V> { V decode(B buf); }
	interface MemberEncoder<B, V> { void encode(V value, B buf); }
	static <B, V> StreamCodec<B, V> of(Encoder<B, V> encoder, Decoder<B, V> decoder) {
		return new StreamCodec<>() {
			@Override public V decode(B buf) { return decoder.decode(buf); }
			@Override public void encode(B buf, V value) { encoder.encode(buf, value); }
		};
	}
	static <B, V> StreamCodec<B, V> ofMember(MemberEncoder<B, V> encoder, Decoder<B, V> decoder) {
		return of((buf, value) -> encoder.encode(value, buf), decoder);
	}
	static <B, V> StreamCodec<B, V> unit(V instance) {
		return of((buf, value) -> { if (!instance.equals(value)) throw new IllegalStateException("Can't encode " + value); }, buf -> instance);
	}
	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		return of((buf, o) -> encode(buf, from.apply(o)), buf -> to.apply(decode(buf)));
	}
}
