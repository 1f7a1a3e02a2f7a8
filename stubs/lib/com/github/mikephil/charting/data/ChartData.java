// Stand-in for MPAndroidChart written for this project: only what the app uses, drawn plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of one chart, with their combined x/y range. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();

    public ChartData() {
    }

    public ChartData(List<T> dataSets) {
        if (dataSets != null) {
            for (T set : dataSets) addDataSet(set);
        }
    }

    public void addDataSet(T set) {
        if (set != null) mDataSets.add(set);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : mDataSets) n += set.getEntryCount();
        return n;
    }

    /**
     * MPAndroidChart caches these four bounds, refreshes them only on notifyDataChanged, and keeps
     * plus or minus Float.MAX_VALUE when empty; this stub recomputes them on every call and gives
     * 0 when no set has entries.
     */
    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (T s : mDataSets) if (s.getEntryCount() > 0) v = Math.min(v, s.getXMin());
        return v == Float.MAX_VALUE ? 0f : v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (T s : mDataSets) if (s.getEntryCount() > 0) v = Math.max(v, s.getXMax());
        return v == -Float.MAX_VALUE ? 0f : v;
    }

    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (T s : mDataSets) if (s.getEntryCount() > 0) v = Math.min(v, s.getYMin());
        return v == Float.MAX_VALUE ? 0f : v;
    }

    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (T s : mDataSets) if (s.getEntryCount() > 0) v = Math.max(v, s.getYMax());
        return v == -Float.MAX_VALUE ? 0f : v;
    }
}
