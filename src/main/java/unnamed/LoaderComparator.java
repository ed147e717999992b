package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Comparator;

// Orders cached loaders best first: higher eCPM first, missing loaders last.
public class LoaderComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return Double.compare(b.getEcpmByProperty(), a.getEcpmByProperty());
    }
}
