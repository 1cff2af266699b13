// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
	/** The value as a plain Java value (a number, string or boolean). */
	Object encode(A value);
	A decode(Object plain);
	/**
	 * A wrong kind throws ClassCastException; DataFixerUpper's codecs return an error DataResult
	 * instead.
	 */
	Codec<Integer> INT = of(v -> v, p -> ((Number) p).intValue());
	Codec<Float> FLOAT = of(v -> v, p -> ((Number) p).floatValue());
	Codec<String> STRING = of(v -> v, p -> (String) p);
	Codec<Boolean> BOOL = of(v -> v, p -> (Boolean) p);
	static <A> Codec<A> of(Function<A, Object> encode, Function<Object, A> decode) {
		return new Codec<>() {
			@Override public Object encode(A value) { return encode.apply(value); }
			@Override public A decode(Object plain) { return decode.apply(plain); }
		};
	}
	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of(s -> encode(from.apply(s)), p -> to.apply(decode(p)));
	}
}
