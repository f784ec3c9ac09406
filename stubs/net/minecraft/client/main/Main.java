// Stand-in for the game: opens the window, loads the mod as the Fabric loader does, then ticks, draws and reads commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final class_9779 TICK_COUNTER = new class_9779();
    private static final Queue<String> COMMANDS = new ConcurrentLinkedQueue<>();
    private static boolean running = true;

    public static void main(String[] args) throws Exception {
        long window = openWindow();
        loadMods();
        CLIENT.field_1724 = new class_1657();
        Thread input = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(COMMANDS::add));
        input.setDaemon(true);
        input.start();
        List<String> printed = List.of();
        long nextTick = System.nanoTime();
        while (running && !GLFW.glfwWindowShouldClose(window)) {
            GLFW.glfwPollEvents();
            for (String line = COMMANDS.poll(); line != null; line = COMMANDS.poll()) {
                command(line);
            }
            if (System.nanoTime() >= nextTick) {
                tick();
                nextTick += 50_000_000L;
            }
            double[] mouseX = new double[1];
            double[] mouseY = new double[1];
            GLFW.glfwGetCursorPos(window, mouseX, mouseY);
            // Passes raw cursor pixels; Minecraft scales them by the GUI scale before handing them
            // to a screen.
            List<String> lines = frame((int) mouseX[0], (int) mouseY[0]);
            if (!lines.equals(printed)) {
                System.out.println("---- frame");
                lines.forEach(System.out::println);
                printed = lines;
            }
            Thread.sleep(10);
        }
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }

    public static long openWindow() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start; is DISPLAY set?");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        long window = GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0);
        GLFW.glfwSetKeyCallback(window, (handle, key, scancode, action, mods) -> {
            if (action == GLFW.GLFW_PRESS) {
                key(key);
            }
        });
        CLIENT.window = new class_1041(window);
        return window;
    }

    public static void loadMods() throws Exception {
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Class<?> type = Class.forName(entrypoint.getAsString());
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    public static void key(int key) {
        class_304.press(key);
        // Escape closes any open screen without asking method_25421 or the screen's own key
        // handler, unlike Minecraft, where the screen handles the key and closes only if
        // method_25421 allows.
        if (key == GLFW.GLFW_KEY_ESCAPE && CLIENT.field_1755 != null) {
            CLIENT.field_1755.method_25419();
        } else if (key == GLFW.GLFW_KEY_F1) {
            CLIENT.field_1690.field_1842 = !CLIENT.field_1690.field_1842;
        }
    }

    public static void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(CLIENT);
        }
    }

    public static List<String> frame(int mouseX, int mouseY) {
        class_332 context = new class_332();
        if (CLIENT.field_1724 != null) {
            for (HudRenderCallback listener : HudRenderCallback.EVENT.listeners) {
                listener.onHudRender(context, TICK_COUNTER);
            }
        }
        class_437 screen = CLIENT.field_1755;
        if (screen != null) {
            screen.method_25420(context, mouseX, mouseY, 0);
            screen.method_25394(context, mouseX, mouseY, 0);
        }
        return context.lines;
    }

    public static void command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "give" -> {
                    class_1799[] slots = CLIENT.field_1724.method_31548().slots;
                    slots[List.of(slots).indexOf(class_1799.EMPTY)] = new class_1799(item(words[1]), Integer.parseInt(words[2]));
                }
                case "equip" -> {
                    class_1799 stack = new class_1799(item(words[2]));
                    stack.damage = Integer.parseInt(words[3]);
                    stack.maxDamage = Integer.parseInt(words[4]);
                    for (int i = 5; i < words.length; i++) {
                        stack.enchantments.entries.add(new class_6880<>(words[i]));
                    }
                    equip(words[1], stack);
                }
                case "clear" -> equip(words[1], class_1799.EMPTY);
                case "quit" -> running = false;
                default -> throw new IllegalArgumentException(words[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot read: " + line);
        }
    }

    private static void equip(String slot, class_1799 stack) {
        if (!CLIENT.field_1724.equipment.containsKey(slot)) {
            throw new IllegalArgumentException(slot);
        }
        CLIENT.field_1724.equipment.put(slot, stack);
    }

    private static class_1792 item(String id) {
        return id.equals("experience_bottle") ? class_1802.field_8287 : new class_1792(id);
    }
}
