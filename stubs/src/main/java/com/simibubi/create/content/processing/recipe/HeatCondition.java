// Stand-in for Create's HeatCondition.
package com.simibubi.create.content.processing.recipe;

public enum HeatCondition {
    NONE, HEATED, SUPERHEATED;

    public String getSerializedName() { return name().toLowerCase(); }
}
