package unnamed;

/**
 * Stand-in name: Glide's DrawableTransitionOptions; {@code b(factory)} is withCrossFade(factory)
 * and {@code a(animationId)} transition(animationId).
 */
public final class DrawableTransitionOptions {

    com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions options;

    private DrawableTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions options) {
        this.options = options;
    }

    public static DrawableTransitionOptions b(com.bumptech.glide.request.transition.DrawableCrossFadeFactory factory) {
        return new DrawableTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(factory));
    }

    public DrawableTransitionOptions a(int viewAnimationId) {
        options = options.transition(viewAnimationId);
        return this;
    }
}
