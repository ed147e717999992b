package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

// Old distinct-id rules: for a product key, whether an old rule exists and the prefix it used.
// No old rule is registered in this tree.
public class DistinctIdRuleChecker {

    private static final Map<String, String> OLD_RULE_PREFIXES = new HashMap<>();

    public static void register(String key, String prefix) {
        OLD_RULE_PREFIXES.put(key, prefix);
    }

    public static Pair<Boolean, String> check(String key) {
        String prefix = OLD_RULE_PREFIXES.get(key);
        return new Pair<>(prefix != null, prefix);
    }
}
