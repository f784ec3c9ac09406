package elnevex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class GameTest {
    static final class_310 CLIENT = class_310.method_1551();
    static final Path CONFIG = Path.of("config", "elnevex.json");

    // Each test starts the game anew: no saved file, nothing registered, no screen and a new player.
    @BeforeEach
    void restart() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Listeners pile up with each loadMods call; left in place, a frame would draw the HUD
        // twice.
        HudRenderCallback.EVENT.listeners.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        // press counts on every registered binding with the code, so stale bindings would also
        // take each U press.
        class_304.REGISTERED.clear();
        CLIENT.method_1507(null);
        CLIENT.field_1690.field_1842 = false;
        XpCalculatorUtilTest.newPlayer();
    }

    /**
     * key only queues the press; the tick that follows runs the end-tick listeners, where the mod
     * takes it, so the order matters.
     */
    static void pressU() {
        Main.key(GLFW.GLFW_KEY_U);
        Main.tick();
    }

    static class_437 otherScreen() {
        return new class_437(class_2561.method_43470("Other")) {};
    }

    @Test
    void startLoadsTheSavedPositionAndRegistersHudKeyAndTick() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "{\"hudX\": 30, \"hudY\": 300}");
        Main.loadMods();
        Main.command("give experience_bottle 7");
        assertEquals(List.of("item 30 296 experience_bottle", "text 48 300 : ffffff55", "text 56 300 7 ffffff55"),
            Main.frame(0, 0));
        pressU();
        assertInstanceOf(XpCalcEditorScreen.class, CLIENT.field_1755);
    }

    @Test
    void hudStacksItsLinesAboveTheAnchorAndHidesWithTheHud() throws Exception {
        Main.loadMods();
        XpCalculatorUtilTest.report("give experience_bottle 20", "equip head diamond_helmet 263 363 minecraft:mending",
            "equip feet diamond_boots 129 429 minecraft:mending", "equip mainhand diamond_pickaxe 30 1561 minecraft:mending");
        List<String> lines = Main.frame(0, 0);
        // Rows climb 15 px from y 440: bottles, held item, boots, helmet, then the armor total 18
        // px higher.
        assertEquals(List.of("item 10 436 experience_bottle", "item 10 421 diamond_pickaxe", "item 10 406 diamond_boots",
            "item 10 391 diamond_helmet", "item 10 373 experience_bottle"),
            lines.stream().filter(line -> line.startsWith("item 10 ")).toList());
        // The numbers fit two durability per XP and seven XP per bottle, rounded up: the pickaxe's
        // 30 gives 15 XP and 3 bottles, and the armor's 263 + 129 = 392 gives 196 XP and 28.
        // Helmet and boots split the 20 bottles as 17 and 3.
        assertEquals(List.of("text 36 440 20 ffffff55", "text 36 425 3 ff55ff55", "text 36 410 3 ffff5555",
            "text 36 395 17 ffff5555", "text 36 377 28 ff55ff55"),
            lines.stream().filter(line -> line.startsWith("text 36 ")).toList());
        // A main hand without a damaged mending item leaves the held line's icon to the off hand.
        XpCalculatorUtilTest.report("equip mainhand stick 0 0", "equip offhand shield 100 336 minecraft:mending");
        // Each row draws icon, separator and count, so index 3 is the held row's icon.
        assertEquals("item 10 421 shield", Main.frame(0, 0).get(3));
        CLIENT.field_1690.field_1842 = true;
        // Main.frame calls the HUD callback even when the HUD is hidden, so the mod must check the
        // flag itself.
        assertEquals(List.of(), Main.frame(0, 0));
    }

    @Test
    void keyUOpensAndClosesTheEditorButLeavesOtherScreens() throws Exception {
        Main.loadMods();
        pressU();
        assertInstanceOf(XpCalcEditorScreen.class, CLIENT.field_1755);
        pressU();
        assertNull(CLIENT.field_1755);
        class_437 other = otherScreen();
        CLIENT.method_1507(other);
        pressU();
        assertSame(other, CLIENT.field_1755);
    }

    /**
     * Robot events reach GLFW asynchronously, so this polls every 20 ms, up to 100 times, for the
     * left button state; on timeout it just returns and the later assertions fail.
     */
    static void awaitButton(long window, int state) throws InterruptedException {
        for (int i = 0; i < 100 && GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) != state; i++) {
            Thread.sleep(20);
            GLFW.glfwPollEvents();
        }
    }

    @Test
    void editorDragMovesTheAnchorAndSavesOnReleaseAndClose() throws Exception {
        Main.loadMods();
        long window = Main.openWindow();
        try {
            class_437 parent = otherScreen();
            CLIENT.method_1507(new XpCalcEditorScreen(parent));
            Robot robot = new Robot();
            robot.mouseMove(400, 240);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            awaitButton(window, GLFW.GLFW_PRESS);
            // A press away from the preview box starts no drag; over it, the drag starts.
            Main.frame(400, 100);
            Main.frame(20, 440);
            // Dragging by (+50, -50) moves the anchor from (10, 440) to (60, 390).
            Main.frame(70, 390);
            assertEquals(60, XpCalcConfig.INSTANCE.hudX);
            assertEquals(390, XpCalcConfig.INSTANCE.hudY);
            assertFalse(Files.exists(CONFIG));

            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            awaitButton(window, GLFW.GLFW_RELEASE);
            // The first frame after release ends the drag and saves, which the load below proves.
            Main.frame(70, 390);
            XpCalcConfig.load();
            assertEquals(60, XpCalcConfig.INSTANCE.hudX);
            assertEquals(390, XpCalcConfig.INSTANCE.hudY);

            // Set only in memory, so finding 5 after the load proves that Escape saved it.
            XpCalcConfig.INSTANCE.hudX = 5;
            Main.key(GLFW.GLFW_KEY_ESCAPE);
            assertSame(parent, CLIENT.field_1755);
            XpCalcConfig.load();
            assertEquals(5, XpCalcConfig.INSTANCE.hudX);
        } finally {
            GLFW.glfwDestroyWindow(window);
            // Later tests expect no window, as loadMods alone leaves the client.
            CLIENT.window = null;
        }
    }

    @Test
    void savedPositionIsWhatTheNextLoadGivesAndNoFileGivesTheDefaults() throws Exception {
        XpCalcConfig.INSTANCE.hudX = 123;
        XpCalcConfig.INSTANCE.hudY = 45;
        XpCalcConfig.save();
        XpCalcConfig.load();
        assertEquals(123, XpCalcConfig.INSTANCE.hudX);
        assertEquals(45, XpCalcConfig.INSTANCE.hudY);
        Files.delete(CONFIG);
        XpCalcConfig.load();
        assertEquals(10, XpCalcConfig.INSTANCE.hudX);
        assertEquals(440, XpCalcConfig.INSTANCE.hudY);
    }
}
