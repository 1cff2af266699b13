/*
 * Checks that once config/auto-language.done exists, AutoLanguage.apply leaves options.txt
 * unchanged even on a German default locale, so the switch is made on the first start only.
 */
package dev.radiation.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoLanguageMarkerTest {
    @Test
    void laterStartsChangeNothing(@TempDir Path dir) throws Exception {
        Locale.setDefault(Locale.GERMANY);
        FabricLoader.getInstance().configure(dir, Set.of());
        // An empty marker file is enough, because its presence alone makes apply skip the rewrite.
        Files.createDirectories(dir.resolve("config")).resolve("auto-language.done").toFile().createNewFile();
        Path options = Files.writeString(dir.resolve("options.txt"), "lang:en_us\n");
        AutoLanguage.apply();
        assertEquals("lang:en_us\n", Files.readString(options));
    }
}
