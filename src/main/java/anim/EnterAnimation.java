/*
 * Builds 1000 ms slides whose distances are fractions of the view's own size: Vertical moves along
 * Y, Horizontal along X. from and to choose the endpoints, so entering runs from side(direction)
 * to 0 and leaving runs from 0 to the negated side, e.g. direction 1 enters from -1 (above) and
 * leaves to +1 (below), keeping one direction of travel.
 */
package anim;

import android.view.animation.TranslateAnimation;

/**
 * Slides a scene in (enter) from one side, or out (leave) on the opposite side, so both move the
 * same way. Direction 1 is the top, 2 the bottom, 3 the left and 4 the right.
 */
public class EnterAnimation {
    private static final int DURATION = 1000;

    /** Directions 1 and 2. */
    public static class Vertical extends TranslateAnimation {
        public Vertical(int direction, boolean enter) {
            super(RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f,
                    RELATIVE_TO_SELF, from(direction, enter), RELATIVE_TO_SELF, to(direction, enter));
            setDuration(DURATION);
        }
    }

    /** Directions 3 and 4. */
    public static class Horizontal extends TranslateAnimation {
        public Horizontal(int direction, boolean enter) {
            super(RELATIVE_TO_SELF, from(direction, enter), RELATIVE_TO_SELF, to(direction, enter),
                    RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f);
            setDuration(DURATION);
        }
    }

    private static float from(int direction, boolean enter) {
        return enter ? side(direction) : 0f;
    }

    private static float to(int direction, boolean enter) {
        return enter ? 0f : -side(direction);
    }

    /** -1 for the top or left, 1 for the bottom or right, in the view's own size. */
    private static float side(int direction) {
        // Any value other than 1 or 3, including 0 or 5, is treated as bottom or right.
        return direction == 1 || direction == 3 ? -1f : 1f;
    }
}
