/*
 * Walks the type arguments of one generic interface that a class declares directly and returns the
 * Class found at the end of a path. The path is a list of TypeArgSpec, one per nesting level, each
 * choosing which type argument to descend into; resolveGenericInterface checks the inputs and the
 * list's index order, then resolveTypeArgument recurses one level per spec. Bad indices, a class
 * with no interfaces and types that are neither classes nor parameterized yield null, while a spec
 * whose index differs from its list position throws IllegalArgumentException.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 类型解析工具类，可以获取指定类的泛型类型
 */
public class TypeResolver {

    /**
     * 根据 TypeArgSpec 描述抽出该类型
     */
    public static class TypeArgSpec {

        /**
         * 该描述在描述列表中的位置，必须与其下标一致
         */
        public int index;

        /**
         * 在当前层级的泛型参数中要取的参数下标
         */
        public int typeArgIndex;

        /**
         * Leaves index and typeArgIndex at 0, which selects the first type argument at depth 0.
         */
        public TypeArgSpec() {
        }

        public TypeArgSpec(int index, int typeArgIndex) {
            this.index = index;
            this.typeArgIndex = typeArgIndex;
        }
    }

    /**
     * 解析泛型的 class
     *
     * @param c               实例类 class
     * @param i               泛型接口的下标
     * @param paramSpecs      泛型参数描述
     * @return 被描述的泛型 class
     */
    public static Class resolveGenericInterface(Class c, int i, List<TypeArgSpec> paramSpecs) {
        // A null class also returns null here, because hasGenericInterfaces returns false for
        // null.
        if (!hasGenericInterfaces(c) || paramSpecs == null || paramSpecs.isEmpty()) {
            return null;
        }

        Type[] types = c.getGenericInterfaces();
        int length = types.length;
        // i counts only interfaces the class declares itself, in declaration order; interfaces of
        // superclasses are not searched.
        if (i < 0 || i >= length) {
            return null;
        }

        validateIndices(paramSpecs);

        List<TypeArgSpec> paramSpecsRead = paramSpecs;
        TypeArgSpec first = paramSpecsRead.get(0);
        int lastIndex = paramSpecsRead.size();
        // Starts at depth 0 with omitIndex false, so spec j is used at depth j.
        return resolveTypeArgument(types[i], 0, lastIndex, false, paramSpecsRead);
    }

    private static void validateIndices(List<TypeArgSpec> paramSpecs) {
        if (paramSpecs == null || paramSpecs.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        List<TypeArgSpec> paramSpecsRead = paramSpecs;
        TypeArgSpec first = paramSpecsRead.get(0);
        int lastIndex = paramSpecsRead.size();
        // For example, specs with index 0, 1 pass, while 0, 2 throws when j is 1.
        for (int j = 0; j < lastIndex; j++) {
            if (j != paramSpecsRead.get(j).index) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Example: for Callback<Map<String, List<Integer>>> with specs (0,0),(1,1), depth 0 picks
     * Map<…>, depth 1 picks List<Integer>, and at depth 2 the specs are used up, so the raw type
     * List is returned. With omitIndex true, spec 0 is reused at every level until a
     * non-parameterized type is reached.
     */
    private static Class resolveTypeArgument(Type type, int j, int lastIndex, boolean omitIndex, List<TypeArgSpec> paramSpecsRead) {
        if (omitIndex || j < lastIndex) {
            TypeArgSpec spec = omitIndex ? paramSpecsRead.get(0) : paramSpecsRead.get(j);
            if (type instanceof ParameterizedType) {
                Type[] typeArgs = ((ParameterizedType) type).getActualTypeArguments();
                int heapNextIndex = typeArgs.length;
                // An out-of-range argument index ends the walk with null rather than throwing.
                if (spec.typeArgIndex < 0 || spec.typeArgIndex >= heapNextIndex) {
                    return null;
                }

                return resolveTypeArgument(typeArgs[spec.typeArgIndex], j + 1, lastIndex, omitIndex, paramSpecsRead);
            }
        }

        if (type instanceof Class) {
            return (Class) type;
        }

        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }

        // Type variables, wildcards and generic arrays end here as null.
        return null;
    }

    /**
     * 解析泛型的 class
     *
     * @param obj             实例对象
     * @param i               泛型接口的下标
     * @param paramSpecs      泛型参数描述
     * @return 被描述的泛型 class
     */
    public static Class resolveObjectTypeArgument(Object obj, int i, List<TypeArgSpec> paramSpecs) {
        if (obj == null) {
            return null;
        }

        // Uses the runtime class, so only interfaces declared by that exact class are inspected.
        return resolveGenericInterface(obj.getClass(), i, paramSpecs);
    }

    public static boolean hasGenericInterfaces(Class cls) {
        if (cls == null) {
            return false;
        }
        Type[] types = cls.getGenericInterfaces();
        // False when the class declares no interfaces of its own, even if a superclass does.
        return types != null && types.length > 0;
    }
}
