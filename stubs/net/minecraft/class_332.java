// Stand-in for Minecraft's draw context: no renderer, each call is kept as one line of text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_25300(class_327 textRenderer, String text, int x, int y, int color) {
        lines.add("centered " + x + " " + y + " " + text + " " + Integer.toHexString(color));
    }

    /**
     * The shadow flag is not recorded; Minecraft draws a shadow when it is true.
     */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        lines.add("text " + x + " " + y + " " + text + " " + Integer.toHexString(color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        lines.add("item " + x + " " + y + " " + stack.item.id);
    }
}
