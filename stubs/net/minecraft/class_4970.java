// Stand-in for Minecraft's AbstractBlock (intermediary class_4970): plain working replacement, not the real game.
package net.minecraft;

// What every block has: hardness, a collision shape (full cube or none), a replaceable flag,
// an optional fluid and a sound group.
public abstract class class_4970 {
    protected final float hardness;
    protected final boolean collidable;
    protected final boolean replaceable;
    protected final class_2498 soundGroup;

    protected class_4970(float hardness, boolean collidable, boolean replaceable, class_2498 soundGroup) {
        this.hardness = hardness;
        this.collidable = collidable;
        this.replaceable = replaceable;
        this.soundGroup = soundGroup;
    }

    // asItem
    public abstract class_1792 method_8389();

    public class_265 getCollisionShape() {
        return collidable ? class_265.fullCube() : class_265.empty();
    }

    public abstract static class class_4971 {
        protected final class_2248 owner;

        protected class_4971(class_2248 owner) {
            this.owner = owner;
        }

        // getBlock
        public class_2248 method_26204() {
            return owner;
        }

        // isOf
        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        // isIn: the block's registry id is listed in the tag
        public boolean method_26164(class_6862<class_2248> tag) {
            class_2960 id = class_7923.field_41175.getId(owner);
            return id != null && tag.contains(id);
        }

        // isAir
        public boolean method_26215() {
            // Unlike the game, cave air and void air are not air here.
            return owner == class_2246.Made.AIR;
        }

        // getHardness (-1 for unbreakable blocks)
        public float method_26214(class_1922 world, class_2338 pos) {
            return owner.hardness;
        }

        // getCollisionShape
        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return owner.getCollisionShape();
        }

        // getFluidState
        public class_3610 method_26227() {
            return owner.getFluidState();
        }

        // getSoundGroup
        public class_2498 method_26231() {
            return owner.soundGroup;
        }

        // hasBlockEntity
        public boolean method_31709() {
            // The game answers true for blocks that provide block entities.
            return false;
        }

        // isReplaceable
        public boolean method_45474() {
            return owner.replaceable;
        }
    }
}
