package unnamed;

import com.obraren.step_obraren.StringDecoder;

/**
 * 字符串助手类
 */
public class StringHelper {

    /**
     * 转换字符串
     * 
     * @param codeMap 待转换的字符串
     * @return 字符串
     */
    public static String transform(String codeMap) {
        return StringDecoder.decode(codeMap);
    }

}
