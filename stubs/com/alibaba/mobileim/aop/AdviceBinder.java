/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> classes = new EnumMap<>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> advices = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        classes.put(pointCut, adviceClass);
        advices.remove(pointCut);
    }

    /** The bound advice, made once through its (Pointcut) constructor; null when none is bound. */
    public static synchronized Object getAdvice(PointCutEnum pointCut) {
        Object advice = advices.get(pointCut);
        Class<?> c = classes.get(pointCut);
        if (advice == null && c != null) {
            try {
                advice = c.getConstructor(Pointcut.class).newInstance((Pointcut) null);
                advices.put(pointCut, advice);
            } catch (Exception e) {
                return null;
            }
        }
        return advice;
    }
}
