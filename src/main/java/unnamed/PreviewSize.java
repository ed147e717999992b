/*
 * An immutable width-by-height pair. equals and hashCode compare both sides, ordering is by area,
 * and transpose swaps the sides into a new instance.
 */
package unnamed;

import androidx.annotation.NonNull;

public class PreviewSize implements Comparable<PreviewSize> {

    private final int width;
    private final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            boolean equal = result;
            if (other instanceof PreviewSize) {
                PreviewSize size = (PreviewSize)other;
                equal = result;
                if (width == size.width) {
                    equal = result;
                    if (height == size.height) {
                        equal = true;
                    }
                }
            }

            return equal;
        }
    }

    @Override
    public int hashCode() {
        // Width is rotated by 16 bits before the XOR, so swapped sizes usually hash differently.
        // For example, 1x2 gives 0x10000 ^ 2 = 0x10002, while 2x1 gives 0x20000 ^ 1 = 0x20001.
        return height ^ (width >>> 16 | width << 16);
    }

    @Override
    public int compareTo(@NonNull PreviewSize other) {
        // Orders by area: 1920x1080 against 1280x720 gives 2073600 - 921600 > 0. Shapes with equal
        // area, such as 4x1 and 2x2, compare as 0 although equals is false.
        return width * height - other.width * other.height;
    }

    public PreviewSize transpose() {
        return new PreviewSize(height, width);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(width);
        builder.append("x");
        builder.append(height);
        return builder.toString();
    }
}
