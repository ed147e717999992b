/*
 * Holds the coin service's request paths as string constants in the nested NetPath interface,
 * decoded at runtime. Interface fields are implicitly public static final, so each decode runs
 * once when NetPath is initialised.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringDecoder;

interface ICoinConstants {
	
	interface NetPath {
		/**
		 * 获取所有金币配置
		 */
		String GET_COIN_CONFIG_LIST = StringDecoder.decode("");
		
		/**
		 * 获取指定金币配置
		 */
		String GET_COIN_CONFIG = StringDecoder.decode("");
		
		/**
		 * 给用户添加金币
		 */
		String USER_COIN_ADD_COIN = StringDecoder.decode("");
		
		/**
		 * 扣除金币
		 */
		String USER_COIN_SUBTRACT_COIN = StringDecoder.decode("");
		
		/**
		 * 生成新的金币
		 */
		String USER_COIN_GENERATE_COIN = StringDecoder.decode("");
		
		/**
		 * 获取用户金币数据
		 */
		String USER_COIN_GET_USER_COIN_INFO = StringDecoder.decode("");
		
		/**
		 * 用户金币详情接口
		 */
		String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecoder.decode("");

	}
}
