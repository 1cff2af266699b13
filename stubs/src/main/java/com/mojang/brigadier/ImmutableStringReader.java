// Stand-in for Brigadier.
package com.mojang.brigadier;

public interface ImmutableStringReader {
	String getString();
	int getCursor();
	boolean canRead(int length);
	boolean canRead();
	char peek();
	String getRemaining();
}
