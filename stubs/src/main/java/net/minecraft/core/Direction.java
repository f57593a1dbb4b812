// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getStepX() { return x; }
    public int getStepZ() { return z; }
    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    public Direction getClockWise() {
        if (y != 0) throw new IllegalStateException("No clockwise turn of " + this);
        return getNearest(-z, 0, x);
    }

    /**
     * A zero vector gives DOWN here, while the game's version starts from NORTH and returns that.
     */
    public static Direction getNearest(float dx, float dy, float dz) {
        var best = DOWN;
        for (Direction d : values()) if (dx * d.x + dy * d.y + dz * d.z > dx * best.x + dy * best.y + dz * best.z) best = d;
        return best;
    }

    public enum Axis { X, Y, Z; public boolean isHorizontal() { return this != Y; } }
}
