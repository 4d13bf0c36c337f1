/*
 * Shows a list of images full screen, one ViewPager page per image, starting at a chosen image.
 * onCreate reads the serialized Sliders list and the start position from the intent. It then gives
 * the pager an adapter that makes one ImageFragment per image URL and keeps an "n/total" counter
 * in step with the selected page. Each ImageFragment reads its URL from its arguments and has
 * Picasso load it into a TouchImageView. Tapping the close view finishes the activity.
 */
package com.selroren.ui.product.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.selroren.R;
import com.selroren.app.TouchImageView;
import com.selroren.pojo.Sliders;

import java.util.List;

public class ImageDetailActivity extends AppCompatActivity {

    /**
     * Not bound by ButterKnife; it is looked up by hand after bind only to make it visible, while
     * its click goes to onClose.
     */
    ImageView closeButton;

    @BindView(R.id.view_pager)
    ViewPager mPager;

    @BindView(R.id.count)
    TextView count;

    @OnClick(R.id.close)
    void onClose() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        closeButton = findViewById(R.id.close);
        closeButton.setVisibility(View.VISIBLE);

        // The extra must be a serializable List of Sliders under "gallery"; if it is missing,
        // sliders is null and the size call below throws.
        final List<Sliders> sliders = (List<Sliders>) getIntent().getSerializableExtra("gallery");
        // Falls back to the first image; e.g. position 2 with five images shows "3/5".
        int position = getIntent().getIntExtra("position", 0);
        count.setText((position + 1) + "/" + sliders.size());

        // A FragmentStatePagerAdapter removes the fragments of pages far from the current one and
        // keeps only their saved state, so pages are rebuilt through getItem as the user swipes.
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public Fragment getItem(int position) {
                // The page index picks the Sliders entry whose image_url this page loads.
                return ImageFragment.newInstance(sliders.get(position).getImage_url());
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are numbered from zero, so one is added for the counter.
                count.setText((position + 1) + "/" + sliders.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // If position is 0 no page change fires, which is why the counter was already set once
        // above.
        mPager.setCurrentItem(position);

    }


    public static class ImageFragment extends Fragment {

        /**
         * Filled from the arguments in onCreate; it stays null when the fragment has no arguments.
         */
        String imageUrl;

        /**
         * Creates a fragment that shows the image at the given URL.
         */
        public static ImageFragment newInstance(String image) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            // Kept in the arguments bundle rather than only in a field, so the URL survives the
            // system recreating the fragment.
            args.putString("image", image);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                imageUrl = getArguments().getString("image");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TouchImageView imageView = new TouchImageView(getActivity());
            try {
                // Picasso loads the image in the background and sets it on the view when done; the
                // catch only covers exceptions thrown while the request is set up.
                Picasso.with(getActivity())
                        .load(imageUrl)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageView;
        }
    }

}
