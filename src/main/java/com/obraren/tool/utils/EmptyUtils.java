package com.obraren.tool.utils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class EmptyUtils {

    /**
     * 判断list是不是不为空
     *
     * @param list 入参
     * @return true or false
     */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 判断这个Dto是不是入参为空
     *
     * @param object 入参
     * @return true-是空，false-不是
     */
    public static boolean isAllFieldsNull(Object object) {
        if (object == null)
            return true;
        //得到类对象
        Class clazz = object.getClass();
        //得到属性集合
        Field[] fs = clazz.getDeclaredFields();
        //设置标记位
        boolean flag = true;
        for (Field f : fs) {
            //设置属性是可以访问的(私有的也可以)
            f.setAccessible(true);

            //得到此属性的值
            Object val = null;
            try {
                val = f.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            //只要有1个属性不为空,那么就不是所有的属性值都为空
            if (val != null) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 判断list是不是为空
     *
     * @param list list
     * @return true or false
     */
    public static boolean isListEmpty(List<Object> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map){
        return map == null || map.isEmpty();
    }
}
