// Stand-in for Spell Engine's SpellCast: the outcome of trying to start a cast.
package net.spell_engine.internals.casting;

public class SpellCast {
    public record Attempt(Result result) {
        public static Attempt none() {
            return new Attempt(Result.NONE);
        }

        public static Attempt success() {
            return new Attempt(Result.SUCCESS);
        }

        public boolean isSuccess() {
            return result == Result.SUCCESS;
        }

        public enum Result {
            NONE,
            SUCCESS
        }
    }
}
