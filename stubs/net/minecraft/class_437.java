// Stand-in for Minecraft's screen: the fields the client hands on and the calls the game makes.
package net.minecraft;

public class class_437 {
    protected class_327 field_22793;
    public int field_22789;
    protected class_310 field_22787;

    protected class_437(class_2561 title) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
