// Stand-in for Minecraft's Options (only sensitivity).
package net.minecraft.client;

public class Options {
    private OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);

    public OptionInstance<Double> sensitivity() { return sensitivity; }
}
