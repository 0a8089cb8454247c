// Stand-in for Minecraft's Perspective (intermediary class_5498): plain working replacement, not the real game.
package net.minecraft;

public enum class_5498 {
    FIRST_PERSON(true),
    THIRD_PERSON_BACK(false),
    THIRD_PERSON_FRONT(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson */
    public boolean method_31034() {
        return firstPerson;
    }

    /** Plain: the next perspective in the F5 cycle. */
    public class_5498 next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
