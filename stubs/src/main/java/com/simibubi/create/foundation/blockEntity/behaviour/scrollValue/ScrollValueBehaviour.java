// Stand-in for Create's ScrollValueBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

public class ScrollValueBehaviour {
    private int min, max;
    private int value;

    public ScrollValueBehaviour(int min, int max, int value) { this.min = min; this.max = max; setValue(value); }

    public int getValue() { return value; }
    public void setValue(int value) { this.value = Math.max(min, Math.min(max, value)); }
}
