package unnamed;

import java.util.List;

public interface PageListener {
    /**
     * Runs when a page scrolls.
     */
    void onPageScrolled(int index, float offsetPercent, int offsetPixel);

    /**
     * Runs when a page is selected.
     */
    void onPageSelected(int index);

    /**
     * Runs with the new list of item bounds.
     */
    void onItemsChanged(List<Bounds> bounds);
}
