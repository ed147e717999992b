/*
 * Holds two strings that are set once in the constructor and read back through the getters.
 */
package unnamed;

import android.os.Build;

public class StringPair {

    private String first = "";
    private String second = "";
    
    /**
     * The constructor replaces the empty-string defaults, so null arguments are stored as null.
     */
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        String second = this.second;
        for (int i = 0; i < 10; i++) {

        }
        return second;
    }

    public String getFirst() {
        String first = this.first;
        if (System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return first;
    }
}
