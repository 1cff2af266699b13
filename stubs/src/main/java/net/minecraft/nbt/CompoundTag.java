// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;
import net.minecraft.world.level.storage.*;

public class CompoundTag implements ValueInput, ValueOutput {
	private final Map<String, Object> values = new LinkedHashMap<>();
	public boolean contains(String key) { return values.containsKey(key); }
	public Object get(String key) { return values.get(key); }
	public void put(String key, Object value) { values.put(key, value); }
	@Override public void putInt(String key, int v) { values.put(key, v); }
	@Override public void putFloat(String key, float v) { values.put(key, v); }
	@Override public void putBoolean(String key, boolean v) { values.put(key, v); }
	@Override public void putString(String key, String v) { values.put(key, v); }
	@Override
	public int getIntOr(String key, int fallback) { return values.get(key) instanceof Number n ? n.intValue() : fallback; }
	@Override
	public float getFloatOr(String key, float fallback) { return values.get(key) instanceof Number n ? n.floatValue() : fallback; }
	/**
	 * Only a stored Boolean counts here, while the game keeps booleans as bytes and reads any
	 * nonzero number as true.
	 */
	@Override
	public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean b ? b : fallback; }
	@Override public String getStringOr(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }
	@SuppressWarnings("unchecked")
	public List<CompoundTag> list(String key) { return (List<CompoundTag>) values.computeIfAbsent(key, k -> new ArrayList<CompoundTag>()); }
	@Override public String toString() { return values.toString(); }
}
