// Stand-in for JobsAddon's TagInit: the block tag whose placements pay Builder XP.
package net.jobsaddon.init;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class TagInit {
    public static final class_6862<class_2248> BUILDER_PLACING_BLOCKS = class_6862.method_40092(
            class_7924.field_41254, new class_2960("jobsaddon", "builder_placing_blocks"));
}
