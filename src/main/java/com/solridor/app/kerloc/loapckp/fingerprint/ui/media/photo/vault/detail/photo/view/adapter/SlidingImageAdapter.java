/*
 * Feeds a pager of zoomable photos from a Vector of MediaObj. Each page inflates a layout, loads
 * the photo's URI into an ImageViewTouch, and forwards single and double taps to an optional
 * ItfSlidingImageListener. getItemPosition always answers POSITION_NONE. Because of that, every
 * notifyDataSetChanged, including the ones from refreshAllPhotos and prevLoadRotateImage, makes
 * the pager drop its pages and rebuild them from the current Vector contents.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.media.photo.vault.detail.photo.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solridor.app.kerloc.loapckp.fingerprint.R;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.custom.zoom_image.ImageViewTouch;
import com.solridor.app.kerloc.loapckp.fingerprint.ui.media.base.obj.MediaObj;
import com.solridor.app.kerloc.loapckp.fingerprint.utils.MyViewUtils;

import java.util.Vector;

public class SlidingImageAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds the caller's Vector by reference. Changes the caller makes to it appear only after the
     * next notifyDataSetChanged.
     */
    private Vector<MediaObj> mPhotos;

    private ItfSlidingImageListener mListener;

    private boolean mIsRefreshAllPhotos = false;
    private int indexPrevLoadRotateImage = -1;

    public interface ItfSlidingImageListener {
        void onTapInPhoto();
        void onDoubleTapInPhoto();
    }

    public void setItfSlidingImageListener(ItfSlidingImageListener listener) {
        mListener = listener;
    }

    public SlidingImageAdapter(Context context, Vector<MediaObj> photos) {
        mContext = context;
        mPhotos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null Vector gives zero pages instead of failing.
        return mPhotos != null ? mPhotos.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as stale, so a data change rebuilds all pages rather than
        // keeping old views at shifted positions.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.sliding_photo_layout, container, false);
        assert imageLayout != null;
        final ImageViewTouch imageView = imageLayout.findViewById(R.id.image);

        /*
        * Set listener for normal tap in photo and double tap
        * */
        imageView.setSingleTapListener(
                new ImageViewTouch.OnImageViewTouchSingleTapListener() {
                    @Override
                    public void onSingleTapConfirmed() {
                        // The listener is read when a tap happens, so setting it after pages exist
                        // still takes effect, and leaving it null silences taps.
                        if (mListener != null) {
                            mListener.onTapInPhoto();
                        }
                    }
                }
        );
        imageView.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (mListener != null) {
                    mListener.onDoubleTapInPhoto();
                }
            }
        });

        // position must still be inside the Vector. If the caller shrinks it without notifying,
        // Vector.get throws.
        MediaObj photo = mPhotos.get(position);

        MyViewUtils.loadPhotoFitXyNoCache(mContext, photo.getUri(), imageView);
        mIsRefreshAllPhotos = false;
        container.addView(imageLayout, 0);
        // The inflated layout is itself the page key. isViewFromObject compares against it and
        // destroyItem removes it from the container.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void refreshAllPhotos() {
        mIsRefreshAllPhotos = true;
        notifyDataSetChanged();
    }
    public void prevLoadRotateImage(int index) {
        indexPrevLoadRotateImage = index;
        notifyDataSetChanged();
    }
}
