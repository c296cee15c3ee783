/*
 * Changes Jobs Addon's JobScreen while lockAllJobs() is on. Two ModifyArg hooks replace the text
 * argument of the second and third method_51439 calls during rendering with LevelZ+ translation
 * keys, but only when customJobsScreenHeader() is also on. A TAIL hook on init sets field_22763 to
 * false on each widget in the jobButtons array. Every hook uses require = 0 and lists two method
 * names, so a missing target leaves that part of the screen as Jobs Addon draws it.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;

import java.lang.reflect.Field;

import net.minecraft.class_2561;
import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.jobsaddon.screen.JobScreen", remap = false)
public abstract class JobsAddonJobScreenMixin
{
    /**
     * Ordinals count from zero, so ordinal 1 is the second matching call; index 1 is its
     * class_2561 argument.
     */
    @ModifyArg(
            method = {"method_25394", "render"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_51439("
                            + "Lnet/minecraft/class_327;"
                            + "Lnet/minecraft/class_2561;IIIZ)I",
                    ordinal = 1),
            index = 1,
            require = 0,
            remap = false)
    private class_2561 levelzplus$replaceCooldown(class_2561 original)
    {
        // Both settings must be on; otherwise the original text is returned unchanged.
        return JobsAddonCompatConfig.lockAllJobs()
                && JobsAddonCompatConfig.customJobsScreenHeader()
                ? class_2561.method_43471(
                "text.levelz_plus.jobsaddon.active_header") : original;
    }

    @ModifyArg(
            method = {"method_25394", "render"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_51439("
                            + "Lnet/minecraft/class_327;"
                            + "Lnet/minecraft/class_2561;IIIZ)I",
                    ordinal = 2),
            index = 1,
            require = 0,
            remap = false)
    private class_2561 levelzplus$replaceEmployed(class_2561 original)
    {
        // Same condition as the second call's hook, with a different translation key for the third
        // call.
        return JobsAddonCompatConfig.lockAllJobs()
                && JobsAddonCompatConfig.customJobsScreenHeader()
                ? class_2561.method_43471(
                "text.levelz_plus.jobsaddon.hover_hint") : original;
    }

    /**
     * Disables the screen's job buttons after initialisation, reading them reflectively
     * from the "jobButtons" field.
     */
    @Inject(method = {"method_25426", "init"}, at = @At("TAIL"), require = 0,
            remap = false)
    private void levelzplus$disableJobButtons(CallbackInfo callback)
    {
        if (!JobsAddonCompatConfig.lockAllJobs())
            return;
        try
        {
            // At runtime getClass() is the screen class, and getDeclaredField searches only that
            // class's own fields, not its superclasses.
            Field field = getClass().getDeclaredField("jobButtons");
            // setAccessible is needed in case the field is private.
            field.setAccessible(true);
            Object value = field.get(this);
            // A null value or one that is not an Object array leaves the buttons alone; an array
            // of widgets also passes this check.
            if (!(value instanceof Object[] buttons))
                return;
            for (Object button : buttons)
            {
                // Entries that are not class_339 widgets are skipped.
                if (button instanceof class_339 widget)
                    widget.field_22763 = false;
            }
        }
        catch (final ReflectiveOperationException ignored)
        {
            // Without the field the buttons stay enabled; the header replacement still applies.
        }
    }
}
