package unnamed;

/**
 * Stand-in name: Glide's CenterCrop transformation.
 */
public class CenterCrop extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
}
