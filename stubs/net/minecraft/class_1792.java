// Stand-in for Minecraft's item, known by its id.
package net.minecraft;

public class class_1792 {
    public final String id;

    public class_1792(String id) {
        this.id = id;
    }
}
