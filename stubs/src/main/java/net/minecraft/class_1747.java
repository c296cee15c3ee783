// Stand-in for Minecraft's BlockItem (class_1747): places its block's default state into an empty spot.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        this.block = block;
        block.item = this;
    }

    public class_1269 method_7712(class_1750 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_26215()) {
            return class_1269.field_5814;
        }
        // Always places the default state, unlike Minecraft, which asks the block for a placement
        // state from the context.
        class_2680 state = block.method_9564();
        world.method_8501(pos, state);
        block.method_9567(world, pos, state, context.method_8036(), context.method_8041());
        if (context.method_8036() == null || !context.method_8036().method_7337()) {
            context.method_8041().method_7934(1);
        }
        return world.method_8608() ? class_1269.field_5812 : class_1269.field_21466;
    }
}
