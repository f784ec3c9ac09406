// Stand-in for Minecraft's player: an inventory, and the stacks in the armor slots and hands by slot name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1657 {
    private final class_1661 inventory = new class_1661();
    public final Map<String, class_1799> equipment = new HashMap<>();

    public class_1657() {
        for (class_1304 slot : class_1304.values()) {
            equipment.put(slot.name, class_1799.EMPTY);
        }
        equipment.put("mainhand", class_1799.EMPTY);
        equipment.put("offhand", class_1799.EMPTY);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.get(slot.name);
    }

    public class_1799 method_6047() {
        return equipment.get("mainhand");
    }

    public class_1799 method_6079() {
        return equipment.get("offhand");
    }
}
