package unnamed;

import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

// Serializes the properties of objects of the given class (fastjson's property filter for one class).
public class ClassSerializeFilter extends SimplePropertyPreFilter {

    public ClassSerializeFilter(Class<?> clazz) {
        super(clazz);
    }
}
