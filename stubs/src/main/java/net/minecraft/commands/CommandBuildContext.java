// Stand-in for Minecraft: registry access while building commands.
package net.minecraft.commands;

public class CommandBuildContext {
}
