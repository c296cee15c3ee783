/*
 * Rewrites two kinds of item tooltip lines on the client, "Craftable: <Skill> <level>" and "Sheep
 * Use: <Skill> <level>", into translated text with a localized skill name. The text is styled with
 * a formatting constant. The tooltip callback strips § formatting codes from each mutable line and
 * matches the plain text against a fixed list of English skill names. When the level number
 * parses, the line is replaced in place.
 */
package com.fennotec.levelzplus;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class LevelZPlusClient implements ClientModInitializer {
    /**
     * Each pair holds the English skill name expected in tooltip text and the lowercase key used
     * to build that skill's translation key.
     */
    private static final String[][] SKILL_KEYS = new String[][]{
            {"Health", "health"},
            {"Strength", "strength"},
            {"Agility", "agility"},
            {"Defense", "defense"},
            {"Stamina", "stamina"},
            {"Luck", "luck"},
            {"Archery", "archery"},
            {"Trade", "trade"},
            {"Farming", "farming"},
            {"Alchemy", "alchemy"}
    };

    @Override
    public void onInitializeClient() {
        ItemTooltipCallback.EVENT.register(LevelZPlusClient::fixLevelZDynamicSkillNames);
    }

    private static void fixLevelZDynamicSkillNames(class_1799 stack, class_1836 context, List<class_2561> lines) {
        if (lines == null || lines.isEmpty()) {
            return;
        }

        for (int i = 0; i < lines.size(); i++) {
            class_2561 line = lines.get(i);
            // Only class_5250 lines are examined; lines of other types are left as they are.
            if (!(line instanceof class_5250 mutable)) {
                continue;
            }

            String plain;
            try {
                plain = stripLegacyFormatting(mutable.getString());
            } catch (Throwable ignored) {
                // A line whose text cannot be read is skipped instead of stopping the rest of the
                // tooltip.
                continue;
            }

            class_5250 replacement = replacementFor(plain);
            if (replacement != null) {
                // Replacing by index keeps the line in the same position within the tooltip.
                lines.set(i, replacement);
            }
        }
    }

    private static String stripLegacyFormatting(String text) {
        if (text == null || text.indexOf('\u00A7') < 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char current = text.charAt(i);
            // A § and the character after it are both dropped, while a trailing § with nothing
            // after it is kept; for example, "§cCraftable" becomes "Craftable".
            if (current == '\u00A7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            builder.append(current);
        }
        return builder.toString();
    }

    /**
     * Tries the crafting prefix first, then the sheep prefix; null means the line stays unchanged.
     */
    private static class_5250 replacementFor(String plain) {
        if (plain == null || plain.isEmpty()) {
            return null;
        }
        class_5250 craftable = replaceDynamicSkillLine(plain, "Craftable: ", "item.levelz.crafting_restriction.tooltip");
        if (craftable != null) {
            return craftable;
        }
        return replaceDynamicSkillLine(plain, "Sheep Use: ", "item.levelz.sheep_restriction.tooltip");
    }

    private static class_5250 replaceDynamicSkillLine(String plain, String prefix, String translationKey) {
        if (!plain.startsWith(prefix)) {
            return null;
        }
        for (String[] pair : SKILL_KEYS) {
            String skillName = pair[0];
            // The trailing space makes the needle match the whole skill name up to the level, e.g.
            // "Craftable: Luck " within "Craftable: Luck 5".
            String needle = prefix + skillName + " ";
            if (!plain.startsWith(needle)) {
                continue;
            }
            String levelText = plain.substring(needle.length()).trim();
            int level;
            try {
                // A non-numeric level ends the search and leaves the line as it was.
                level = Integer.parseInt(levelText);
            } catch (NumberFormatException ignored) {
                return null;
            }
            String localizedSkillName = localizedSkillName(pair[1], skillName);
            // The localized skill name and the parsed level become the two arguments of the
            // translation key.
            return class_2561.method_43469(translationKey, localizedSkillName, level)
                    .method_27692(class_124.field_1061);
        }
        return null;
    }

    private static String localizedSkillName(String key, String fallback) {
        // For the key "luck" this builds "spritetip.levelz.luck_skill".
        String translationKey = "spritetip.levelz." + key + "_skill";
        try {
            class_5250 translated = class_2561.method_43469(translationKey);
            String value = translated.getString();
            // A result equal to the key itself means no translation exists, so the English name is
            // used instead.
            if (value == null || value.isEmpty() || value.equals(translationKey)) {
                return fallback;
            }
            return stripLegacyFormatting(value).trim();
        } catch (Throwable ignored) {
            return fallback;
        }
    }
}
