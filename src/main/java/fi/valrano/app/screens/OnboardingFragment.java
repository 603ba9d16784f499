/*
 * Plays an onboarding video behind a ViewPager2 of page fragments and keeps the visible page and
 * the video position in step both ways. While resumed, syncRunnable reposts itself every 500 ms on
 * a main-looper handler and moves the pager to the last page whose start second the video has
 * reached. Dragging the pager sets pageSwitching, which pauses that sync and makes onPageSelected
 * seek the video to the chosen page's start. Completion or skip reports
 * StartupStep.ONBOARDING_VIDEO to the host, while a playback error hides the video and sets a
 * fallback background. pageModels and videoUri must be set before onCreateView.
 */
package fi.valrano.app.screens;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import fi.valrano.app.R;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.base.ResultCallback;
import fi.valrano.app.databinding.AbstractOnboardingPageBinding;
import fi.valrano.app.databinding.CarouselVideoBinding;
import fi.valrano.app.ui.view.AspectRatioVideoView;
import fi.valrano.app.ui.viewmodel.OnboardingPageViewModel;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.ParcelBundles;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OnboardingFragment extends BaseAnimatedFragment
{
    /**
     * Bound to the main looper so the runnable touches the video view and pager on the UI thread;
     * onPause drops everything pending on it.
     */
    public final Handler handler;

    /**
     * Pages in display order; each page's getDuration() is read as the second its part of the
     * video starts.
     */
    public List<OnboardingPageViewModel> pageModels;
    public AspectRatioVideoView videoView;
    public ViewPager2 viewPager;

    /**
     * The synchronization between the video player and the {@link #viewPager page viewer} starts right after the video
     * view has been started. The synchronization happens in 500ms intervals.
     */

    public final Runnable syncRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Returns without rescheduling, which ends the loop once the view is destroyed, hidden
            // after an error, or the fragment is being removed; onResume starts it again.
            if (videoView == null  || videoView.getVisibility() != View.VISIBLE || viewPager == null || isRemoving())
                return;

            // Loop the runnable
            scheduleSync();

            // toSeconds truncates, so a position of 2999 ms gives 2.0 and page starts are compared
            // in whole seconds.
            double currentSeconds = TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition());

            // Resume syncing once the video is back at its start
            if (pageSwitching && currentSeconds < 1)
                pageSwitching = false;

            if (pageSwitching)
            {
                logger.trace("Page switch sync paused.");
                return;
            }

            // Show the last page whose start time the video has already reached
            for (int pageIdx = pageModels.size() - 1; pageIdx >= 0; --pageIdx)
            {
                // Example: with starts 0, 5 and 12 s and the video at 7 s, index 2 fails and index
                // 1 matches, so page 1 is shown; if no start has been reached, the page stays as
                // it is.
                if (currentSeconds >= pageModels.get(pageIdx).getDuration().get())
                {
                    // A programmatic switch fires onPageSelected, but with pageSwitching false
                    // there it does not seek the video back.
                    if (viewPager.getCurrentItem() != pageIdx)
                    {
                        logger.trace("Video position {}: Showing page {}", currentSeconds, pageIdx);
                        viewPager.setCurrentItem(pageIdx);
                    }

                    return;
                }
            }
        }
    };

    /**
     * Seeks the video view to the position of the selected page while the user is switching pages.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback()
    {
        @Override
        public void onPageScrollStateChanged(final int state)
        {
            // Latches: once a drag starts the flag stays true through settling and idle, since
            // only the sync runnable clears it.
            pageSwitching = pageSwitching || (state == ViewPager2.SCROLL_STATE_DRAGGING);
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(final int position)
        {
            // Seeks only for changes made after a user drag and only while the video is visible;
            // page changes made by the sync arrive with pageSwitching false and are ignored.
            if (videoView != null && videoView.getVisibility() == View.VISIBLE && pageSwitching)
            {
                OnboardingPageViewModel viewModel = pageModels.get(position);
                logger.trace("Page index {}: Seeking video to position {} s", position, viewModel.getDuration().get());
                videoView.seekTo(viewModel.getDurationMillis());
            }
        }
    };

    // Set once the user drags the pager; pauses syncing the page to the video
    public boolean pageSwitching;


    /**
     * Handed to the video view in onCreateView, so it must be assigned before the view is created.
     */
    public Uri videoUri;

    public OnboardingFragment()
    {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getTitle()
    {
        return AuthenticationScreen.AUTHENTICATION_LANDING_PAGE.getDescription();
    }

    @Override
    public void onAttach(@NonNull final Context context)
    {
        super.onAttach(context);
        // The host must implement ResultCallback because openOnboarding later casts getContext()
        // to it.
        Assert.check(context instanceof ResultCallback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Creating this fragment ends in IllegalStateException right after the superclass onCreate
        // has run.
        throw new IllegalStateException("Should currently not be used");
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        CarouselVideoBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, container, false);
        // The layout receives this fragment as its carouselViewModel variable, giving it access to
        // onSkipClicked.
        binding.setCarouselViewModel(this);

        viewPager = binding.pager;
        // The adapter keeps this same list object, so pager pages and sync lookups use the same
        // indices.
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(this, pageModels);
        viewPager.setAdapter(adapter);

        videoView = binding.videoView;
        videoView.setVideoURI(videoUri);
        videoView.setOnCompletionListener(this::onVideoCompleted);
        // The lambda captures the binding so the error handler can change the root background.
        videoView.setOnErrorListener((player, what, extra) -> onVideoError(binding, player, what, extra));
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // The indicator follows the pager, so it also moves when the sync changes pages.
        binding.indicator.setViewPager(viewPager);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        // Nulling the fields after stopping makes syncRunnable and pageChangeCallback skip their
        // work, since both check for null.
        if (videoView != null)
        {
            videoView.stopPlayback();
            videoView = null;
        }

        if (viewPager != null)
        {
            // Unregistered so the detached pager no longer calls into this fragment.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Passing null removes the pending syncRunnable, stopping the loop until onResume posts it
        // again.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null)
        {
            videoView.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (videoView != null)
        {
            videoView.start();
        }

        logger.trace("Start playback");
        // Starts the sync loop; the matching removal in onPause keeps each resume from adding a
        // second chain.
        scheduleSync();
    }

    /**
     * Skips the onboarding video.
     *
     * @param view the view that was clicked
     */
    public void onSkipClicked(final View view)
    {
        openOnboarding();
    }

    /**
     * Schedules the next synchronization of the {@link #viewPager} page with the {@link #videoView} position in
     * 500 ms.
     */
    public final void scheduleSync()
    {
        handler.postDelayed(this.syncRunnable, 500L);
    }

    /**
     * Shared by the skip button and video completion; the cast relies on the ResultCallback check
     * made in onAttach.
     */
    public final void openOnboarding()
    {
        ((ResultCallback) getContext()).onResult(StartupStep.ONBOARDING_VIDEO);
    }

    public final void onVideoCompleted(MediaPlayer mp)
    {
        openOnboarding();
    }

    public final boolean onVideoError(CarouselVideoBinding binding, MediaPlayer mp, int what, int extra)
    {
        // Read before stopping so the log records whether the player was playing when the error
        // came.
        boolean isPlaying = mp.isPlaying();
        logger.error("MP error playing={}, what={}, extra={}", isPlaying, what, extra);
        if (isPlaying)
        {
            mp.stop();
        }

        // Once hidden, both syncRunnable and onPageSelected leave the video alone because they
        // require VISIBLE.
        videoView.setVisibility(View.GONE);
        binding.getRoot().setBackgroundResource(R.drawable.bg_hamburger);

        // Returning true marks the error handled, so VideoView shows no error dialog of its own.
        return true;
    }

    /**
     * Builds one OnboardingPageFragment per page model, indexed the same way as the outer
     * pageModels list.
     */
    public static class OnboardingPagerAdapter extends FragmentStateAdapter
    {
        public final List<OnboardingPageViewModel> pageModels;

        public OnboardingPagerAdapter(@NonNull final Fragment fragment,
                                      final List<OnboardingPageViewModel> pageModels)
        {
            super(fragment);
            this.pageModels = pageModels;
        }

        @NonNull
        @Override
        public Fragment createFragment(final int position)
        {
            final OnboardingPageViewModel viewModel = (OnboardingPageViewModel) NullSafe.getOrNull(pageModels, position);
            // A null model at this position fails the check with "invalid position" instead of
            // creating an empty page.
            Assert.checkMessage(viewModel != null, "invalid position");
            // The model travels in fragment arguments, so a page recreated by ViewPager2 gets the
            // same model back.
            return OnboardingPageFragment.newInstance(viewModel);
        }

        @Override
        public int getItemCount()
        {
            return pageModels.size();
        }
    }

    public static class OnboardingPageFragment extends Fragment
    {
        /**
         * Bundle key under which newInstance stores and onCreate reads the page model.
         */
        private static final String VIEW_MODEL_KEY = "opf_viewModel";
        public OnboardingPageViewModel pageModel;
        public AbstractOnboardingPageBinding binding;


        /**
         * Public no-argument constructor needed for the framework to recreate the fragment; state
         * comes from arguments.
         */
        public OnboardingPageFragment()
        {

        }

        @NonNull
        public static OnboardingPageFragment newInstance(final OnboardingPageViewModel viewModel)
        {
            final Bundle args = new Bundle();
            ParcelBundles.putParcelableValue(args, VIEW_MODEL_KEY, viewModel);
            final OnboardingPageFragment fragment = new OnboardingPageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            final Bundle args = requireArguments();
            // Read in onCreate so pageModel is set before onCreateView binds it.
            pageModel = (OnboardingPageViewModel) ParcelBundles.getParcelableValue(args, VIEW_MODEL_KEY);
            Assert.checkMessage(pageModel != null, "Missing view model");
        }

        @NonNull
        @Override
        public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                                 @Nullable final Bundle savedInstanceState)
        {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_page, container, false);
            binding.setViewModel(pageModel);
            TextView textView = binding.titleView;
            // The value from getPageIndex is used as the top drawable's resource id; the zeros
            // leave the other sides without a drawable.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, pageModel.getPageIndex(), 0, 0);
            return binding.getRoot();
        }

        @Override
        public void onDestroyView()
        {
            // Cleared so the fragment does not keep the destroyed view hierarchy alive.
            this.binding = null;
            super.onDestroyView();
        }
    }
}
