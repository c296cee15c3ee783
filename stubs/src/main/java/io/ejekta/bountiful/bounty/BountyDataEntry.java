// Stand-in for Bountiful's BountyDataEntry: one objective or reward of a bounty, naming its content and amount.
package io.ejekta.bountiful.bounty;

public class BountyDataEntry {
    private final String content;
    private final int amount;

    public BountyDataEntry(String content, int amount) {
        this.content = content;
        this.amount = amount;
    }

    /** For an item entry, the item id, e.g. "minecraft:emerald". */
    public String getContent() {
        return content;
    }

    public int getAmount() {
        return amount;
    }
}
