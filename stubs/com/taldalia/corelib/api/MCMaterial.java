// Stand-in for corelib's block materials.
package com.taldalia.corelib.api;

public enum MCMaterial {
    UNKNOWN
}
