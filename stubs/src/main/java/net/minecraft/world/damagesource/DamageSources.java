// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceKey;

public class DamageSources {
	public DamageSource source(ResourceKey<DamageType> key) {
		// Read from classpath JSON here; the game looks types up in registries.
		String file = "/data/" + key.identifier().getNamespace() + "/damage_type/" + key.identifier().getPath() + ".json";
		try (InputStream in = DamageSources.class.getResourceAsStream(file)) {
			if (in == null) throw new IllegalStateException("Missing damage type " + key.identifier());
			JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			return new DamageSource(key, new DamageType(json.get("message_id").getAsString()));
		} catch (java.io.IOException e) { throw new IllegalStateException(e); }
	}
}
