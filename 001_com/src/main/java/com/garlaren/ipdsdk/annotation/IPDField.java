package com.garlaren.ipdsdk.annotation;

/**
 * 标记SDK对外公开的字段，其名称需保持不变
 */
public @interface IPDField {
}
