// Stand-in for Minecraft's armor slots, each with its name.
package net.minecraft;

public enum class_1304 {
    field_6169("head"), field_6174("chest"), field_6172("legs"), field_6166("feet");

    public final String name;

    class_1304(String name) {
        this.name = name;
    }
}
