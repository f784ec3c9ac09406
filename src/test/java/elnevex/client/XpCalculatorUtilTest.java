/*
 * Checks the repair report that XpCalculatorUtil.calculateAll builds from the current player, set
 * up through Main's command strings: which stacks and items count, how bottles are split over
 * armor, and that a piece stays reported after its slot empties.
 */
package elnevex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class XpCalculatorUtilTest {
    static final class_310 CLIENT = class_310.method_1551();

    // The slot cache is static, so each test starts from an empty cache and a new player.
    static void newPlayer() throws Exception {
        // slotCache is private, so it is reached by reflection; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field cache = XpCalculatorUtil.class.getDeclaredField("slotCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        CLIENT.field_1724 = new class_1657();
    }

    @BeforeEach
    void setUp() throws Exception {
        newPlayer();
    }

    /**
     * Commands add to the existing player, so a second call builds on the first; the later give of
     * 64 leaves 67 bottles.
     */
    static XpCalculatorUtil.FullRepairReport report(String... commands) {
        for (String command : commands) {
            Main.command(command);
        }
        return XpCalculatorUtil.calculateAll(CLIENT.field_1724);
    }

    @Test
    void countsBottlesOverStacksAndOnlyDamagedMendingItems() {
        XpCalculatorUtil.FullRepairReport report = report("give experience_bottle 20", "give stone 64",
            "give experience_bottle 5", "equip head diamond_helmet 100 363 minecraft:unbreaking",
            "equip chest diamond_chestplate 0 528 minecraft:mending",
            "equip mainhand diamond_pickaxe 30 1561 minecraft:mending", "equip offhand shield 15 336 minecraft:mending");
        assertEquals(25, report.availableBottles());
        // The helmet lacks mending and the chestplate is undamaged, so neither is reported.
        assertNull(report.helmet());
        assertNull(report.chestplate());
        assertEquals(new XpCalculatorUtil.RepairStats(0, 0, 0), report.cumulativeArmor());
        // Both hands sum to 45 durability: 23 XP and 4 bottles, each rounded up.
        assertEquals(new XpCalculatorUtil.RepairStats(45, 23, 4), report.heldItem());
    }

    @Test
    void sharesBottlesToTheLowestPieceUntilEveryPieceIsFull() {
        XpCalculatorUtil.FullRepairReport report = report("give experience_bottle 3",
            "equip head diamond_helmet 263 363 minecraft:mending", "equip feet diamond_boots 129 429 minecraft:mending");
        // With 3 bottles, all go to the helmet, which has 100 durability left against the boots'
        // 300; 132 XP is 263 halved and rounded up.
        assertEquals(3, report.helmet().estimatedBottles());
        assertEquals(132, report.helmet().xpNeeded());
        assertEquals(0, report.boots().estimatedBottles());
        assertEquals(new XpCalculatorUtil.RepairStats(392, 196, 28), report.cumulativeArmor());

        report = report("give experience_bottle 64");
        // 67 bottles cover both needs, 19 and 10, so each piece gets its full amount.
        assertEquals(19, report.helmet().estimatedBottles());
        assertEquals(10, report.boots().estimatedBottles());
    }

    @Test
    void keepsReportingAPieceThatLeftItsSlot() {
        report("equip head diamond_helmet 263 363 minecraft:mending");
        // The static cache keeps the helmet after its slot is cleared, so its damage is still
        // reported.
        assertEquals(263, report("clear head").helmet().missingDurability());
    }
}
