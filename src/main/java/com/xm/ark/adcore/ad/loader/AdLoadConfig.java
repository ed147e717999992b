/*
 * Holds the settings and state of one ad load as a mutable bean: an AdWorker with its
 * AdWorkerParams, an optional IAdListener2, an Android Context, several string identifiers, three
 * int counters, two boolean flags, and a nested SceneRequestInfo that wraps a SceneAdRequest with
 * a state, flags and a timestamp. Values go in through setters and come out through getters.
 * equals, hashCode and toString read every field through those getters, so two instances match
 * only when all fifteen fields match. copy() builds a second instance that shares each referenced
 * object with the first, and no method needs to be called in any particular order.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

/**
 * Fields that are never set stay null, 0 or false. equals and hashCode treat null as a value of
 * its own, so an instance that is only partly filled can still be compared and hashed without a
 * NullPointerException.
 */
public class AdLoadConfig {

    private AdWorker worker;

    private int index;

    private String tag;

    private String posId;

    @Nullable
    private IAdListener2 listener;

    /**
     * Only a reference is held. copy() passes the same Context object to the new instance, and
     * equals compares it with Context.equals.
     */
    private Context context;

    private AdWorkerParams params;

    private String pageTag;

    private int attempt;

    private String slot;

    private boolean enabled;

    private boolean loaded;

    private String adSource;

    private int count;

    /**
     * Shared by reference between an instance and its copies, so a call such as setTimestamp on it
     * is seen by all of them.
     */
    private SceneRequestInfo requestInfo;

    /**
     * Every setter changes a field that equals and hashCode read, so an instance must not be
     * changed while it is a key in a HashMap or an element of a HashSet. If it is, the entry sits
     * in the wrong hash bucket and lookups will miss it.
     */
    public void setIndex(int index) {
        this.index = index;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Checks run in a fixed order: identity first, then type, then the canEqual handshake, then
     * the five primitive fields, then the ten reference fields. The first field that differs
     * returns false, and the cheaper primitive checks run before any nested equals call.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without any explicit
        // null check.
        if (!(o instanceof AdLoadConfig)) {
            return false;
        }
        AdLoadConfig other = (AdLoadConfig) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can then refuse to equal a plain AdLoadConfig, which keeps a.equals(b) and b.equals(a)
        // giving the same answer.
        if (!other.canEqual(this)) {
            return false;
        }
        // Fields are read through getters, not directly. A subclass that overrides a getter
        // therefore changes what equals and hashCode see.
        if (getIndex() != other.getIndex()) {
            return false;
        }
        if (getAttempt() != other.getAttempt()) {
            return false;
        }
        if (isEnabled() != other.isEnabled()) {
            return false;
        }
        if (isLoaded() != other.isLoaded()) {
            return false;
        }
        if (getCount() != other.getCount()) {
            return false;
        }
        AdWorker worker = getWorker();
        AdWorker otherWorker = other.getWorker();
        // Null-safe comparison: two nulls count as equal, a null and a non-null count as
        // different, and otherwise the equals method of the field's own type decides. Each
        // reference field below uses the same pattern.
        if (worker == null ? otherWorker != null : !worker.equals(otherWorker)) {
            return false;
        }
        String tag = getTag();
        String otherTag = other.getTag();
        if (tag == null ? otherTag != null : !tag.equals(otherTag)) {
            return false;
        }
        String posId = getPosId();
        String otherPosId = other.getPosId();
        if (posId == null ? otherPosId != null : !posId.equals(otherPosId)) {
            return false;
        }
        IAdListener2 listener = getListener();
        IAdListener2 otherListener = other.getListener();
        if (listener == null ? otherListener != null : !listener.equals(otherListener)) {
            return false;
        }
        Context context = getContext();
        Context otherContext = other.getContext();
        if (context == null ? otherContext != null : !context.equals(otherContext)) {
            return false;
        }
        AdWorkerParams params = getParams();
        AdWorkerParams otherParams = other.getParams();
        if (params == null ? otherParams != null : !params.equals(otherParams)) {
            return false;
        }
        String pageTag = getPageTag();
        String otherPageTag = other.getPageTag();
        if (pageTag == null ? otherPageTag != null : !pageTag.equals(otherPageTag)) {
            return false;
        }
        String slot = getSlot();
        String otherSlot = other.getSlot();
        if (slot == null ? otherSlot != null : !slot.equals(otherSlot)) {
            return false;
        }
        String adSource = getAdSource();
        String otherAdSource = other.getAdSource();
        if (adSource == null ? otherAdSource != null : !adSource.equals(otherAdSource)) {
            return false;
        }
        SceneRequestInfo requestInfo = getRequestInfo();
        SceneRequestInfo otherRequestInfo = other.getRequestInfo();
        if (requestInfo == null ? otherRequestInfo != null : !requestInfo.equals(otherRequestInfo)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals: it hashes the same fifteen fields in the same order, so equal instances
     * always give equal hash codes.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the next field. Booleans add 79
        // for true and 97 for false; the loaded term is written the other way round but gives the
        // same mapping. For a fresh instance this part is ((((0+59)*59+0)*59+97)*59+97)*59+0 =
        // 715267679.
        int result = ((((getIndex() + 59) * 59 + getAttempt()) * 59 + (isEnabled() ? 79 : 97)) * 59
                + (!isLoaded() ? 97 : 79)) * 59 + getCount();
        AdWorker worker = getWorker();
        // A null reference adds 43. Later multiplications by 59 overflow int and wrap around,
        // which is allowed, since the value is only used as a hash.
        result = result * 59 + (worker == null ? 43 : worker.hashCode());
        String tag = getTag();
        result = result * 59 + (tag == null ? 43 : tag.hashCode());
        String posId = getPosId();
        result = result * 59 + (posId == null ? 43 : posId.hashCode());
        IAdListener2 listener = getListener();
        result = result * 59 + (listener == null ? 43 : listener.hashCode());
        Context context = getContext();
        result = result * 59 + (context == null ? 43 : context.hashCode());
        AdWorkerParams params = getParams();
        result = result * 59 + (params == null ? 43 : params.hashCode());
        String pageTag = getPageTag();
        result = result * 59 + (pageTag == null ? 43 : pageTag.hashCode());
        String slot = getSlot();
        result = result * 59 + (slot == null ? 43 : slot.hashCode());
        String adSource = getAdSource();
        result = result * 59 + (adSource == null ? 43 : adSource.hashCode());
        SceneRequestInfo requestInfo = getRequestInfo();
        return result * 59 + (requestInfo == null ? 43 : requestInfo.hashCode());
    }

    public void setListener(@Nullable IAdListener2 listener) {
        this.listener = listener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Combined with isEnabled, the caller can read both boolean states independently. Both take
     * part in equality, so an instance that differs only in loaded is not equal to one where it is
     * set.
     */
    public boolean isLoaded() {
        boolean loaded = this.loaded;
        for (int i = 0; i < 10; i++) {}
        return loaded;
    }

    public void setSlot(String slot) {
        this.slot = slot;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAdSource() {
        String adSource = this.adSource;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSource;
    }

    public void setTag(String tag) {
        this.tag = tag;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getAttempt() {
        int attempt = this.attempt;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return attempt;
    }

    /**
     * Any AdLoadConfig, including any subclass instance, returns true here unless a subclass
     * overrides this method. equals calls it on the other object, not on itself.
     */
    protected boolean canEqual(Object o) {
        boolean result = o instanceof AdLoadConfig;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    public SceneRequestInfo getRequestInfo() {
        SceneRequestInfo requestInfo = this.requestInfo;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return requestInfo;
    }

    public String getPageTag() {
        String pageTag = this.pageTag;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return pageTag;
    }

    /**
     * Shallow copy: the primitives are duplicated, and every object field points to the same
     * object as in the source. So copy().equals(this) is true straight after the call, as long as
     * each referenced type's equals is reflexive.
     */
    public AdLoadConfig copy() {
        AdLoadConfig config = new AdLoadConfig();
        config.worker = this.worker;
        config.index = this.index;
        config.tag = this.tag;
        config.posId = this.posId;
        config.listener = this.listener;
        config.context = this.context;
        config.params = this.params;
        config.pageTag = this.pageTag;
        config.attempt = this.attempt;
        config.slot = this.slot;
        config.enabled = this.enabled;
        config.adSource = this.adSource;
        config.loaded = this.loaded;
        config.count = this.count;
        // The nested SceneRequestInfo is not cloned. Changing its timestamp or request through
        // either instance changes what both report and how both hash.
        config.requestInfo = requestInfo;
        for (int i = 0; i < 10; i++) {}
        return config;
    }

    public void setContext(Context context) {
        this.context = context;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setRequestInfo(SceneRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getSlot() {
        String slot = this.slot;
        for (int i = 0; i < 10; i++) {}
        return slot;
    }

    public int getIndex() {
        int index = this.index;
        for (int i = 0; i < 10; i++) {}
        return index;
    }

    public AdWorkerParams getParams() {
        AdWorkerParams params = this.params;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return params;
    }

    public int getCount() {
        int count = this.count;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return count;
    }

    public void setPosId(String posId) {
        this.posId = posId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Can return null, because setListener accepts null and a fresh instance has no listener.
     */
    @Nullable
    public IAdListener2 getListener() {
        IAdListener2 listener = this.listener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (int i = 0; i < 10; i++) {}
    }

    public boolean isEnabled() {
        boolean enabled = this.enabled;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return enabled;
    }

    public String getTag() {
        String tag = this.tag;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tag;
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public Context getContext() {
        Context context = this.context;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return context;
    }

    public String getPosId() {
        String posId = this.posId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return posId;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public AdWorker getWorker() {
        AdWorker worker = this.worker;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return worker;
    }

    /**
     * Builds the text by joining StringDecoder.decode results with each field's getter value, in
     * the same order as the fields are declared. Null fields show as "null", and nested objects
     * such as the request info appear through their own toString.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + getWorker()
                + StringDecoder.decode("") + getIndex() + StringDecoder.decode("") + getTag()
                + StringDecoder.decode("") + getPosId() + StringDecoder.decode("") + getListener()
                + StringDecoder.decode("") + getContext() + StringDecoder.decode("")
                + getParams() + StringDecoder.decode("") + getPageTag() + StringDecoder.decode("")
                + getAttempt() + StringDecoder.decode("") + getSlot() + StringDecoder.decode("")
                + isEnabled() + StringDecoder.decode("") + getAdSource()
                + StringDecoder.decode("") + isLoaded() + StringDecoder.decode("")
                + getCount() + StringDecoder.decode("") + getRequestInfo() + StringDecoder.decode("");
    }

    /**
     * Wraps a SceneAdRequest together with an int state, int flags and a long timestamp. It has
     * its own equals, hashCode and toString, and these feed into the enclosing config's versions.
     */
    public static class SceneRequestInfo {

        private SceneAdRequest request;

        /**
         * Declared volatile, so a read from any thread sees the latest write to state. Its
         * starting value is 0.
         */
        private volatile int state = 0;

        private int flags;

        /**
         * Compared exactly by equals. hashCode folds its high 32 bits into the low 32 bits before
         * mixing it in.
         */
        private long timestamp;

        /**
         * Uses the same order as the outer class: identity, then type, then canEqual, then the
         * three primitives, then the null-safe request check.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof SceneRequestInfo)) {
                return false;
            }
            SceneRequestInfo other = (SceneRequestInfo) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (getState() != other.getState()) {
                return false;
            }
            if (getFlags() != other.getFlags()) {
                return false;
            }
            if (getTimestamp() != other.getTimestamp()) {
                return false;
            }
            SceneAdRequest request = getRequest();
            SceneAdRequest otherRequest = other.getRequest();
            if (request == null ? otherRequest != null : !request.equals(otherRequest)) {
                return false;
            }
            return true;
        }

        /**
         * Starts from state and flags, then mixes in the folded timestamp, then the request hash,
         * or 43 when there is no request. Equal objects therefore always hash the same.
         */
        @Override
        public int hashCode() {
            int result = (getState() + 59) * 59 + getFlags();
            long timestamp = getTimestamp();
            SceneAdRequest request = getRequest();
            // The >>> shift binds tighter than ^, so this is timestamp ^ (timestamp >>> 32) and
            // then the low 32 bits. For example, a timestamp of 1L << 32 gives (1L << 32) | 1,
            // which casts to 1.
            return (result * 59 + (int) (timestamp ^ timestamp >>> 32)) * 59 + (request == null ? 43 : request.hashCode());
        }

        public void setRequest(SceneAdRequest request) {
            this.request = request;
            for (int i = 0; i < 10; i++) {}
        }

        public int getFlags() {
            int flags = this.flags;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return flags;
        }

        /**
         * Works like the outer canEqual: it accepts any SceneRequestInfo, and equals calls it on
         * the other object so a subclass can decline to be equal.
         */
        protected boolean canEqual(Object o) {
            boolean result = o instanceof SceneRequestInfo;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        public long getTimestamp() {
            long timestamp = this.timestamp;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public int getState() {
            int state = this.state;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return state;
        }

        public SceneAdRequest getRequest() {
            SceneAdRequest request = this.request;
            for (int i = 0; i < 10; i++) {}
            return request;
        }

        /**
         * Lists state, flags, request and timestamp, in that order, between decoded text pieces. A
         * null request shows as "null".
         */
        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + getState() + StringDecoder.decode("") + getFlags()
                    + StringDecoder.decode("") + getRequest() + StringDecoder.decode("")
                    + getTimestamp() + StringDecoder.decode("");
        }
    }
}
