// Stand-in for Fabric API's TriState: plain working replacement.
package net.fabricmc.fabric.api.util;

public enum TriState {
    FALSE,
    DEFAULT,
    TRUE;

    /** TRUE gives true; FALSE and DEFAULT give false. */
    public boolean get() {
        return this == TRUE;
    }
}
