/*
 * Fills a dialog's ViewPager with one page per image URL and keeps a row of dot indicators in step
 * with the selected page. The constructor finds the pager and dot container in the given layout,
 * builds the pages, then builds the dots and hooks up the page listener, in that order because
 * each step uses what the previous one set. An empty list yields a single placeholder page showing
 * the app icon, with no dots shown.
 */
package com.peltalix.duolasonghuo.customview;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.DialogPageAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DialogViewPager {

   private View view;
   private FragmentActivity activity;
   private ViewPager viewPager;
   private ArrayList<View> pageViews;
   private LinearLayout mViewPoints;
   private ImageView imageView;
   private ImageView[] imageViews;
   private List<String> list_image;

    public DialogViewPager(View view, FragmentActivity context,List<String> list_imag) {
        this.view=view;
        this.activity=context;
        list_image=list_imag;
        findViewByID(view);
        addData(list_imag);//此时重新填充数据
        initPoint();
    }

    /**
     * The page list is recreated on every call, so pages from an earlier load are dropped rather
     * than added to.
     */
    private void addData(List<String> list_imag) {
        //viewPager的子布局
        pageViews=new ArrayList<View>();
        pageViews.clear();
        if (list_imag.size() <= 0) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.mipmap.app_icon);

            pageViews.add(imageView);
            viewPager.setAdapter(new DialogPageAdapter(pageViews));
        } else {
            DialogPageAdapter dialogViewPager=new DialogPageAdapter(pageViews);
            for (int i = 0; i < list_imag.size(); i++) {

                // Each URL gets its own RecyclerImageView; Picasso loads the picture
                // asynchronously from the path with "_2w320h320" appended, so the page exists
                // before its image arrives.
                RecyclerImageView imageView = new RecyclerImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                String path = list_imag.get(i);
                Picasso.with(activity)
                        .load(path + "_2w320h320")
                        .into(imageView);

                pageViews.add(imageView);
                // The adapter wraps the same pageViews list, so every page added in this loop is
                // present when it is attached below.
                dialogViewPager.notifyDataSetChanged();
            }
            viewPager.setAdapter(dialogViewPager);
            viewPager.setCurrentItem(0);
        }
    }

    private void findViewByID(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager_home);
        mViewPoints = (LinearLayout) view.findViewById(R.id.viewGroup);

    }

    /**
     * Creates one dot per image URL, not per page, so the placeholder page of the empty case gets
     * no dot.
     */
    public void initPoint() {
        mViewPoints.removeAllViews();
        //指示器
        imageViews = new ImageView[list_image.size()];
        for (int i = 0; i < list_image.size(); i++) {
            imageView=new ImageView(activity);
            // Dot size and margins are raw pixels: 15x15 with 8 px on the left and right.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(15,15);
            layoutParams.setMargins(8,0,8,0);
            imageView.setLayoutParams(layoutParams);
            imageViews[i]=imageView;
            if (i==0) {
                imageViews[i].setBackgroundResource(R.mipmap.face_float_icon_on);
            }else {
                imageViews[i].setBackgroundResource(R.mipmap.face_float_icon);
            }
            mViewPoints.addView(imageViews[i]);
        }
        // One image or none hides the dot row, since there is nothing to page between.
        if (list_image.size() <= 1) {
            mViewPoints.setVisibility(View.GONE);
        } else {
            mViewPoints.setVisibility(View.VISIBLE);
        }
        //设置ViewPage设置监听器
        viewPager.setOnPageChangeListener(new DialogPageChangeListener(pageViews, imageViews));
        viewPager.setCurrentItem(0);//此时重新设置显示的定位

    }


    private class DialogPageChangeListener implements ViewPager.OnPageChangeListener {
        private ArrayList<View> pageViews;
        private ImageView[] imageViews;


        public DialogPageChangeListener(ArrayList<View> pageViews, ImageView[] imageViews) {
            this.pageViews = pageViews;
            this.imageViews = imageViews;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            setPointStatus(position);
        }
        /**
         * Lights the dot at index and resets every other one; with no dots, as in the placeholder
         * case, the loop does nothing.
         */
        private void setPointStatus(int index) {
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[index].setBackgroundResource(R.mipmap.face_float_icon_on);
                if (index != i) {
                    imageViews[i].setBackgroundResource(R.mipmap.face_float_icon);
                }
            }
        }
    }
}
