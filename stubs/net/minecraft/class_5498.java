// Stand-in for Minecraft's Perspective (intermediary class_5498): plain working replacement, not the real game.
package net.minecraft;

public enum class_5498 {
    FIRST_PERSON(true),
    /**
     * Lacks the game's THIRD_PERSON_FRONT.
     */
    THIRD_PERSON_BACK(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson */
    public boolean method_31034() {
        return firstPerson;
    }
}
