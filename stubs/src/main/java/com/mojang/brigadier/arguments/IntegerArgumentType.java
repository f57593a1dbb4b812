// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.*;

public class IntegerArgumentType {
    public static ArgumentType<Integer> integer() { return StringReader::readInt; }
}
