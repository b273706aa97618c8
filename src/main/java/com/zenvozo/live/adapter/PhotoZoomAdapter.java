/*
 * Pages full-screen photos in a ViewPager, with one inflated page per entry in the list.
 * instantiateItem builds a page, loads that entry's photo and adds the page to the container,
 * returning the view itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem casts the key back to a View to remove it.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvozo.live.R;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.ImageLoaderUtils;

import java.util.List;

public class PhotoZoomAdapter extends PagerAdapter {
    private Context context;
    private List<HomeNodeData> mPhotoMediaList = null;

    public PhotoZoomAdapter(Context context, List<HomeNodeData> photoList) {
        this.context = context;
        this.mPhotoMediaList = photoList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the page count.
        return mPhotoMediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.adapter_photozoom, null);
            ImageView imageView = view.findViewById(R.id.touchimageview);
            ImageLoaderUtils.getInstance().showImage(view.getContext(), mPhotoMediaList.get(position).getPhoto(), imageView);
            container.addView(view);
            return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
    }
}
