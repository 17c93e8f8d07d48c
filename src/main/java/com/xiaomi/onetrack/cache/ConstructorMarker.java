package com.xiaomi.onetrack.cache;

/**
 * 用于调用私有构造函数的标记类
 */
public class ConstructorMarker {
}
