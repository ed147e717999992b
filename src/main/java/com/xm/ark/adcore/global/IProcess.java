/*
 * Holds one shared set of package names, filled with three decoded strings when the interface is
 * initialized.
 */
package com.xm.ark.adcore.global;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public interface IProcess {

    Set<String> packageNames = new HashSet<String>() {
        {
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }
    };
}
