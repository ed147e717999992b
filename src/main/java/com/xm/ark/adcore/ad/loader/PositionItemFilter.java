/*
 * Predicate on whether a position item may be loaded, passed to the dispatcher.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

interface PositionItemFilter {
    boolean accept(PositionConfigBean.PositionConfigItem item);
}
