package watch.richface.androidwear.digitium.animation;

/**
 * An animation of a face component; BaseComponent.getAnimator names it as its return type.
 */
public class RichObjectAnimator {
}
