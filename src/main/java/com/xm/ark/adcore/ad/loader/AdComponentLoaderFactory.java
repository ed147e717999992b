/*
 * Builds fully qualified class names from an ad source type or name, loads those classes by
 * reflection and instantiates them with their no-argument constructors. createLoader turns the
 * source's type into a generator class name, creates that IAdComponentLoaderGenerator and
 * delegates loader creation to it. tryCreateAdSource follows the same path to create an AdSource
 * directly. Every reflection failure ends in null rather than an exception, so callers of both
 * public entry points must handle a null result.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

public class AdComponentLoaderFactory {
	/**
	 * A null adSource becomes an empty source type, so a class name is still built and reflection
	 * is still tried. When no generator can be created, the method returns null instead of
	 * throwing. The adapter-specific work is done by the generator, which receives every argument
	 * unchanged. configItem is dereferenced only while logging is enabled.
	 */
	static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adParam, String tagPrefix) {
		String sourceType = adSource != null ? adSource.getSourceType() : "";
        String targetTypeName = getTargetTypeNameBySourceType(sourceType);
        String targetTypeNameTag = StringDecoder.decode("") + tagPrefix + StringDecoder.decode("");
        String targetTypeLog = StringDecoder.decode("") + targetTypeName;

        IAdComponentLoaderGenerator adComponentLoaderGenerator = reflectGenerateInterface(targetTypeName);
        if (adComponentLoaderGenerator != null) {
            if (LogUtils.isLogEnable()) {
                String printLog = StringDecoder.decode("") + targetTypeName + StringDecoder.decode("") + adComponentLoaderGenerator.getClass().getSimpleName();
                String adIdLog = StringDecoder.decode("") + configItem.getAdId();
            }
            AdLoader adLoader = adComponentLoaderGenerator.createLoader(context, adSource, configItem, adListener, adParam, tagPrefix);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return adLoader;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return null;
	}


    /**
     * The package is derived from the lower-cased source name, so "Foo" and "foo" resolve to the
     * same package. A null name throws NullPointerException here.
     */
    private static String getCommonComponentPackage(String adSourceName) {
        String packageName = StringDecoder.decode("") + adSourceName.toLowerCase() + StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return packageName;
    }

    /**
     * Shares the package derivation with getTargetTypeNameBySourceType, so an ad source class and
     * its loader generator are looked up in the same package.
     */
    private static String getTargetAdSourceFullName(String adSourceName) {
        String fullName = getCommonComponentPackage(adSourceName) + StringDecoder.decode("") + adSourceName + StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fullName;
    }

    private  static  String getTargetTypeNameBySourceType(String sourceType){
        String typeName = getCommonComponentPackage(sourceType) + StringDecoder.decode("")+sourceType+StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return typeName;
    }


    private static AdSource reflectAdSource(String name){
        String logTag = StringDecoder.decode("");

        logTag = StringDecoder.decode("") + name;

        AdSource adSource;

        try {
            // The catch covers a missing class, a class without an accessible no-argument
            // constructor, and a class that is not an AdSource, which surfaces as
            // ClassCastException. Errors such as linkage failures are not Exceptions and still
            // propagate.
            Class<?> kClass = Class.forName(name);
            adSource = (AdSource) kClass.newInstance();
        } catch (Exception exception) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adSource;
    }

    private static IAdComponentLoaderGenerator reflectGenerateInterface(String name){
        IAdComponentLoaderGenerator generator;
        try {
            // Failure handling matches reflectAdSource: any Exception from lookup, construction or
            // the cast yields null.
            Class<?> kClass = Class.forName(name);
            generator = (IAdComponentLoaderGenerator) kClass.newInstance();
        } catch (Exception exception) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return generator;
    }

    /**
     * Returns null when the composed class cannot be found or instantiated. A null name fails
     * earlier, inside getCommonComponentPackage.
     */
    public static AdSource tryCreateAdSource(String adSourceName){
        String realFullName = getTargetAdSourceFullName(adSourceName);
        AdSource adSource = reflectAdSource(realFullName);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSource;
    }

}
