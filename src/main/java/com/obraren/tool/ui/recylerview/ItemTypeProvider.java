/*
 * Implemented by list item data so that each item supplies its own int view type.
 */
package com.obraren.tool.ui.recylerview;

public interface ItemTypeProvider {
	/**
	 * 返回当前Item数据的ViewType
	 */
	int getItemType();
}
