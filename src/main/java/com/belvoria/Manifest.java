/*
 * Holds the app's custom permission name as a string constant for code that checks or declares it.
 */
package com.belvoria;

public final class Manifest {

    public static final class permission {
        public static final String belvoria = "getui.permission.GetuiService.com.belvoria";
    }

}
