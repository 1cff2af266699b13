// Stand-in for Brigadier (not served by any registry here): read-only view of a string and a cursor.
package com.mojang.brigadier;

public interface ImmutableStringReader {
	String getString();
	int getCursor();
	boolean canRead(int length);
	boolean canRead();
	char peek();
	String getRemaining();
}
