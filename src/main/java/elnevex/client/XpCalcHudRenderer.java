/*
 * Draws the XP bottle HUD on every HUD render from a fresh XpCalculatorUtil.calculateAll report,
 * anchored at hudX and hudY. The first line always shows the bottles in the inventory; lines for
 * held items, boots, leggings, chestplate, helmet and the armor total follow only when present,
 * each drawn above the last by lowering y. Each line uses one of two helpers: a bottle icon before
 * a count, or an item icon, a count and a trailing bottle icon.
 */
package elnevex.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.jetbrains.annotations.NotNull;

@Environment(EnvType.CLIENT)
public class XpCalcHudRenderer implements HudRenderCallback {

    /**
     * A single shared stack used only as an icon, created once instead of on each frame.
     */
    private static final class_1799 XP_BOTTLE_STACK = new class_1799(class_1802.field_8287);

    @Override
    public void onHudRender(@NotNull class_332 context, @NotNull class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // calculateAll reads field_1724, so nothing is drawn while it is null; the
        // field_1690.field_1842 flag also suppresses the whole HUD.
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        XpCalculatorUtil.FullRepairReport report = XpCalculatorUtil.calculateAll(client.field_1724);
        class_327 textRenderer = client.field_1772;
        
        int x = XpCalcConfig.INSTANCE.hudX;
        int y = XpCalcConfig.INSTANCE.hudY;
        
        // 1. Total Available Bottles
        renderCountWithIcons(context, textRenderer, x, y, report.availableBottles(), 0xFFFFFF55);
        
        // 2. Held Item
        if (report.heldItem().missingDurability() > 0) {
            // Each extra line steps up 15 pixels, the same line height XpCalcEditorScreen uses to
            // size its preview frame.
            y -= 15;
            // The icon shows the main hand stack when it is a damaged mending item, else the off
            // hand stack. The number still sums mending damage from both hands.
            class_1799 iconStack = client.field_1724.method_6047();
            if (!XpCalculatorUtil.hasMending(iconStack) || iconStack.method_7919() <= 0) {
                iconStack = client.field_1724.method_6079();
            }
            renderCustomIconLine(context, textRenderer, x, y, iconStack, report.heldItem().estimatedBottles(), 0xFF55FF55);
        }
        
        // 3. Boots -> Helmet stacking upward
        if (report.boots() != null) {
            // Armor lines show the bottles calculateAll allotted to that piece, which can be below
            // its full repair need when the inventory runs short.
            y -= 15;
            renderCustomIconLine(context, textRenderer, x, y, report.boots().iconStack(), report.boots().estimatedBottles(), 0xFFFF5555);
        }
        if (report.leggings() != null) {
            y -= 15;
            renderCustomIconLine(context, textRenderer, x, y, report.leggings().iconStack(), report.leggings().estimatedBottles(), 0xFFFF5555);
        }
        if (report.chestplate() != null) {
            y -= 15;
            renderCustomIconLine(context, textRenderer, x, y, report.chestplate().iconStack(), report.chestplate().estimatedBottles(), 0xFFFF5555);
        }
        if (report.helmet() != null) {
            y -= 15;
            renderCustomIconLine(context, textRenderer, x, y, report.helmet().iconStack(), report.helmet().estimatedBottles(), 0xFFFF5555);
        }
        
        // 4. Cumulative Armor
        if (report.cumulativeArmor().missingDurability() > 0) {
            // The total steps up 18 pixels instead of 15, leaving a wider gap above the piece
            // lines; its number is the bottles needed to repair all armor, not the allotted count.
            y -= 18;
            renderCountWithIcons(context, textRenderer, x, y, report.cumulativeArmor().estimatedBottles(), 0xFF55FF55);
        }
    }

    /**
     * Bottle icon, colon and count with no trailing icon; the icon is raised 4 pixels relative to
     * the text row, the colon sits at x+18 and the number at x+26.
     */
    private void renderCountWithIcons(class_332 context, class_327 textRenderer, int x, int y, int count, int color) {
        context.method_51427(XP_BOTTLE_STACK, x, y - 4);
        int colonX = x + 18;
        context.method_51433(textRenderer, ":", colonX, y, color, true);
        String numberStr = String.valueOf(count);
        context.method_51433(textRenderer, numberStr, colonX + 8, y, color, true);
    }

    private void renderCustomIconLine(class_332 context, class_327 textRenderer, int x, int y, class_1799 icon, int bottlesNeeded, int color) {
        context.method_51427(icon, x, y - 4);
        int colonX = x + 18;
        context.method_51433(textRenderer, ":", colonX, y, color, true);
        
        String numberStr = String.valueOf(bottlesNeeded);
        int numberX = colonX + 8;
        context.method_51433(textRenderer, numberStr, numberX, y, color, true);
        
        // The trailing bottle follows method_1727 of the number plus a 4-pixel gap, so it shifts
        // with the digit count; e.g. if "12" gives 11, the icon lands at x+26+11+4 = x+41.
        int bottleIconX = numberX + textRenderer.method_1727(numberStr) + 4;
        context.method_51427(XP_BOTTLE_STACK, bottleIconX, y - 4);
    }
}
