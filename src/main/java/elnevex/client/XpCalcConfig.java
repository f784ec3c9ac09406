package elnevex.client;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The HUD anchor, kept as JSON in elnevex.json in the config folder. The HUD stacks upward from
 * the anchor, so the default sits low on the screen.
 */
@Environment(EnvType.CLIENT)
public class XpCalcConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static XpCalcConfig INSTANCE = new XpCalcConfig();

    public int hudX = 10;
    public int hudY = 440;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("elnevex.json");
    }

    public static void load() {
        // A missing file gives the defaults.
        INSTANCE = new XpCalcConfig();
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                INSTANCE = GSON.fromJson(reader, XpCalcConfig.class);
            } catch (IOException e) {
                System.err.println("elnevex: could not read " + file + ": " + e);
            }
        }
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            System.err.println("elnevex: could not save " + file + ": " + e);
        }
    }
}
