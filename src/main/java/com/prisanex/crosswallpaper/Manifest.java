/*
 * Holds the custom permission name for cloud-to-device messages as a string constant.
 */
package com.prisanex.crosswallpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.prisanex.crosswallpaper.permission.C2D_MESSAGE";
    }
}
