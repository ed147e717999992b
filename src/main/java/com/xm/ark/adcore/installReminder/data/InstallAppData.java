/*
 * Holds seven nullable string fields describing an ad-driven app install: state, ad type,
 * placement, resource id, source, file path and package name. Value equality, hashing and the text
 * form all read the fields through the getters, so a subclass that overrides a getter changes all
 * three. equals and hashCode follow the canEqual pattern. Two instances are equal only when every
 * field matches by String.equals or both are null, and equal instances then produce the same hash.
 */
package com.xm.ark.adcore.installReminder.data;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class InstallAppData {

    /**
     * Every field starts null and the setters store whatever they are given without checks, so
     * equals, hashCode and toString must tolerate null and empty values.
     */
    private String installState;

    private String adType;

    private String adPlacement;

    private String adResourceId;

    private String adSource;

    private String filePath;

    private String packageName;

    @Override
    public String toString() {
        // Interleaves fixed decoded label pieces with each getter's value in declaration order;
        // string concatenation appends a null field as the text null rather than failing.
        return StringDecoder.decode("")
                + getInstallState() +
                StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getAdPlacement() +
                StringDecoder.decode("") + getAdResourceId() + StringDecoder.decode("") + getAdSource() +
                StringDecoder.decode("") + getFilePath() + StringDecoder.decode("") + getPackageName() +
                StringDecoder.decode("");
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits first; a null argument or one that is not an InstallAppData
        // fails the instanceof test and returns false.
        if (o == this) return true;
        if (!(o instanceof InstallAppData)) return false;
        InstallAppData other = (InstallAppData) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // refuses equality in both directions and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        Object this$installState = this.getInstallState(), other$installState = other.getInstallState();
        // Every field uses the same null-safe test: both null counts as a match, exactly one null
        // is a mismatch, and otherwise String.equals decides; the first mismatch returns false at
        // once.
        if (this$installState == null ? other$installState != null : !this$installState.equals(other$installState))
            return false;
        Object this$adType = this.getAdType(), other$adType = other.getAdType();
        if (this$adType == null ? other$adType != null : !this$adType.equals(other$adType))
            return false;
        Object this$adPlacement = this.getAdPlacement(), other$adPlacement = other.getAdPlacement();
        if (this$adPlacement == null ? other$adPlacement != null : !this$adPlacement.equals(other$adPlacement))
            return false;
        Object this$adResourceId = this.getAdResourceId(), other$adResourceId = other.getAdResourceId();
        if (this$adResourceId == null ? other$adResourceId != null : !this$adResourceId.equals(other$adResourceId))
            return false;
        Object this$adSource = this.getAdSource(), other$adSource = other.getAdSource();
        if (this$adSource == null ? other$adSource != null : !this$adSource.equals(other$adSource))
            return false;
        Object this$filePath = this.getFilePath(), other$filePath = other.getFilePath();
        if (this$filePath == null ? other$filePath != null : !this$filePath.equals(other$filePath))
            return false;
        Object this$packageName = this.getPackageName(), other$packageName = other.getPackageName();
        if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName))
            return false;
        return true;
    }

    /**
     * Returns true for any InstallAppData, subclasses included; a subclass that overrides equals
     * should also override this to accept only its own type.
     */
    protected boolean canEqual(Object other) {
        boolean result = other instanceof InstallAppData;
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 59 and adding each field's
        // hash, or 43 for null. With every field null the first steps give 1*59+43=102, then
        // 102*59+43=6061, and so on, with int overflow simply wrapping.
        final int PRIME = 59;
        int result = 1;
        Object $installState = this.getInstallState();
        result = result * PRIME + ($installState == null ? 43 : $installState.hashCode());
        Object $adType = this.getAdType();
        result = result * PRIME + ($adType == null ? 43 : $adType.hashCode());
        Object $adPlacement = this.getAdPlacement();
        result = result * PRIME + ($adPlacement == null ? 43 : $adPlacement.hashCode());
        Object $adResourceId = this.getAdResourceId();
        result = result * PRIME + ($adResourceId == null ? 43 : $adResourceId.hashCode());
        Object $adSource = this.getAdSource();
        result = result * PRIME + ($adSource == null ? 43 : $adSource.hashCode());
        Object $filePath = this.getFilePath();
        result = result * PRIME + ($filePath == null ? 43 : $filePath.hashCode());
        Object $packageName = this.getPackageName();
        result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
        return result;
    }

    public String getInstallState() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");

        return installState;
    }

    /**
     * Calling any setter after the object has been placed in a HashSet or used as a HashMap key
     * changes its hash, so lookups would no longer find it there.
     */
    public void setInstallState(String installState) {
        this.installState = installState;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");


    }

    public String getAdType() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



    }

    public String getAdPlacement() {
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



        return adPlacement;
    }
    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
        for(int i = 0; i<10;i++){
            continue;
        }
    }
    public String getAdResourceId() {
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



        return adResourceId;
    }
    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



    }
    public String getAdSource() {
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



        return adSource;
    }
    public void setAdSource(String adSource) {
        this.adSource = adSource;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    public String getFilePath() {
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



        return filePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



    }
    public String getPackageName() {
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
        if (67108864 > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");



    }
}
