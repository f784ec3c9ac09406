/*
 * Works out how much XP and how many experience bottles a player's mending gear needs, and how the
 * bottles already carried would be shared among the armor. calculateAll counts bottles in the
 * inventory and takes each armor slot's stack either from the player or from a per-slot cache. It
 * sums the missing durability of the armor and of both hands into RepairStats, then hands out the
 * carried bottles one at a time to the piece with the lowest projected durability. The static
 * slotCache persists between calls and keeps a stack for each slot for up to 30 seconds after the
 * slot last passed the mending checks.
 */
package elnevex.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_6880;
import net.minecraft.class_9304;

@Environment(EnvType.CLIENT)
public class XpCalculatorUtil {

    /**
     * Durability one bottle is assumed to restore during distribution; createStats reaches the
     * same rate separately, as 2 durability per XP and 7 XP per bottle.
     */
    private static final int DURABILITY_PER_BOTTLE = 14;
    /**
     * A cached slot entry younger than this still counts as worn, so a piece taken off keeps its
     * HUD line for up to 30 seconds.
     */
    private static final long CACHE_DURATION_MS = 30000;

    @Environment(EnvType.CLIENT)
    private static class CachedPiece {
        class_1799 stack;
        long timestamp;
        CachedPiece(class_1799 stack, long timestamp) {
            this.stack = stack;
            this.timestamp = timestamp;
        }
    }

    /**
     * Static and cleared only per slot on expiry, so entries persist across calls and are not tied
     * to one player; a slot's entry is replaced on every call where that slot qualifies.
     */
    private static final Map<class_1304, CachedPiece> slotCache = new HashMap<>();

    @Environment(EnvType.CLIENT)
    public record RepairStats(int missingDurability, int xpNeeded, int estimatedBottles) {}
    @Environment(EnvType.CLIENT)
    public record PieceRepairStats(int missingDurability, int xpNeeded, int estimatedBottles, class_1799 iconStack) {}
    @Environment(EnvType.CLIENT)
    public record FullRepairReport(
        RepairStats cumulativeArmor,
        PieceRepairStats helmet,
        PieceRepairStats chestplate,
        PieceRepairStats leggings,
        PieceRepairStats boots,
        RepairStats heldItem,
        int availableBottles
    ) {}

    @Environment(EnvType.CLIENT)
    private static class PieceData {
        class_1304 slot;
        class_1799 stack;
        int maxDur;
        int currentDur;
        int allocatedBottles;
    }

    public static FullRepairReport calculateAll(class_1657 player) {
        class_1304[] slots = {
            class_1304.field_6169,
            class_1304.field_6174,
            class_1304.field_6172,
            class_1304.field_6166
        };

        long now = System.currentTimeMillis();
        
        // 1. Calculate total available XP bottles in the inventory
        int availableBottles = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 invStack = player.method_31548().method_5438(i);
            if (!invStack.method_7960() && invStack.method_31574(class_1802.field_8287)) {
                availableBottles += invStack.method_7947();
            }
        }

        // 2. Resolve valid mending armor items (cached or current)
        Map<class_1304, class_1799> activeStacks = new HashMap<>();
        for (class_1304 slot : slots) {
            class_1799 currentStack = player.method_6118(slot);
            // A stack counts as live only if it is non-empty, has mending and passes method_7963;
            // otherwise the slot uses a cache entry younger than CACHE_DURATION_MS, and an older
            // or absent entry is removed.
            if (!currentStack.method_7960() && hasMending(currentStack) && currentStack.method_7963()) {
                // Update cache
                slotCache.put(slot, new CachedPiece(currentStack.method_7972(), now));
                activeStacks.put(slot, currentStack);
            } else {
                // Look in the cache
                CachedPiece cached = slotCache.get(slot);
                if (cached != null && (now - cached.timestamp) < CACHE_DURATION_MS) {
                    activeStacks.put(slot, cached.stack);
                } else {
                    slotCache.remove(slot);
                }
            }
        }

        // 3. Calculate total durability across all valid armor mending items
        int totalArmorDurability = 0;
        for (class_1304 slot : slots) {
            class_1799 stack = activeStacks.get(slot);
            // Cached stacks are summed too, so the total can include a piece no longer worn; e.g.
            // a helmet missing 30 and boots missing 12 give 42, which createStats turns into 21 XP
            // and 3 bottles.
            if (stack != null && stack.method_7919() > 0) {
                totalArmorDurability += stack.method_7919();
            }
        }

        RepairStats cumulativeArmor = createStats(totalArmorDurability);

        // 4. Create item repair trackers
        List<PieceData> pieces = new ArrayList<>();
        for (class_1304 slot : slots) {
            class_1799 stack = activeStacks.get(slot);
            // Only pieces with some missing durability take part in the distribution and get a
            // PieceData.
            if (stack != null && stack.method_7963() && stack.method_7919() > 0) {
                PieceData pd = new PieceData();
                pd.slot = slot;
                pd.stack = stack;
                pd.maxDur = stack.method_7936();
                pd.currentDur = pd.maxDur - stack.method_7919();
                pd.allocatedBottles = 0;
                pieces.add(pd);
            }
        }

        // 5. Distribute available bottles one by one to the item with the lowest current durability
        int remainingBottles = availableBottles;
        // Each step gives one bottle to the piece whose projection, current durability plus 14 per
        // allotted bottle, is lowest among those still below max. Example: helmet at 100 and boots
        // at 150 with 5 bottles: the helmet rises to 114, 128, 142 and 156, then at 156 it is
        // above 150, so the fifth bottle goes to the boots.
        while (remainingBottles > 0) {
            List<PieceData> repairable = new ArrayList<>();
            for (PieceData p : pieces) {
                // A piece stays eligible while its projection is strictly below max, so its last
                // bottle can overshoot max by up to 13 durability.
                if (p.currentDur + (p.allocatedBottles * DURABILITY_PER_BOTTLE) < p.maxDur) {
                    repairable.add(p);
                }
            }

            if (repairable.isEmpty()) {
                break; // All items crossed to 100% capacity
            }

            // Find the repairable item with the minimum durability.
            // On a tie the earlier slot wins (Helmet < Chest < Leggings < Boots).
            PieceData lowest = repairable.get(0);
            int lowestDur = lowest.currentDur + (lowest.allocatedBottles * DURABILITY_PER_BOTTLE);

            for (int i = 1; i < repairable.size(); i++) {
                PieceData p = repairable.get(i);
                int pDur = p.currentDur + (p.allocatedBottles * DURABILITY_PER_BOTTLE);
                if (pDur < lowestDur) {
                    lowest = p;
                    lowestDur = pDur;
                }
            }

            // Repairing the tie-broken lowest item with 1 XP bottle
            lowest.allocatedBottles++;
            remainingBottles--;
        }

        // 6. Build individual stats records for rendering
        PieceRepairStats helmet = findPieceStats(pieces, activeStacks, class_1304.field_6169);
        PieceRepairStats chestplate = findPieceStats(pieces, activeStacks, class_1304.field_6174);
        PieceRepairStats leggings = findPieceStats(pieces, activeStacks, class_1304.field_6172);
        PieceRepairStats boots = findPieceStats(pieces, activeStacks, class_1304.field_6166);

        // Held mending items
        int heldDurability = 0;
        class_1799 mainHand = player.method_6047();
        // Both hands are summed into one figure from the live stacks only, with no cache;
        // hasMending rejects empty stacks before the durability check.
        if (hasMending(mainHand) && mainHand.method_7919() > 0) {
            heldDurability += mainHand.method_7919();
        }
        class_1799 offHand = player.method_6079();
        if (hasMending(offHand) && offHand.method_7919() > 0) {
            heldDurability += offHand.method_7919();
        }
        RepairStats heldItem = createStats(heldDurability);

        return new FullRepairReport(
            cumulativeArmor,
            helmet,
            chestplate,
            leggings,
            boots,
            heldItem,
            availableBottles
        );
    }

    /**
     * Returns the distribution result for a slot: its missing durability, XP at one per 2
     * durability rounded up (e.g. 25 missing gives 13), and the allotted bottles rather than the
     * full need. Returns null when the slot has no qualifying stack.
     */
    private static PieceRepairStats findPieceStats(List<PieceData> pieces, Map<class_1304, class_1799> activeStacks, class_1304 slot) {
        class_1799 fallbackStack = activeStacks.get(slot);
        for (PieceData p : pieces) {
            if (p.slot == slot) {
                int neededDurability = p.maxDur - p.currentDur;
                int exactXp = (int) Math.ceil(neededDurability / 2.0);
                return new PieceRepairStats(neededDurability, exactXp, p.allocatedBottles, p.stack);
            }
        }
        // Damaged item without repair data: show it with empty stats
        if (fallbackStack != null && fallbackStack.method_7963() && fallbackStack.method_7919() > 0) {
            return new PieceRepairStats(0, 0, 0, fallbackStack);
        }
        return null;
    }

    private static RepairStats createStats(int durability) {
        // Zero or negative input yields all zeros, which lets callers skip a line by testing
        // missingDurability() > 0.
        if (durability <= 0) {
            return new RepairStats(0, 0, 0);
        }
        // Rounds up twice: e.g. 15 durability gives ceil(7.5) = 8 XP, then ceil(8/7) = 2 bottles.
        int exactXp = (int) Math.ceil(durability / 2.0);
        int estimatedBottles = (int) Math.ceil(exactXp / 7.0);
        return new RepairStats(durability, exactXp, estimatedBottles);
    }

    /**
     * Package-private; XpCalcHudRenderer also calls it to choose the held-item icon. It matches
     * any enchantment whose method_55840 string contains "mending" anywhere, and returns false for
     * empty stacks and for stacks that fail method_7963.
     */
    static boolean hasMending(class_1799 stack) {
        if (stack.method_7960() || !stack.method_7963()) {
            return false;
        }
        class_9304 enchantments = class_1890.method_57532(stack);
        for (class_6880<class_1887> entry : enchantments.method_57534()) {
            if (entry.method_55840().contains("mending")) {
                return true;
            }
        }
        return false;
    }
}
