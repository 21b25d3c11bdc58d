package com.fenteno.base;

/**
 * Permission name constants kept as strings.
 */
public final class Manifest {
    public static final class permission {
        /**
         * permission for cloud to device messaging.
         */
        public static final String C2D_MESSAGE = "com.digitalhud.speedometerpro.permission.C2D_MESSAGE";
    }
}
