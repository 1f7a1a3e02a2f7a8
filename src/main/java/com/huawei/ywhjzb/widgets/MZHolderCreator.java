/*
 * Factory interface whose single method returns a holder of type VH.
 */
package com.huawei.ywhjzb.widgets;

/**
 * ViewHolderCreator接口，返回一个继承MZViewHolder的类
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
