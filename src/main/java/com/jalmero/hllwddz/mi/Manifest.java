package com.jalmero.hllwddz.mi;

/**
 * The type Manifest.
 */
public final class Manifest {
    /**
     * The type Permission.
     */
    public static final class permission {
        /**
         * The constant INTERACT_ACROSS_USERS_FULL.
         */
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
