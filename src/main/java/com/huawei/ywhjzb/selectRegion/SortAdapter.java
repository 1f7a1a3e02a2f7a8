/*
 * Feeds an AdapterView with region items and shows a letter header above the first row of each
 * letter group. setData swaps in the list and triggers a redraw. getView reuses rows through a
 * ViewHolder kept in the view's tag. It decides each header with two calls: getSectionForPosition
 * turns a row's first letter into its char code, and getPositionForSection finds the first row
 * with that code. Clicks go to the listener from setListener, along with the row's position and
 * item.
 */
package com.huawei.ywhjzb.selectRegion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.common.utils.OnItemClickListener;
import com.huawei.ywhjzb.R;
import com.huawei.ywhjzb.mvvm.model.RegionBean;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<RegionBean> mList;
    private Context mContext;
    private OnItemClickListener<RegionBean> mListener;

    public SortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is kept by reference; notifyDataSetChanged makes the attached view query getCount
     * and getView again.
     */
    public void setData(List<RegionBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<RegionBean> listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public RegionBean getItem(int position) {
        if (mList == null) return null;

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no row to reuse, so one is inflated and its holder stored in
        // the tag; otherwise the stored holder is read back.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.ywhjzb_item_select_region, null);
            viewHolder.tvTitle = view.findViewById(R.id.tvTitle);
            viewHolder.tvCatalog = view.findViewById(R.id.tvCatalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //设置数据
        if (mList != null && !mList.isEmpty()) {
            RegionBean sortModel = mList.get(position);
            // The header shows only on the first row of its letter. For rows with letters "A",
            // "A", "B", row 1 maps to section 65, whose first row is 0, so its header is hidden.
            if (position == getPositionForSection(getSectionForPosition(position))) {// 第一个字符不同
                viewHolder.tvCatalog.setVisibility(View.VISIBLE);
                viewHolder.tvCatalog.setText(sortModel.getFirstUpperLetter());
            } else {
                viewHolder.tvCatalog.setVisibility(View.GONE);
            }

            viewHolder.tvTitle.setText(sortModel.getRegionName());
        }

        // A new listener is set on every bind so the captured position matches the row a reused
        // view now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, mList.get(position), v);
                }
            }
        });

        return view;
    }

    @Override
    public Object[] getSections() {
        // No section labels are given; sections here are plain char codes shared by the two
        // methods below.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        //现在根据首字母排序，所以用这个方法比较方便
        if (mList != null && mList.size() > position && mList.get(position) != null && mList.get(position).getFirstUpperLetter() != null && !mList.get(position).getFirstUpperLetter().isEmpty()) {
            // Letter 'B' gives 66; an out-of-range row, a null item or a missing letter gives -1.
            return mList.get(position).getFirstUpperLetter().charAt(0);
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {//根据首字母遍历
        // The scan returns the first matching row, so headers appear once per group only when
        // items are grouped by letter; with no match the result is -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getFirstUpperLetter();
            if (sortStr != null && !sortStr.isEmpty() && sortStr.toUpperCase().charAt(0) == section) {//转成大写
                return i;
            }
        }
        return -1;
    }

    static final class ViewHolder {
        TextView tvCatalog;
        TextView tvTitle;
    }
}
