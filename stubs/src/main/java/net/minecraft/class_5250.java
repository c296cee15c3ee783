// Stand-in for Minecraft's MutableText (class_5250): a literal or a translation key with arguments, and
// its formattings. A translation's string comes from the language files (class_2477), else its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    public final List<class_124> formattings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        formattings.add(formatting);
        return this;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        String pattern = class_2477.method_10517().method_4679(key);
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            plain[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        try {
            return String.format(pattern, plain);
        } catch (IllegalFormatException ignored) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
