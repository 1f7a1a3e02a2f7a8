package com.huawei.ywhjzb.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page carousel on a ViewPager2 with a row of indicator dots at the bottom. Each page's view
 * comes from a new MZViewHolder made by the MZHolderCreator given to setPages. With looping on
 * (the default) and two or more pages it wraps around, and start() turns the pages every few
 * seconds until the view leaves the window.
 */
public class MZBannerView<T> extends FrameLayout {

    /** Time between automatic page turns, in ms. */
    private static final long DELAYED_TIME = 3000;
    /** How many rounds of the pages a looping pager holds; it starts in the middle. */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager2 mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<ImageView> mIndicators = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> mCreator;
    private BannerAdapter mAdapter;
    private BannerPageClickListener mBannerPageClickListener;
    private boolean mCanLoop = true;
    private boolean mIsAutoPlay = false;
    private int mIndicatorNormalRes;
    private int mIndicatorSelectedRes;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoPlay && isLooping()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, DELAYED_TIME);
            }
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = DisplayUtil.dip2px(context, 8);
        addView(mIndicatorContainer, indicatorParams);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(realPosition(position));
            }
        });
    }

    /**
     * The drawables of an unselected and of the selected indicator dot.
     */
    public void setIndicatorRes(int normalRes, int selectedRes) {
        mIndicatorNormalRes = normalRes;
        mIndicatorSelectedRes = selectedRes;
        updateIndicators(realPosition(mViewPager.getCurrentItem()));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    /**
     * Shows the given pages (none for null) from the first one; creator makes one holder per page
     * view.
     */
    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCreator = creator;
        mAdapter = new BannerAdapter();
        mViewPager.setAdapter(mAdapter);
        buildIndicators();
        mViewPager.setCurrentItem(startPosition(), false);
        updateIndicators(0);
    }

    /**
     * Whether the pages wrap around; a single page never does.
     */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        if (mAdapter != null) {
            int real = realPosition(mViewPager.getCurrentItem());
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(startPosition() + real, false);
        }
        if (!isLooping()) {
            mHandler.removeCallbacks(mLoopRunnable);
        }
    }

    /**
     * Starts turning the pages every few seconds; it does so only while the pages loop.
     */
    public void start() {
        mHandler.removeCallbacks(mLoopRunnable);
        if (mAdapter == null || !isLooping()) {
            return;
        }
        mIsAutoPlay = true;
        mHandler.postDelayed(mLoopRunnable, DELAYED_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoPlay) {
            start();
        }
    }

    private boolean isLooping() {
        return mCanLoop && mDatas.size() > 1;
    }

    private int startPosition() {
        return isLooping() ? mDatas.size() * (LOOP_ROUNDS / 2) : 0;
    }

    private int realPosition(int position) {
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        if (mDatas.size() < 2) {
            return;
        }
        int size = DisplayUtil.dip2px(getContext(), 6);
        int margin = DisplayUtil.dip2px(getContext(), 3);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            mIndicatorContainer.addView(dot, params);
            mIndicators.add(dot);
        }
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < mIndicators.size(); i++) {
            int res = i == selected ? mIndicatorSelectedRes : mIndicatorNormalRes;
            if (res != 0) {
                mIndicators.get(i).setImageResource(res);
            }
        }
    }

    /**
     * Told of a tap on a page, with the page's index in the list given to setPages.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static class BannerHolder<T> extends RecyclerView.ViewHolder {
        final MZViewHolder<T> mzHolder;

        BannerHolder(View itemView, MZViewHolder<T> mzHolder) {
            super(itemView);
            this.mzHolder = mzHolder;
        }
    }

    private class BannerAdapter extends RecyclerView.Adapter<BannerHolder<T>> {

        @NonNull
        @Override
        public BannerHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MZViewHolder<T> mzHolder = mCreator.createViewHolder();
            View view = mzHolder.createView(parent.getContext());
            // ViewPager2 needs its pages to fill it.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerHolder<>(view, mzHolder);
        }

        @Override
        public void onBindViewHolder(@NonNull BannerHolder<T> holder, int position) {
            final int real = realPosition(position);
            holder.mzHolder.onBind(holder.itemView.getContext(), real, mDatas.get(real));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, real);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return isLooping() ? mDatas.size() * LOOP_ROUNDS : mDatas.size();
        }
    }
}
