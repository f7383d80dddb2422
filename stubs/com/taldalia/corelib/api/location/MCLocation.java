// Stand-in for corelib's location.
package com.taldalia.corelib.api.location;

public record MCLocation(String getWorldName, double getX, double getY, double getZ) {
    @Override
    public String toString() {
        return getWorldName + " " + (int) getX + " " + (int) getY + " " + (int) getZ;
    }
}
