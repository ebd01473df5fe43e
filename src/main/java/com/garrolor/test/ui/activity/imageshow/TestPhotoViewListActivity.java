/*
 * Lists a fixed set of image URLs in a vertical RecyclerView where each row is a PhotoView.
 * PhotoAdapter takes the URL list through setData. For each row, onBindViewHolder asks ImageLoader
 * for a Bitmap and sets it on that row's PhotoView when the load completes.
 */
package com.garrolor.test.ui.activity.imageshow;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.api.config.image.ImageLoader;
import com.garrolor.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 测试PhotoView
 */
public class TestPhotoViewListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_recycler_view;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    @Override
    protected void initData() {

        photoAdapter = new PhotoAdapter();

        List<String> list = new ArrayList<>();
        list.add("http://www.photos.example/appweb/upload/image/20170414/64481432188694354.jpg");
        list.add("http://www.photos.example/appweb/upload/image/20170414/64481409941283863.jpg");
        // This entry points at a private-network address, so it loads only on a network that can
        // reach that host.
        list.add("http://192.168.1.200:8887/appweb/upload/image/20170419/500.jpg");

        photoAdapter.setData(list);

        // A RecyclerView lays out nothing without a layout manager; the adapter already holds its
        // data before it is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class PhotoAdapter extends BaseRecyclerAdapter2<String> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            // The load is asynchronous; the bitmap arrives later in onResourceReady and is applied
            // to the holder captured at bind time. DiskCacheStrategy.SOURCE keeps the downloaded
            // source data in the disk cache.
            ImageLoader.getInstance().loadBitmap(TestPhotoViewListActivity.this.activity, getItem(position), DiskCacheStrategy.SOURCE, 0, 0, 0, new SimpleTarget<Bitmap>() {


                @Override
                public void onResourceReady(Bitmap model, GlideAnimation<? super Bitmap> glideAnimation) {
                    photoViewHolder.photoView.setImageBitmap(model);
                }
            });


        }

        private class PhotoViewHolder extends RecyclerView.ViewHolder {

            /**
             * Field initialisers run after super(...) has set itemView. This cast therefore needs
             * the root of item_photo_view to be a PhotoView, or constructing the holder throws
             * ClassCastException.
             */
            private final PhotoView photoView = (PhotoView) itemView;

            private PhotoViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_view, parent, false));
            }
        }
    }

}
