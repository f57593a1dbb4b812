// Stand-in for Minecraft's client Options: here only the mouse sensitivity (0.5 by default).
package net.minecraft.client;

public class Options {
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);

    public OptionInstance<Double> sensitivity() { return sensitivity; }
}
