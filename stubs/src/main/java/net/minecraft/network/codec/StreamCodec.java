// Stand-in for Minecraft: writes a value into a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
	static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
		return new StreamCodec<>() {
			@Override public V decode(B buf) { return decoder.decode(buf); }
			@Override public void encode(B buf, V value) { encoder.encode(buf, value); }
		};
	}
	static <B, V> StreamCodec<B, V> ofMember(StreamMemberEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
		return of((buf, value) -> encoder.encode(value, buf), decoder);
	}
	static <B, V> StreamCodec<B, V> unit(V instance) {
		return of((buf, value) -> {
			if (!instance.equals(value)) throw new IllegalStateException("Can't encode " + value + ", expected " + instance);
		}, buf -> instance);
	}
	static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
													 StreamCodec<? super B, T2> c2, Function<C, T2> g2,
													 BiFunction<T1, T2, C> make) {
		return of((buf, value) -> {
			c1.encode(buf, g1.apply(value));
			c2.encode(buf, g2.apply(value));
		}, buf -> make.apply(c1.decode(buf), c2.decode(buf)));
	}
	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		return of((buf, o) -> encode(buf, from.apply(o)), buf -> to.apply(decode(buf)));
	}
}
