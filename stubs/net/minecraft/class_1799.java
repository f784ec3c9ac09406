// Stand-in for Minecraft's item stack: item, count, damage, max damage and enchantments.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(new class_1792("air"), 0);

    public final class_1792 item;
    public final int count;
    public int damage;
    public int maxDamage;
    public final class_9304 enchantments = new class_9304();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public int method_7947() {
        return count;
    }

    /**
     * Checks only max damage; Minecraft also returns false for a stack with the unbreakable
     * component.
     */
    public boolean method_7963() {
        return maxDamage > 0;
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.maxDamage = maxDamage;
        copy.enchantments.entries.addAll(enchantments.entries);
        return copy;
    }

    public int method_7919() {
        return damage;
    }

    public int method_7936() {
        return maxDamage;
    }
}
