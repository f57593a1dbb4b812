// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.*;

public class FloatArgumentType {
    public static ArgumentType<Float> floatArg(float min, float max) {
        return reader -> {
            int start = reader.getCursor();
            var value = reader.readFloat();
            // Brigadier reports too small and too large separately.
            if (value >= min && value <= max) return value;
            throw new CommandSyntaxException(() -> "Float must be between " + min + " and " + max, reader.getString(), start);
        };
    }
}
