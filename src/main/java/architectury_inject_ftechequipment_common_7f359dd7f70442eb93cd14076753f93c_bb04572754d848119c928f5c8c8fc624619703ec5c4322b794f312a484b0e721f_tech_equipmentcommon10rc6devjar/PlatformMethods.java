/*
 * Reports the platform this build targets; getCurrentTarget always returns the fixed string
 * "fabric".
 */
package architectury_inject_ftechequipment_common_7f359dd7f70442eb93cd14076753f93c_bb04572754d848119c928f5c8c8fc624619703ec5c4322b794f312a484b0e721f_tech_equipmentcommon10rc6devjar;

public final class PlatformMethods {
    /**
     * @return the current platform
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
