package com.fennotec.levelzplus.compat.jobs;

import java.lang.reflect.Method;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Conservative detection for crops introduced by other mods.
 *
 * Vanilla blocks are never counted. A modded block must be registered with Actually Harvest,
 * be a crop block or carry a crop tag before its age property is consulted.
 */
public final class ModdedCropRecognition
{
    /**
     * The three tags below are checked only after the Actually Harvest registry has not matched,
     * and any one of them is enough to qualify a block.
     */
    private static final class_6862<class_2248> MINECRAFT_CROPS = class_6862.method_40092(
            class_7924.field_41254, new class_2960("minecraft", "crops"));
    private static final class_6862<class_2248> COMMON_CROPS = class_6862.method_40092(
            class_7924.field_41254, new class_2960("c", "crops"));
    private static final class_6862<class_2248> EXPLICIT_CROPS = class_6862.method_40092(
            class_7924.field_41254, new class_2960("levelz_plus", "farmer_extra_crops"));

    /**
     * The getter lookup is tried at most once per run. After a failed lookup the getter stays null
     * and the registry check returns false for good.
     */
    private static volatile Method actuallyHarvestCropsGetter;
    private static volatile boolean getterAttempted;

    private ModdedCropRecognition()
    {
    }

    /**
     * Returns true for a fully grown non-vanilla crop. A block age property alone is not
     * sufficient unless the block is a crop block, Actually Harvest, an official crop tag, or the
     * LevelZ+ tag has explicitly recognised the block as a crop.
     */
    public static boolean isMatureModdedCrop(class_2680 state)
    {
        if (state == null || state.method_26215())
            return false;

        class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
        // Vanilla blocks are rejected first, so even a vanilla block that is registered with
        // Actually Harvest or tagged never counts.
        if ("minecraft".equals(blockId.method_12836()))
            return false;
        // The registry is checked before the crop and tag tests, so a registered block matches
        // even without an age property.
        if (isRegisteredMatureCrop(state))
            return true;

        boolean recognizedAsCrop = state.method_26204() instanceof class_2302
                || state.method_26164(MINECRAFT_CROPS)
                || state.method_26164(COMMON_CROPS)
                || state.method_26164(EXPLICIT_CROPS);
        if (!recognizedAsCrop)
            return false;

        // The first integer property with one of these names decides the result, and any later
        // ones are ignored. Example: values 0..7 give max 7, so only age 7 is mature. An empty
        // value set gives -1, which is never mature.
        for (class_2769<?> property : state.method_28501())
        {
            if (property instanceof class_2758 age
                    && ("age".equals(age.method_11899())
                    || "growth".equals(age.method_11899())
                    || "stage".equals(age.method_11899())
                    || "crop_age".equals(age.method_11899())))
            {
                int current = state.method_11654(age);
                int max = age.method_11898().stream().mapToInt(Integer::intValue).max().orElse(-1);
                return max >= 0 && current >= max;
            }
        }

        // With no recognised age property, only the explicit LevelZ+ tag counts. A plain crop
        // block or a block with only a common tag returns false here.
        return state.method_26164(EXPLICIT_CROPS);
    }

    /**
     * Preserves support for crops that Actually Harvest recognises without exposing an
     * ordinary age property. Reflection keeps this dependency optional.
     */
    private static boolean isRegisteredMatureCrop(class_2680 state)
    {
        if (!FabricLoader.getInstance().isModLoaded("actuallyharvest"))
            return false;

        Method getter = actuallyHarvestCropsGetter;
        // Double-checked so that only one thread performs the lookup. The getter is written before
        // the flag, so any thread that sees the flag set also sees the getter.
        if (!getterAttempted)
        {
            synchronized (ModdedCropRecognition.class)
            {
                if (!getterAttempted)
                {
                    try
                    {
                        Class<?> config = Class.forName(
                                "actuallyharvest.config.ConfigHandler$Common");
                        getter = config.getMethod("getCrops");
                        actuallyHarvestCropsGetter = getter;
                    }
                    catch (final ReflectiveOperationException error)
                    {
                        // A damaged optional dependency must not prevent Jobs Addon from
                        // operating with its standard and tag based crop detection.
                        System.err.println("[LevelZ+] [JobsAddon] Actually Harvest mature-crop "
                                + "registry unavailable: " + error.getMessage());
                    }
                    // The flag is set even on failure, so a missing class is not looked up again
                    // on every harvest.
                    getterAttempted = true;
                }
            }
        }

        getter = actuallyHarvestCropsGetter;
        if (getter == null)
            return false;

        try
        {
            Object value = getter.invoke(null);
            // The registry is matched by exact block state. Any result that is not a Map counts as
            // unregistered.
            return value instanceof Map<?, ?> crops && crops.containsKey(state);
        }
        catch (final ReflectiveOperationException error)
        {
            return false;
        }
    }

}
