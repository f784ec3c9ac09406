// Stand-in for Minecraft's enchantments on a stack.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_9304 {
    public final Set<class_6880<class_1887>> entries = new LinkedHashSet<>();

    public Set<class_6880<class_1887>> method_57534() {
        return entries;
    }
}
