package anim;

/**
 * The same slides as EnterAnimation, under the name the leaving scene uses: ExitAnimation.Vertical
 * and ExitAnimation.Horizontal are EnterAnimation's, given enter false.
 */
public class ExitAnimation extends EnterAnimation {
}
