package unnamed;

// Whether a WEP key is given in hex: 10, 26 or 58 hex digits (40, 104 or 232 bit keys).
class WepKeyValidator {

    static boolean isValid(String key) {
        int length = key == null ? 0 : key.length();
        return (length == 10 || length == 26 || length == 58) && key.matches("[0-9A-Fa-f]*");
    }
}
