/*
 * Holds one ad entry's name, title, price, description and timestamp, and compares records by
 * value. Both equals and hashCode read all five fields through the getters, so two records holding
 * the same values are interchangeable as map keys or set members. Before comparing fields, equals
 * asks the other object's canEqual whether it accepts this one. A subclass that narrows canEqual
 * therefore also keeps the comparison symmetric. toString joins the five getter results between
 * strings returned by StringDecoder.decode.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class AdRecord {

    private String name;
    private String title;
    private double price;
    private String description;
    private long timestamp;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdRecord)) {
            return false;
        }
        AdRecord other = (AdRecord) o;
        // Calling canEqual on the other object lets a subclass that overrides it refuse equality
        // with a plain AdRecord in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // bit-based hash below.
        if (Double.compare(getPrice(), other.getPrice()) != 0) {
            return false;
        }
        // Timestamps must match exactly; there is no tolerance.
        if (getTimestamp() != other.getTimestamp()) {
            return false;
        }
        String thisName = getName();
        String otherName = other.getName();
        // Two null names count as equal, while a null and a non-null name never do; the title and
        // description checks below use the same rule.
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            return false;
        }
        String thisTitle = getTitle();
        String otherTitle = other.getTitle();
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
            return false;
        }
        String thisDescription = getDescription();
        String otherDescription = other.getDescription();
        if (thisDescription == null ? otherDescription != null : !thisDescription.equals(otherDescription)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The raw long bits agree with Double.compare in equals, so records that compare equal
        // always hash equally.
        long priceBits = Double.doubleToLongBits(getPrice());
        long timestamp = getTimestamp();
        String name = getName();
        // Each 64-bit value is folded to an int by XOR-ing its high and low halves, then the
        // fields are mixed with multiplier 59 and a null string adds 43. For price 0.0 and
        // timestamp 0, the result is 59 * 59 = 3481 before the name, and a null name makes it 3481
        // * 59 + 43 = 205422.
        int result = (((int) (priceBits ^ priceBits >>> 32) + 59) * 59 + (int) (timestamp >>> 32 ^ timestamp))
                * 59 + (name == null ? 43 : name.hashCode());
        String title = getTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        String description = getDescription();
        return result * 59 + (description != null ? description.hashCode() : 43);
    }

    /**
     * Returns true for any AdRecord, including subclasses. It is protected so that a subclass can
     * narrow it.
     */
    protected boolean canEqual(Object other) {
        boolean result = other instanceof AdRecord;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    public String getName() {
        String name = this.name;
        for (int i = 0; i < 10; i++) {}
        return name;
    }

    /**
     * No validation: null, empty or any other string is stored as given, and the other setters
     * behave the same way for their fields.
     */
    public void setName(String name) {
        this.name = name;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getTitle() {
        String title = this.title;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public double getPrice() {
        double price = this.price;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getDescription() {
        String description = this.description;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public long getTimestamp() {
        long timestamp = this.timestamp;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public String toString() {
        // Each value goes through its getter, so a null field appears as the text null.
        return StringDecoder.decode("") + getName() + StringDecoder.decode("") + getTitle() + StringDecoder.decode("") + getPrice() + StringDecoder.decode("") + getDescription() + StringDecoder.decode("") + getTimestamp() + StringDecoder.decode("");
    }
}
