/*
 * Shows a frame that previews where the XP HUD sits and lets the user drag it to a new place. Each
 * render pass reads hudX and hudY from XpCalcConfig.INSTANCE and sizes the frame from the same
 * line conditions the HUD renderer uses. The dragging flag and offsets carry a drag across frames,
 * and the new position is written straight into the config while dragging. The config is saved on
 * release and again in method_25419, which then passes the parent screen to method_1507.
 */
package elnevex.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class XpCalcEditorScreen extends class_437 {
    private final class_437 parent;
    /**
     * Drag state kept between render calls; the offsets are the cursor minus the HUD anchor at the
     * moment the drag began, so the box keeps its grip point instead of jumping to the cursor.
     */
    private boolean dragging = false;
    private double dragOffsetX = 0;
    private double dragOffsetY = 0;

    public XpCalcEditorScreen(class_437 parent) {
        super(class_2561.method_43470("XP Calculator HUD Editor"));
        this.parent = parent;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25300(this.field_22793, "Press U or ESC to exit & save. Drag to reposition.", this.field_22789 / 2, 20, 0xFFFFFF);
        
        int x = XpCalcConfig.INSTANCE.hudX;
        int y = XpCalcConfig.INSTANCE.hudY;
        
        class_310 client = class_310.method_1551();
        int totalLines = 1; // Bottles is always first
        
        if (client.field_1724 != null) {
            XpCalculatorUtil.FullRepairReport report = XpCalculatorUtil.calculateAll(client.field_1724);
            // These checks mirror the ones XpCalcHudRenderer uses to add a line, so the frame
            // height follows the HUD; e.g. bottles plus two armor pieces gives 3 lines and a
            // boxHeight of 3*15+4 = 49.
            if (report.heldItem().missingDurability() > 0) totalLines++;
            if (report.boots() != null) totalLines++;
            if (report.leggings() != null) totalLines++;
            if (report.chestplate() != null) totalLines++;
            if (report.helmet() != null) totalLines++;
            if (report.cumulativeArmor().missingDurability() > 0) totalLines++;
        } else {
            totalLines = 4; // dummy placeholder lines
        }
        
        int boxWidth = 90;
        int boxHeight = (totalLines * 15) + 4;
        
        // The HUD grows upward from y, so the frame extends above the anchor: with 3 lines boxTop
        // is y-49+8 = y-41, while boxBottom stays at y+18.
        int boxTop = y - boxHeight + 8;
        int boxBottom = y + 18;
        int boxLeft = x - 4;
        int boxRight = x + boxWidth;
        
        // The left button is polled straight through GLFW on each render, so dragging is driven
        // entirely by render calls and not by click handlers.
        boolean leftMouseDown = false;
        if (client.method_22683() != null) {
            leftMouseDown = GLFW.glfwGetMouseButton(client.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        }
        
        boolean hovering = mouseX >= boxLeft && mouseX <= boxRight && mouseY >= boxTop && mouseY <= boxBottom;
        
        if (leftMouseDown) {
            // A drag starts whenever the button is down, no drag is active and the cursor is
            // inside the inclusive frame edges; after that the box follows the cursor even when it
            // leaves the frame.
            if (!dragging && hovering) {
                dragging = true;
                dragOffsetX = mouseX - x;
                dragOffsetY = mouseY - y;
            }
            if (dragging) {
                XpCalcConfig.INSTANCE.hudX = (int)(mouseX - dragOffsetX);
                XpCalcConfig.INSTANCE.hudY = (int)(mouseY - dragOffsetY);
            }
        } else {
            // Saving happens once on release, not on each frame the box moves.
            if (dragging) {
                dragging = false;
                XpCalcConfig.save();
            }
        }
        
        context.method_25294(boxLeft, boxTop, boxRight, boxBottom, 0xCC111111);
        // Red border while dragging, yellow otherwise, drawn as four 1-pixel strips just inside
        // the box edges.
        int borderColor = dragging ? 0xFFFF5555 : 0xFFFFFF55;
        context.method_25294(boxLeft, boxTop, boxRight, boxTop + 1, borderColor);
        context.method_25294(boxLeft, boxBottom - 1, boxRight, boxBottom, borderColor);
        context.method_25294(boxLeft, boxTop, boxLeft + 1, boxBottom, borderColor);
        context.method_25294(boxRight - 1, boxTop, boxRight, boxBottom, borderColor);
        
        // The label sits on the top line of the stack: y - totalLines*15 + 12, e.g. y-33 for 3
        // lines.
        context.method_51433(this.field_22793, "XP HUD Preview", x, y - (totalLines * 15) + 12, 0x55FF55, true);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Saving here also writes a position changed by a drag that had not been released when the
        // screen closed.
        XpCalcConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
