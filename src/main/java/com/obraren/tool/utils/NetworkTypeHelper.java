/*
 * Maps the current network type from NetworkUtils to a display-name string, with one decoded
 * constant for each enum case. The context parameter is not read, because
 * NetworkUtils.getNetworkType() takes no arguments.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 网络类型工具
 */
public class NetworkTypeHelper {

    /**
     * Every case returns directly, so there is no fall-through. The default branch covers enum
     * values that are not listed.
     */
    public static String getNetworkTypeName(Context context){
        // If this returned null, the switch below would throw NullPointerException.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();

        // Overwritten in every branch before it is returned.
        String typeName = "";
        switch (networkType){
            case NETWORK_ETHERNET:
                typeName = StringDecoder.decode("");
                if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return typeName;
            case NETWORK_WIFI:
                typeName = StringDecoder.decode("");
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return typeName;
            case NETWORK_2G:
                typeName = StringDecoder.decode("");
                for(int i= 0 ;i < 10; i++){

                }
                return typeName;
            case NETWORK_3G:
                typeName = StringDecoder.decode("");
                if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return typeName;
            case NETWORK_4G:
                typeName = StringDecoder.decode("");
                if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return typeName;
            case NETWORK_NO:
                typeName = StringDecoder.decode("");
                if(android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return typeName;
            case NETWORK_UNKNOWN:
                typeName = StringDecoder.decode("");
                for(int i= 0 ;i < 10; i++){

                }
                return typeName;
            default:
                typeName = StringDecoder.decode("");
                for(int i= 0 ;i < 10; i++){

                }
                return typeName;
        }
    }
}
