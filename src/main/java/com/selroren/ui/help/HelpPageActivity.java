/*
 * Runs a three-page picture walkthrough in a ViewPager, with a page indicator, an "n/total"
 * counter, back and forward buttons and a skip link. Each page is an ImageFragment that holds one
 * drawable id in its arguments. Every page change, by swipe or by button, goes through
 * updateControls, which shows the forward button only on the last page, labelled "Get Started".
 * Pressing it there stores false under "showHelp" and opens MainActivity, while skip opens
 * MainActivity without writing that preference.
 */
package com.selroren.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.app.Preferences;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HelpPageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound by ButterKnife.bind in onCreate; the other views are looked up with findViewById.
     */
    @BindView(R.id.page_indicator)
    PageIndicatorView pageIndicatorView;
    ViewPager viewPager;
    Button forwardButton;
    Button backButton;
    TextView countText;
    TextView skipText;
    /**
     * Drawable ids, one per page; the list size sets the adapter count, the indicator count and
     * the counter text.
     */
    List<Integer> imageIds;

    private void updateControls() {
        // Shows a one-based position, e.g. current item 0 of 3 gives "1/3".
        countText.setText((viewPager.getCurrentItem() + 1) + "/" + imageIds.size());
        // Forward is visible only at the last index (size - 1); on earlier pages the user moves on
        // by swiping.
        if (viewPager.getCurrentItem() == imageIds.size() - 1) {
            forwardButton.setVisibility(View.VISIBLE);
            forwardButton.setText("Get Started");
        }else{
            forwardButton.setVisibility(View.GONE);
            forwardButton.setText("FORWARD");

        }
    }

    @Override
    public void onClick(View view) {
        int position = viewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.tv_skip:
                Intent skip = new Intent(HelpPageActivity.this, MainActivity.class);
                startActivity(skip);
                finish();
                break;
            case R.id.btn_forward:
                // On the last page pos is held at size - 1, so setCurrentItem never goes past the
                // end.
                int pos = position + 1;
                if (position == imageIds.size() - 1)
                    pos = imageIds.size() - 1;
                viewPager.setCurrentItem(pos);
                updateControls();
                // Tests the position from before the move, so only a press made while already on
                // the last page completes the walkthrough.
                if (position == imageIds.size()-1) {
                    Preferences preferences = new Preferences(HelpPageActivity.this);
                    preferences.setBoolPreferences("showHelp", false);
                    Intent getStarted = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(getStarted);
                    finish();
                }
                break;
            case R.id.btn_back:
                pos = position - 1;
                // Holds at the first page, e.g. position 0 gives pos 0.
                if (position <= 0)
                    pos = 0;
                viewPager.setCurrentItem(pos);
                updateControls();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        viewPager = findViewById(R.id.pager);
        forwardButton = findViewById(R.id.btn_forward);
        backButton = findViewById(R.id.btn_back);
        countText = findViewById(R.id.tv_count);
        skipText = findViewById(R.id.tv_skip);
        skipText.setText(Html.fromHtml(getString(R.string.skip)));
        imageIds = new ArrayList<>();
        imageIds.add(R.drawable.w1);
        imageIds.add(R.drawable.w2);
        imageIds.add(R.drawable.w3);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return imageIds.size();
            }

            @Override
            public Fragment getItem(int position) {
                // The drawable id travels in the fragment's arguments, so a fragment recreated by
                // the state adapter still knows its image.
                return new ImageFragment().setImageId(imageIds.get(position));
            }
        });
        pageIndicatorView.setCount(imageIds.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndicatorView.setSelection(position);
                updateControls();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the counter and button state for the first page, because onPageSelected is not
        // called for the initial item.
        updateControls();
        skipText.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Page that shows one drawable filling its view with a centre crop.
     */
    public static class ImageFragment extends Fragment {
        /**
         * Returns this so it can be chained after the constructor. It must run before the fragment
         * is attached, because onViewCreated reads these arguments.
         */
        public ImageFragment setImageId(Integer resId) {
            Bundle bundle = new Bundle();
            bundle.putInt("data", resId);
            setArguments(bundle);
            return this;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Reads the id that setImageId stored under "data"; the view is the ImageView made in
            // onCreateView, so the cast holds.
            int resId = getArguments().getInt("data");
            ((ImageView) view).setImageResource(resId);
        }
    }
}
