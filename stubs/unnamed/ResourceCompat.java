// Stand-in: AndroidX's androidx.core.content.ContextCompat under the name the code uses.
package unnamed;

import androidx.core.content.ContextCompat;

/**
 * AndroidX ContextCompat (getDrawable, getColor, ...) under the name the code uses.
 */
public class ResourceCompat extends ContextCompat {

    protected ResourceCompat() {
    }
}
