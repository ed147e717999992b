package unnamed;

import androidx.annotation.NonNull;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

// One ad event for the UROI attribution SDK.
public class UroiEvent {

    public final String adId;
    public final UROIAdEnum.Operate operate;
    public final UROIAdEnum.ADN adnType;
    public final boolean show;
    public final String code;
    public final String sdkVersion;
    public final String extra;
    public final UROIAdEnum.UnionType unionType;
    public final String price;

    private UroiEvent(Builder b) {
        adId = b.adId;
        operate = b.operate;
        adnType = b.adnType;
        show = b.show;
        code = b.code;
        sdkVersion = b.sdkVersion;
        extra = b.extra;
        unionType = b.unionType;
        price = b.price;
    }

    @NonNull
    @Override
    public String toString() {
        return "UroiEvent{" + operate + ", " + adnType + ", " + code + ", " + adId + ", " + unionType + ", " + price + "}";
    }

    public static class Builder {
        private String adId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adnType;
        private boolean show;
        private String code;
        private String sdkVersion;
        private String extra;
        private UROIAdEnum.UnionType unionType;
        private String price;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setAdnType(UROIAdEnum.ADN adnType) {
            this.adnType = adnType;
            return this;
        }

        public Builder setShow(boolean show) {
            this.show = show;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public UroiEvent build() {
            return new UroiEvent(this);
        }
    }
}
