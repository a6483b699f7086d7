/* Stand-in for androidx.multidex (an AAR only), written for this project. install is a no-op: the
 * project calls it only below API 21 (minSdkVersion is 21), and this build has no second dex file. */
package androidx.multidex;

import android.content.Context;

/**
 * Loads secondary dex files on runtimes that do not do it themselves.
 */
public class MultiDex {

    private MultiDex() {
    }

    /**
     * Does nothing: there is no secondary dex to install.
     */
    public static void install(Context context) {
    }
}
