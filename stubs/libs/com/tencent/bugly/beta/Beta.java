// Stand-in for Bugly's Beta upgrade checks: no upgrade service is reachable here, so a check never finds a newer version.
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
