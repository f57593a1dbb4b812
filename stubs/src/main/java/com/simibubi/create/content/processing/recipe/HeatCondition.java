// Stand-in for Create's HeatCondition: the heat a basin recipe needs, named by its lower-case serialized name.
package com.simibubi.create.content.processing.recipe;

import java.util.Locale;

public enum HeatCondition {
    NONE, HEATED, SUPERHEATED;

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
