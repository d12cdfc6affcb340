package com.jalvimex.base.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A single-layout list adapter whose rows bind in convert.
 */
public abstract class CommonQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected abstract void convert(BaseViewHolder holder, T item);

    /**
     * Replaces the rows with the given list; null empties it.
     */
    public void addNewData(List<T> list) {
        setList(list);
    }
}
