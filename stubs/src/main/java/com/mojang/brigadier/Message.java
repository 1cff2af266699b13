// Stand-in for Brigadier (not served by any registry here): a piece of text shown to the user.
package com.mojang.brigadier;

public interface Message {
	String getString();
}
