/*
 * Gives the loaders of one stratified load group a shared prime id and random sequence number, but
 * only those whose source type equals one fixed decoded value. The random number is drawn once in
 * the constructor. The prime id is the positionId of the first matching loader passed to
 * bindLoader. propagatePrimeId then walks the group's linked loaders and stamps both values on
 * each match, so it must run after bindLoader has set primeId, or matches receive null.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringDecoder;

/**
 * <pre>
 *      desc   : 负责对一次加载层级中的AdLoader进行唯一id赋值管理
 * </pre>
 */
public class LoaderIdAssigner {

    /**
     * Stays null until the first matching bindLoader call and is never reset afterwards.
     */
    private String primeId = null;
    private int randomSeqId;

    /**
     * 构造 ID 分配器，生成随机序号。
     *
     * @param extraParam 附加信息
     */
    public LoaderIdAssigner(String extraParam) {
        // One number per assigner, so every loader stamped by this instance shares it.
        randomSeqId = SceneUtil.newRandomIdInt();
        String message = StringDecoder.decode("") + extraParam + StringDecoder.decode("")
                + randomSeqId;
    }

    /**
     * 将主 ID 与随机序号赋给层级加载组中来源类型匹配的 AdLoader。
     *
     * @param loaderStratifyGroup 层级加载组
     * @param extraParam 附加信息
     */
    protected void propagatePrimeId(AdLoaderStratifyGroup loaderStratifyGroup, String extraParam) {
        String message = StringDecoder.decode("") + extraParam
                + StringDecoder.decode("") + randomSeqId + StringDecoder.decode("")
                + primeId;

        // A null group leaves the loop unentered and changes nothing.
        AdLoader loader = (loaderStratifyGroup != null ? loaderStratifyGroup.headLoader : null);
        while (loader != null) {
            // A loader without a source gets a null type, which equals rejects, so it is skipped
            // instead of failing.
            String sourceType = (loader.getSource() != null ? loader.getSource().getSourceType() : null);
            if (StringDecoder.decode("").equals(sourceType)) {
                loader.targetCSJPrimeId = primeId;
                loader.randomCsjSeqId = randomSeqId;
            }
            loader = loader.getNextLoader();
        }
    }

    /**
     * 为单个 AdLoader 绑定主 ID，首个匹配的 AdLoader 的 positionId 作为主 ID。
     *
     * @param loader 广告加载器
     */
    protected void bindLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Unlike propagatePrimeId, this path requires the loader to have a source.
        String sourceType = loader.getSource().getSourceType();
        if(StringDecoder.decode("").equals(sourceType)) {
            // The first match wins: if loaders with positions p1 then p2 both match, both get
            // prime id p1.
            if (primeId == null) {
                primeId = loader.getPositionId();
                String message = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("")
                        + randomSeqId + StringDecoder.decode("") + primeId;
            }
            loader.targetCSJPrimeId = primeId;
            loader.randomCsjSeqId = randomSeqId;
        }
    }
}
