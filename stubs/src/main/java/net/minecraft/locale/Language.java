// Stand-in for Minecraft.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;

public final class Language {
	private static Language instance;
	private final Map<String, String> strings = new HashMap<>();
	public static Language getInstance() {
		if (instance == null) {
			instance = new Language();
			for (String mod : FabricLoader.getInstance().getModIds()) instance.load("/assets/" + mod + "/lang/en_us.json");
		}
		return instance;
	}
	private void load(String resource) {
		try (InputStream in = Language.class.getResourceAsStream(resource)) {
			if (in == null) return;
			Map<String, String> read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
					new TypeToken<Map<String, String>>() { }.getType());
			strings.putAll(read);
		} catch (Exception e) { throw new IllegalStateException("Unreadable " + resource, e); }
	}
	public boolean has(String key) { return strings.containsKey(key); }
	/** The translation with %s and %n$s filled from args; an unknown key stands for itself. */
	public String format(String key, Object[] args) {
		String pattern = strings.getOrDefault(key, key);
		StringBuilder out = new StringBuilder();
		int next = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c != '%' || i + 1 >= pattern.length()) {
				out.append(c);
				continue;
			}
			char d = pattern.charAt(++i);
			if (d == '%') {
				out.append('%');
			} else if (d == 's') {
				out.append(arg(args, next++));
			} else if (Character.isDigit(d) && pattern.startsWith("$s", i + 1)) {
				out.append(arg(args, d - '1'));
				i += 2;
			} else { out.append(c).append(d); }
		}
		return out.toString();
	}
	private static String arg(Object[] args, int i) {
		if (i >= args.length) return "";
		return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
	}
}
