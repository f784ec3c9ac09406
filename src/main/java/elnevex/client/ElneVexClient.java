/*
 * Sets up the client side: loads the saved HUD settings, registers XpCalcHudRenderer as a HUD
 * callback, registers a key binding with default key U under the elnevex main id, and checks that
 * binding at the end of each client tick to open or close the HUD editor.
 */
package elnevex.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ElneVexClient implements ClientModInitializer {

    private static class_304 editorKeyBinding;

    @Override
    public void onInitializeClient() {
        // Loaded first so XpCalcConfig.INSTANCE holds the saved position before the renderer or
        // the editor reads hudX and hudY.
        XpCalcConfig.load();
        
        HudRenderCallback.EVENT.register(new XpCalcHudRenderer());
        
        editorKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.elnevex.editor",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_U,
            class_304.class_11900.method_74698(class_2960.method_60655("elnevex", "main"))
        ));
        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each pass toggles the editor: an open editor is closed with method_1507(null), and a
            // new editor with no parent opens only when field_1755 is null, so any other open
            // screen is left alone.
            while (editorKeyBinding.method_1436()) {
                if (client.field_1755 instanceof XpCalcEditorScreen) {
                    client.method_1507(null);
                } else if (client.field_1755 == null) {
                    client.method_1507(new XpCalcEditorScreen(null));
                }
            }
        });
    }
}
