package dev.radiation.client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * One time on first launch: if the game is currently set to English and the system
 * language is German, switch the game language to de_de and persist it, once the
 * client has started. Runs once per game directory (marker file in config/),
 * so a later switch back to English is left alone.
 */
public final class AutoLanguage {
    private static final String GERMAN = "de_de";
    private static boolean done;

    private AutoLanguage() {}

    public static void apply() {
        // The in-memory flag stops repeat calls within one run. The marker file below covers later
        // runs.
        if (done) return;
        done = true;
        // Everything here is best-effort: a failed language switch is silently ignored.
        Path gameDir = FabricLoader.getInstance().getGameDir();
        Path marker = gameDir.resolve("config").resolve("auto-language.done");
        // An existing marker means the check already happened once, so nothing is done again.
        if (Files.exists(marker)) return;
        try {
            // The system language is taken from the JVM's default locale.
            if ("de".equalsIgnoreCase(java.util.Locale.getDefault().getLanguage())) {
                switchToGerman(gameDir);
            }
            // The marker is written even when the language was not switched, so non-German systems
            // are also checked only once.
            Files.createDirectories(marker.getParent());
            Files.writeString(marker,
                "Game language was set from the system language ("
                + java.util.Locale.getDefault()
                + ") once. Delete this file to do it again.\n",
                StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException ignored) {}
    }

    private static void switchToGerman(Path gameDir) throws IOException {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc != null && mc.options != null) {
            // Only the English default is replaced, so a player who already chose another language
            // keeps it.
            if (!"en_us".equals(mc.options.languageCode)) return;
            mc.options.languageCode = GERMAN;
            // Apply, save and reload resources once the client has fully started.
            net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents.CLIENT_STARTED.register(mc2 -> {
                mc2.getLanguageManager().setSelected(GERMAN);
                mc2.options.save();
                mc2.reloadResourcePacks();
            });
            // The options file is not edited while a live options object exists.
            return;
        }
        // Fallback without a live options object: edit the options file directly,
        // but only if it doesn't exist yet or is still on the English default,
        // so a deliberate player value is never touched.
        Path optionsFile = gameDir.resolve("options.txt");
        if (!Files.exists(optionsFile)) {
            // A new options file gets only the version and lang lines.
            Files.writeString(optionsFile,
                "version:" + net.minecraft.SharedConstants.getCurrentVersion().dataVersion().version()
                + "\nlang:" + GERMAN + "\n",
                StandardCharsets.UTF_8);
            return;
        }
        java.util.List<String> lines = new java.util.ArrayList<>(Files.readAllLines(optionsFile, StandardCharsets.UTF_8));
        boolean found = false;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("lang:")) {
                found = true;
                // Any lang line other than en_us aborts the whole edit and leaves the file
                // unchanged.
                if (!lines.get(i).equals("lang:en_us")) return;
                lines.set(i, "lang:" + GERMAN);
            }
        }
        // Files without a lang line get one appended.
        if (!found) lines.add("lang:" + GERMAN);
        Files.write(optionsFile, lines, StandardCharsets.UTF_8);
    }
}
